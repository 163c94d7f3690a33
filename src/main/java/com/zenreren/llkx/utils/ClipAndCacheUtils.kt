package com.zenreren.llkx.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.zenreren.llkx.base.MyApplication

/**
 * The clipboard, and the WeChat share identity stored from the server (SharePkgCallback).
 */
object ClipAndCacheUtils {

    @JvmStatic
    fun readClipboard(context: Context): String {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = manager?.primaryClip
        if (clip == null || clip.itemCount == 0) return ""
        return clip.getItemAt(0).coerceToText(context)?.toString() ?: ""
    }

    @JvmStatic
    fun copyToClipboard(text: String, context: Context) {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        manager?.primaryClip = ClipData.newPlainText("text", text)
    }

    /** The package WeChat shares go out as: the server's choice (stored encoded), else this app. */
    @JvmStatic
    fun getWechatSharePackage(): String {
        val stored = SharedPrefsUtils.getString(MyApplication.mappContext, AppConfig.getSharePkgKey(), "")
        return if (stored == "") MyApplication.mappContext.packageName else CodecUtils.create("").decode(stored)
    }

    @JvmStatic
    fun getWechatShareAppId(): String = SharedPrefsUtils.getString(MyApplication.mappContext,
            AppConfig.shareAppIdKey, AppConfig.wechatAppId)
}
