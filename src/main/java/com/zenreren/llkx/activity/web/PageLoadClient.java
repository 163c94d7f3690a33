/*
 * Lets the WebView load any URL starting with "http" itself. Every other URL is sent to an app
 * through an ACTION_VIEW intent.
 */
package com.zenreren.llkx.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.zenreren.llkx.base.BaseWebViewClient;

/**
 * 网页链接留在本页打开; 其他协议(weixin://, alipays:// ...)交给能打开的应用
 */
final class PageLoadClient extends BaseWebViewClient {
    final DoWebViewActivity activity;

    PageLoadClient(DoWebViewActivity activity, String url, Activity context) {
        super(url, context);
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http")) {
            return false;
        }
        try {
            // When no app handles the scheme, startActivity throws. The error is printed and the
            // link still counts as handled, so the page stays where it is.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
