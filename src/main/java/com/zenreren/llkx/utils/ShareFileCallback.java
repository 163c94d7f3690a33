/*
 * Download callback that shares the image file through an ACTION_SEND intent once the file is
 * ready; ShareImageCallback is the subclass that fixes the WeChat target.
 */
package com.zenreren.llkx.utils;

import android.content.ComponentName;
import android.content.Intent;

import org.xutils.common.Callback;

import java.io.File;

/**
 * 图片下载完成后分享: 不指定 target 时交给系统分享, 否则交给 target(微信); text 为朋友圈的文字
 */
class ShareFileCallback implements Callback.CommonCallback<File> {
    final JsShareBridge bridge;
    final ComponentName target;
    final String text;

    ShareFileCallback(JsShareBridge bridge) {
        this(bridge, null, null);
    }

    ShareFileCallback(JsShareBridge bridge, ComponentName target, String text) {
        this.bridge = bridge;
        this.target = target;
        this.text = text;
    }

    @Override
    public void onSuccess(File result) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The file goes out as a content Uri obtained from the bridge, not as a file path.
        intent.putExtra(Intent.EXTRA_STREAM, bridge.getImageContentUri(bridge.mContext, result));
        try {
            if (target == null) {
                bridge.mActivity.startActivity(Intent.createChooser(intent, "分享"));
            } else {
                intent.setComponent(target);
                // Kdescription carries the timeline text to the target; ShareImageCallback passes
                // null here.
                intent.putExtra("Kdescription", text);
                bridge.mActivity.startActivity(intent);
            }
        } catch (Exception e) {
            DeviceUtils.showToast("没有找到微信,请先安装微信");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        DeviceUtils.showToast("图片分享失败");
    }

    /**
     * Cancel and finish do nothing, so a cancelled download shows no message.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
