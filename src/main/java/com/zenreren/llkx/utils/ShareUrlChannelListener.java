/*
 * Receives the platform tag picked in the link-share popup and forwards the stored title, content
 * and image to the matching JsShareBridge method. The constructor sets all six fields once, and
 * each click reads them.
 */
package com.zenreren.llkx.utils;

import android.app.Dialog;

import com.zenreren.llkx.listener.DialogClickListener;

/**
 * 分享链接: 弹窗中选中的平台; 朋友圈用 potential 地址, 其他用 text 地址 (同 JsShareBridge.share)
 */
final class ShareUrlChannelListener implements DialogClickListener {
    final JsShareBridge bridge;
    final String title;
    final String content;
    final String imageUrl;
    final String text;
    final String potential;

    ShareUrlChannelListener(JsShareBridge bridge, String title, String content, String imageUrl, String text, String potential) {
        this.bridge = bridge;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.text = text;
        this.potential = potential;
    }

    @Override
    public void onDialogClick(Dialog dialog, String tag) {
        // Any tag other than these four falls through, so nothing is shared, and the dialog is not
        // dismissed here.
        switch (tag) {
            case "wx":
                bridge.onNewShareUrlToWX(title, content, imageUrl, text);
                break;
            case "pyq":
                // Only the timeline branch sends potential as the link; every other branch sends
                // text.
                bridge.onNewShareUrlToWXPYQ(title, content, imageUrl, potential);
                break;
            case "qq":
                bridge.onNewShareUrlToQQ(title, content, imageUrl, text);
                break;
            case "qzone":
                bridge.onNewShareUrlToQZone(title, content, imageUrl, text);
                break;
        }
    }
}
