/*
 * ShareFileCallback bound to WeChat's image share screen, with no timeline text.
 */
package com.zenreren.llkx.utils;

import android.content.ComponentName;

/**
 * 下载好的图片分享给微信好友
 */
final class ShareImageCallback extends ShareFileCallback {
    ShareImageCallback(JsShareBridge bridge) {
        super(bridge, new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"), null);
    }
}
