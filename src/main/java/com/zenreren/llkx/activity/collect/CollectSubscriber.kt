/*
 * Handles the reply for one page of the collect list on behalf of CollectActivity. An ok reply
 * with rows advances the activity's page counter, appends the rows to its list and redraws the
 * adapter. An ok reply without rows changes nothing, and any other ret shows the server's
 * return_msg as a toast. Both the failure path and the completion path end the spring view's
 * refresh or load animation.
 */
package com.zenreren.llkx.activity.collect

import com.zenreren.llkx.net.client.ApiResponse
import com.zenreren.llkx.net.response.ArtVideoListResponse
import com.zenreren.llkx.utils.DeviceUtils

/**
 * One page of the collect list: appended to the list, and the next page asked after it.
 */
internal class CollectSubscriber(private val activity: CollectActivity) : ApiResponse<ArtVideoListResponse>() {

    override fun onReqSuccess(result: ArtVideoListResponse) {
        if (result.ret == "ok") {
            if (!result.datas.isNullOrEmpty()) {
                activity.page++
                activity.mArtListData.addAll(result.datas)
                activity.mAdapter.notifyDataSetChanged()
            }
        } else {
            DeviceUtils.showToast("" + result.return_msg)
        }
    }

    override fun onReqFailed(errMsg: String) {
        activity.collect_spring_view.onFinishFreshAndLoad()
        DeviceUtils.showToast("获取收藏列表失败::[errMsg = $errMsg]")
    }

    override fun onReqComplete() {
        activity.collect_spring_view.onFinishFreshAndLoad()
    }
}
