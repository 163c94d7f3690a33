package com.zenreren.llkx.utils

import com.zenreren.llkx.base.MyApplication

/**
 * The app's settings: the preference keys, the opttype of each minfo call, and the ids of the
 * outside apps it talks to.
 */
class AppConfig {
    companion object {
        // 用户信息
        val openIdKey = "openid"
        val userCodeKey = "usercode"
        val umengShareIdKey = "umeng_share_id"
        val gotoBindMobileKey = "goto_bind_mobile"

        // 底部菜单: 收徒页, 任务页, 文章视频分类版本号
        val apprenticeUrlKey = "apprentice_url"
        val taskUrlKey = "task_url"
        val serverTypeVerKey = "server_type_ver"
        fun getXrhbKey() = "guide_xrhb"
        fun getFxstKey() = "guide_fxst"
        fun getFxwzKey() = "guide_fxwz"

        // 文章分类缓存
        val localTypeVerKey = "art_local_type_ver"
        val artTypesCacheKey = "art_type_list"
        // 视频分类缓存
        val videoLocalTypeVerKey = "video_local_type_ver"
        val videoTypesCacheKey = "video_type_list"

        // 分享
        fun getSharePkgKey() = "share_pkg"
        val shareAppIdKey = "share_app_id"

        // minfo/call.action 的 opttype
        val loginMbKey = "LOGIN_MB"
        val loginWxKey = "LOGIN_WX"
        val artListKey = "ART_LIST"
        val videoListKey = "VIDEO_LIST"
        val artVideoTypeKey = "ART_VIDEO_TYPE"
        val bottomMenuKey = "BOTTOM_MENU"
        val exitDialogKey = "EXIT_DIALOG"
        val uploadDevInfoKey = "UPLOAD_DEVINFO"
        val collectListKey = "COLLECT_LIST"
        val hotWordKey = "HOT_WORD"
        val searchKey = "ART_SEARCHTEXT"
        val shareKey = "OTHER_SHARE_INFO"
        val saveShareKey = "OTHER_SHARE_SAVE"
        // 文章详情: 详情, 收藏, 取消收藏, 评论
        val detailKey = "ART_DETAIL"
        val collectKey = "ART_COLLECT"
        val cancelCollectKey = "ART_CANCEL_COLLECT"
        val addCommentKey = "ADD_COMMENT"
        val mineInfoKey = "MINE_INFO"
        val mineShareKey = "MINE_SHARE"
        val openRedPacketKey = "OPEN_RED_PACKET"

        // 第三方
        val wechatAppId = "YOUR_WECHAT_APP_ID"
        val wechatPackageName = "com.tencent.mm"
        val taobaoPackageName = "com.taobao.taobao"
        val taobaoLinkPackageName = "com.taobao.taobao"
        /** The web pages read the user from this cookie: "openid!android!versionCode". */
        val cookieName = "user_open_id"

        @JvmStatic
        fun getOpenId(): String = SharedPrefsUtils.getString(MyApplication.mappContext, openIdKey, "")

        @JvmStatic
        fun getUserCode(): String = SharedPrefsUtils.getString(MyApplication.mappContext, userCodeKey, "")
    }
}
