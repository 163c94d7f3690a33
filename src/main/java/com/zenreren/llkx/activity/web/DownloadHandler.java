/*
 * Sends each download the page starts to ArticleJumper.openBrowser with only its URL. The user
 * agent, content disposition, MIME type and length are not passed on.
 */
package com.zenreren.llkx.activity.web;

import android.webkit.DownloadListener;

import com.zenreren.llkx.utils.ArticleJumper;

/**
 * 网页中的下载交给系统浏览器
 */
final class DownloadHandler implements DownloadListener {
    final DoWebViewActivity activity;

    DownloadHandler(DoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        ArticleJumper.INSTANCE.openBrowser(activity, url);
    }
}
