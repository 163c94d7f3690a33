/*
 * Sends a web-page share to WeChat through ShareHelper.shareUrl, using wxUrl as the link, and then
 * reports back through ShareFinishCallback.
 */
package com.zenreren.llkx.utils

import android.content.Context
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.zenreren.llkx.share.ShareHelper

/**
 * 微信网页分享(好友或朋友圈), 分享请求发出后回调 ShareFinishCallback
 */
class WxShareUtils(context: Context, private val title: String?, private val description: String?, url: String?,
                   private val imageUrl: String, private val wxUrl: String?, private val callback: ShareFinishCallback) {

    interface ShareFinishCallback {
        fun onFinish()
    }

    /**
     * scene is WX_FRIEND_CODE for a chat or TIME_LINE_CODE for the timeline; onFinish runs
     * whenever ShareHelper invokes the lambda.
     */
    fun shareToWeiXin(scene: Int) {
        ShareHelper.shareUrl(wxUrl, title, description, imageUrl, scene) { callback.onFinish() }
    }

    companion object {
        const val WX_FRIEND_CODE = SendMessageToWX.Req.WXSceneSession
        const val TIME_LINE_CODE = SendMessageToWX.Req.WXSceneTimeline
    }
}
