/*
 * Tencent IUiListener for the mine fragment that only logs how a QQ share ended (success, cancel
 * or failure) under the fragment's tag. On failure the UiError's errorMessage is appended, or the
 * text null when no error object is passed.
 */
package com.zenreren.llkx.activity.fragment;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public final class ShareQqListener implements IUiListener {

    final MineFragment fragment;

    ShareQqListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Object response) {
        MineFragment.printLog(fragment, fragment, MineFragment.getTAG(fragment), "分享QQ成功");
    }

    @Override
    public void onCancel() {
        MineFragment.printLog(fragment, fragment, MineFragment.getTAG(fragment), "分享QQ取消");
    }

    @Override
    public void onError(UiError error) {
        MineFragment.printLog(fragment, fragment, MineFragment.getTAG(fragment), "分享QQ失败:" + (error != null ? error.errorMessage : null));
    }

}
