package com.zenreren.llkx.wxapi

import com.zenreren.llkx.event.LoginWxEvent
import com.zenreren.llkx.net.client.ApiResponse
import com.zenreren.llkx.net.response.LoginMBResponse
import com.zenreren.llkx.utils.DeviceUtils
import org.greenrobot.eventbus.EventBus

/**
 * Reply of loginByWX: the user's data go to LoginActivity as LoginWxEvent, a refusal is shown;
 * WXEntryActivity closes either way.
 */
class LoginObserver(private val activity: WXEntryActivity) : ApiResponse<LoginMBResponse>() {

    override fun onReqSuccess(data: LoginMBResponse?) {
        if (data?.ret == "ok" && data.datas != null) {
            EventBus.getDefault().post(LoginWxEvent(data.datas))
        } else {
            DeviceUtils.showToast("" + data?.return_msg)
        }
    }

    override fun onReqFailed(errorMsg: String?) {
        DeviceUtils.showToast("" + errorMsg)
        activity.finish()
    }

    override fun onReqComplete() {
        activity.finish()
    }
}
