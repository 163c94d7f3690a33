/*
 * Result listener for QQ and QZone shares that turns each outcome (completion, error or cancel)
 * into a short toast. The response and error details are not shown to the user.
 */
package com.zenreren.llkx.utils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ 和 QQ空间分享的结果
 */
final class QqShareListener implements IUiListener {
    final JsShareBridge bridge;

    QqShareListener(JsShareBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onComplete(Object response) {
        DeviceUtils.showToast("分享成功");
    }

    @Override
    public void onError(UiError error) {
        DeviceUtils.showToast("分享失败");
    }

    @Override
    public void onCancel() {
        DeviceUtils.showToast("取消分享");
    }
}
