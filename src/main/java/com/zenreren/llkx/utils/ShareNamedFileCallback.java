/*
 * Builds a ShareFileCallback with WeChat's ShareToTimeLineUI activity as its fixed target, and
 * passes the bridge and text through unchanged.
 */
package com.zenreren.llkx.utils;

import android.content.ComponentName;

/**
 * 下载好的图片和文字分享到微信朋友圈
 */
final class ShareNamedFileCallback extends ShareFileCallback {
    ShareNamedFileCallback(JsShareBridge bridge, String content) {
        super(bridge, new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"), content);
    }
}
