/*
 * Lets the WebView load links whose URL starts with "http", which covers https as well. For any
 * other scheme it returns true, so the link is dropped and no other app is opened.
 */
package com.zenreren.llkx.activity.web;

import android.app.Activity;
import android.webkit.WebView;

import com.zenreren.llkx.base.BaseWebViewClient;

/**
 * 其他来源的文章: 网页链接留在本页, 其他协议(打开对方应用)不打开
 */
final class DetailViewClient extends BaseWebViewClient {
    final OtherWebDetailActivity activity;

    DetailViewClient(OtherWebDetailActivity activity, String url, Activity context) {
        super(url, context);
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The prefix match is case-sensitive.
        return !url.startsWith("http");
    }
}
