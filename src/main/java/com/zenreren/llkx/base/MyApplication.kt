package com.zenreren.llkx.base

import android.app.Application
import android.content.Context
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zenreren.llkx.net.response.ArtVideoListResponse
import com.zenreren.llkx.utils.AppConfig
import org.xutils.x

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        mappContext = applicationContext
        x.Ext.init(this)
        mWXApi = WXAPIFactory.createWXAPI(this, AppConfig.wechatAppId, true)
        mWXApi.registerApp(AppConfig.wechatAppId)
    }

    companion object {
        @JvmStatic
        lateinit var mappContext: Context
        @JvmStatic
        lateinit var mWXApi: IWXAPI
        /** The last_req entries the server handed back, sent with the next list request. */
        @JvmStatic
        var mAppArticleLastReqBean: MutableList<ArtVideoListResponse.LastReqBean> = ArrayList()
        @JvmStatic
        var mAppVideoLastReqBean: MutableList<ArtVideoListResponse.LastReqBean> = ArrayList()
        /** A push waiting to be opened once the main screen shows (1 = pending). */
        @JvmStatic
        var isNeedEnterPushWeb = 0
        @JvmStatic
        var jgPushUrl: String? = null
        @JvmStatic
        var jgPushType: String? = null
        @JvmStatic
        var jgPushSource: String? = null
        @JvmStatic
        var jgPushSourceId: String? = null
        @JvmStatic
        var jgPushClazz: String? = null
        /** Set to 1 once the new-user guide article reward has been opened. */
        @JvmStatic
        var mGuideArtInfo = 0
    }
}
