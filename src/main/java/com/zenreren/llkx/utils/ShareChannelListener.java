/*
 * Dialog click handler that routes the chosen share channel for one image url to the matching
 * bridge method.
 */
package com.zenreren.llkx.utils;

import android.app.Dialog;

import com.zenreren.llkx.listener.DialogClickListener;

/**
 * 分享图片: 弹窗中选中的平台
 */
final class ShareChannelListener implements DialogClickListener {
    final JsShareBridge bridge;
    final String url;

    ShareChannelListener(JsShareBridge bridge, String url) {
        this.bridge = bridge;
        this.url = url;
    }

    @Override
    public void onDialogClick(Dialog dialog, String tag) {
        // The tags are wx for a WeChat chat, pyq for the timeline and qq for QQ. Any other tag is
        // ignored, and the dialog is not dismissed here.
        switch (tag) {
            case "wx":
                bridge.onNewShareImageToWX(url);
                break;
            case "pyq":
                bridge.onNewShareImageToWXPYQ(url);
                break;
            case "qq":
                bridge.onNewShareImageToQQ(url);
                break;
        }
    }
}
