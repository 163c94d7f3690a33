package com.zenreren.llkx.wxapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.zenreren.llkx.base.BaseRequest
import com.zenreren.llkx.base.MyApplication
import com.zenreren.llkx.net.client.ApiHttpClient
import com.zenreren.llkx.net.client.NetworkScheduler
import com.zenreren.llkx.net.request.LoginWXRequest
import com.zenreren.llkx.utils.AppConfig
import com.zenreren.llkx.utils.ClipAndCacheUtils
import com.zenreren.llkx.utils.DeviceUtils
import com.zenreren.llkx.utils.NetworkUtils
import com.zenreren.llkx.utils.StringUtils
import java.io.File
import java.io.RandomAccessFile
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    internal val TAG: String = "WXEntryActivity"
    /**
     * Lazy, so the APK is read at most once, on first use in onResp.
     */
    private val inviteId: String by lazy { readApkInviteId() }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the newest callback before it is handled.
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        MyApplication.mWXApi.handleIntent(intent, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    override fun onResp(baseResp: BaseResp?) {
        // Only auth responses are expected here. Any other BaseResp type fails this cast.
        val code = (baseResp as SendAuth.Resp).code
        Log.e(TAG, "errStr = " + baseResp.errStr)
        Log.e(TAG, "错误码 : " + baseResp.errCode)
        // A cancelled or denied auth carries no code, so nothing is sent.
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish()
            return
        }

        Log.e(TAG, "获取师傅ID : $inviteId")

        // The login request is sent only when the network is up. Otherwise just a network error is
        // shown.
        if (NetworkUtils.isNetworkAvailable()) {
            requestWxLogin(code)
        } else {
            DeviceUtils.showNetworkError()
        }
    }

    override fun onReq(baseReq: BaseReq?) {
    }

    private fun requestWxLogin(code: String?) {
        //获取剪切板
        val copyData = ClipAndCacheUtils.readClipboard(MyApplication.mappContext)
        Log.i(TAG, "获取剪切板数据: copyData = $copyData")

        Log.i(TAG, "获取师傅ID数据: inviteId = $inviteId")
        //编码
        val encodeData = StringUtils.encode(StringUtils.encode(copyData))

        // A null code becomes the text "null" through toString.
        val request = LoginWXRequest(
                code = code.toString(),
                inviteid = inviteId,
                copythingid = encodeData.toString()
        )
        val baseRequest = BaseRequest(request)
        val requestBody = Gson().toJson(baseRequest)
        ApiHttpClient.getInstance().apiService.loginByWX(AppConfig.loginWxKey, requestBody)
                .compose(NetworkScheduler.compose())
                .subscribe(LoginObserver(this))
    }

    /**
     * 读取apk文件注释并解码
     */
    internal fun readApkInviteId(): String {
        var data = ""
        try {
            val path = getPackagePath(this)
            val files = File(path)
            val content = readApk(files)
            // A null from readApk leaves the id empty.
            val comment = URLDecoder.decode(content ?: "", "utf-8")
            data = comment
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        return data
    }

    /**
     * 读取apk文件的注释
     */
    private fun readApk(file: File): String? {
        var raf: RandomAccessFile? = null
        try {
            // Expects the file to end with the data followed by its byte length as a 2-byte
            // little-endian value.
            raf = RandomAccessFile(file, "r")
            val len = raf.length()
            var bs = ByteArray(2)
            raf.seek(len - bs.size)
            raf.readFully(bs)
            val useLen = stream2Short(bs, 0)//使用的长度
            bs = ByteArray(useLen.toInt())
            // With trailing bytes 0x0A 0x00 the length is 10, so the read covers the 10 bytes just
            // before those two.
            raf.seek(len - bs.size - 2)
            raf.readFully(bs)
            return String(bs, Charset.forName("utf-8"))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            raf?.close()
        }
        return null
    }

    private fun stream2Short(bs: ByteArray, i: Int): Short {
        val buffer = ByteBuffer.allocate(2)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        buffer.put(bs[i])
        buffer.put(bs[i + 1])
        // The value is signed. Lengths above 32767 come back negative, and the array allocation
        // then throws, so readApk returns null.
        return buffer.getShort(0)
    }

    /**
     * 获取包路径
     */
    private fun getPackagePath(context: Context?): String? {
        // The path of the installed APK file.
        return context?.packageCodePath
    }

}
