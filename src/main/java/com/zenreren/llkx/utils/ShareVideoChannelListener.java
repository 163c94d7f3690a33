/*
 * Forwards the platform tag picked in the video-share popup to JsShareBridge, together with the
 * stored title, content, image and video url. The two WeChat tags use the video methods, and the
 * two QQ tags fall back to link sharing.
 */
package com.zenreren.llkx.utils;

import android.app.Dialog;

import com.zenreren.llkx.listener.DialogClickListener;

/**
 * 分享视频: 弹窗中选中的平台; QQ 和 QQ空间以链接分享
 */
final class ShareVideoChannelListener implements DialogClickListener {
    final JsShareBridge bridge;
    final String title;
    final String content;
    final String imageUrl;
    final String url;

    ShareVideoChannelListener(JsShareBridge bridge, String title, String content, String imageUrl, String url) {
        this.bridge = bridge;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    @Override
    public void onDialogClick(Dialog dialog, String tag) {
        switch (tag) {
            case "wx":
                bridge.onNewShareVideoToWX(title, content, imageUrl, url);
                break;
            case "pyq":
                bridge.onNewShareVideoToWXPYQ(title, content, imageUrl, url);
                break;
            case "qq":
                // QQ and QZone get the video url as a plain link through the URL-share methods, so
                // those platforms share the same address as a web page.
                bridge.onNewShareUrlToQQ(title, content, imageUrl, url);
                break;
            case "qzone":
                bridge.onNewShareUrlToQZone(title, content, imageUrl, url);
                break;
        }
    }
}
