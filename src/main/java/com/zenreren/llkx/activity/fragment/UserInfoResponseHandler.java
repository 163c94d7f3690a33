/*
 * Receives the result of the user info request for MineFragment and keeps the fragment's stored
 * user data in step with what it shows. The first successful reply stores the data and lays out
 * the page; each later one stores it again and refreshes the page in place. Failures are only
 * logged, while a reply that is not "ok" shows the server's message in a toast.
 */
package com.zenreren.llkx.activity.fragment;

import kotlin.jvm.internal.Intrinsics;

import com.zenreren.llkx.net.client.ApiResponse;
import com.zenreren.llkx.net.response.MineInfoResponse;
import com.zenreren.llkx.net.response.MineInfoResponse.DatasBean;
import com.zenreren.llkx.utils.DeviceUtils;

public final class UserInfoResponseHandler extends ApiResponse {
    final MineFragment mineFragment;

    @Override
    public void onReqSuccess(Object response) {
        handleUserInfoResult((MineInfoResponse) response);
    }

    @Override
    public void onReqFailed(String str) {
        MineFragment.printLog(this.mineFragment, this.mineFragment, MineFragment.getTag(this.mineFragment), "onRequestUserInfoData::onReqFailed::[errMsg = " + str + "]");
    }

    @Override
    public void onReqComplete() {
    }

    public void handleUserInfoResult(MineInfoResponse mineInfoResponse) {
        if (Intrinsics.areEqual(mineInfoResponse.getRet(), "ok")) {
            if (mineInfoResponse.getDatas() != null) {
                // First load fills the page; later loads only refresh it
                if (MineFragment.getUserInfo(this.mineFragment) == null) {
                    MineFragment.setUserInfo(this.mineFragment, mineInfoResponse.getDatas());
                    MineFragment mineFragment = this.mineFragment;
                    DatasBean datas = mineInfoResponse.getDatas();
                    MineFragment.applyUserInfo(mineFragment, datas);
                    return;
                }
                // The stored data is replaced before the refresh runs, so the fragment's field
                // already holds the values being shown.
                MineFragment.setUserInfo(this.mineFragment, mineInfoResponse.getDatas());
                MineFragment mineFragment = this.mineFragment;
                DatasBean datas2 = mineInfoResponse.getDatas();
                MineFragment.refreshUserInfo(mineFragment, datas2);
            }
            return;
        }
        DeviceUtils.showToast("获取个人信息失败::[msg = " + mineInfoResponse.getReturn_msg() + ']');
    }

    UserInfoResponseHandler(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }
}
