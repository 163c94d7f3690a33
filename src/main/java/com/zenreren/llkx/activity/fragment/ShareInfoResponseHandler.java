/*
 * Receives the result of the share data request for MineFragment and either starts a share of the
 * requested kind or tells the user why it cannot. The share type given at construction picks the
 * toast text when the URL is missing, and it is passed on to MineFragment.shareWith along with the
 * returned data.
 */
package com.zenreren.llkx.activity.fragment;

import kotlin.jvm.internal.Intrinsics;

import com.zenreren.llkx.net.client.ApiResponse;
import com.zenreren.llkx.net.request.MineSTResponse;
import com.zenreren.llkx.net.request.MineSTResponse.DatasBean;
import com.zenreren.llkx.utils.DeviceUtils;

public final class ShareInfoResponseHandler extends ApiResponse {
    final MineFragment mineFragment;
    final String shareType;

    @Override
    public void onReqSuccess(Object response) {
        handleShareResult((MineSTResponse) response);
    }

    /**
     * Transport failures end here with no toast and no log line.
     */
    @Override
    public void onReqFailed(String str) {
    }

    @Override
    public void onReqComplete() {
    }

    /**
     * A null ret, or any ret other than "ok", shows the server's message. An "ok" reply without
     * datas does nothing.
     */
    public void handleShareResult(MineSTResponse mineSTResponse) {
        if (Intrinsics.areEqual(mineSTResponse.getRet(), "ok")) {
            if (mineSTResponse.getDatas() != null) {
                DatasBean datas = mineSTResponse.getDatas();
                // A null URL becomes "null" and so counts as present.
                String url = "" + datas.getUrl();
                if (Intrinsics.areEqual(url, "")) {
                    // For example, shareType "qq" with an empty URL asks the user to share again,
                    // while any type other than weixin, qq and weixintmline gets the message that
                    // a QR code is still being made.
                    DeviceUtils.showToast((Intrinsics.areEqual(this.shareType, "weixin") || Intrinsics.areEqual(this.shareType, "qq") || Intrinsics.areEqual(this.shareType, "weixintmline")) ? "获取分享参数失败，请重新分享" : "正在生成收徒二维码，请稍后重新分享");
                } else {
                    MineFragment mineFragment = this.mineFragment;
                    String str = this.shareType;
                    DatasBean datas2 = mineSTResponse.getDatas();
                    MineFragment.shareWith(mineFragment, str, datas2);
                }
            }
        } else {
            DeviceUtils.showToast("获取分享数据失败:" + mineSTResponse.getReturn_msg());
        }
    }

    ShareInfoResponseHandler(MineFragment mineFragment, String str) {
        this.mineFragment = mineFragment;
        this.shareType = str;
    }
}
