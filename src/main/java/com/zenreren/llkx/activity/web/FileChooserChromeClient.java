/*
 * Answers the page's file pick requests by storing the WebView's callback in DoWebViewActivity and
 * opening its image picker. The activity later delivers the picked files through that stored
 * callback.
 */
package com.zenreren.llkx.activity.web;

import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.zenreren.llkx.base.BaseWebChromeClient;

/**
 * 网页选择文件: 打开图片选择, 结果由 DoWebViewActivity.onActivityResult 交回网页
 */
final class FileChooserChromeClient extends BaseWebChromeClient {
    final DoWebViewActivity activity;

    FileChooserChromeClient(DoWebViewActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Stored before the picker opens. Returning true tells WebView that this callback will be
        // answered.
        DoWebViewActivity.setFileCallbackArray(activity, filePathCallback);
        DoWebViewActivity.openImagePicker(activity);
        return true;
    }

    // Android 4.1 - 4.4
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // The older single-Uri callback is stored separately from the array form.
        DoWebViewActivity.setFileCallback(activity, uploadMsg);
        DoWebViewActivity.openImagePicker(activity);
    }
}
