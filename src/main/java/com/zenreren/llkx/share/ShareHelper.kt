/*
 * Sends text, images, web pages and videos to a WeChat chat or the timeline, and links or images
 * to QQ and QZone. The public entry points pick a scene and delegate. WeChat messages are built as
 * WXMediaMessage and handed to the app-wide MyApplication.mWXApi through send. QQ shares go
 * through one lazily created Tencent instance. Any share that must fetch a picture runs on a new
 * Thread, and exceptions there are only printed, so a failed download drops that share without
 * telling the user.
 */
package com.zenreren.llkx.share

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.zenreren.llkx.base.MyApplication
import com.zenreren.llkx.utils.StoragePaths
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL

/**
 * 微信(文字、图片、网页、视频)和QQ、QQ空间分享
 */
object ShareHelper {
    /**
     * Thumbnails are scaled to 150 by 150 pixels and compressed toward at most 32 * 1024 = 32768
     * bytes.
     */
    private const val THUMB_SIZE = 150
    private const val THUMB_MAX_BYTES = 32 * 1024

    /**
     * Created on the first QQ or QZone share, not when the object loads, and reused for every
     * share after that.
     */
    private val tencent: Tencent by lazy { Tencent.createInstance("YOUR_QQ_APP_ID", MyApplication.mappContext) }

    /**
     * WXSceneSession sends to a chat; the Timeline variants post to the timeline instead.
     */
    fun ShareTextToWX(text: String) = shareText(text, SendMessageToWX.Req.WXSceneSession)

    fun ShareTextToWXTimeline(text: String) = shareText(text, SendMessageToWX.Req.WXSceneTimeline)

    fun ShareImageToWX(imageUrl: String) = shareImage(imageUrl, SendMessageToWX.Req.WXSceneSession)

    fun ShareImageToWXTimeline(imageUrl: String) = shareImage(imageUrl, SendMessageToWX.Req.WXSceneTimeline)

    fun ShareUrlToWX(url: String, title: String, content: String, imageUrl: String) =
            shareUrl(url, title, content, imageUrl, SendMessageToWX.Req.WXSceneSession, null)

    fun ShareUrlToWXTimeline(url: String, title: String, content: String, imageUrl: String) =
            shareUrl(url, title, content, imageUrl, SendMessageToWX.Req.WXSceneTimeline, null)

    /**
     * Each call starts a fresh thread running the task, so it returns before anything is sent.
     */
    fun ShareVideoToWX(url: String, title: String, content: String, imageUrl: String) =
            Thread(ShareVideoSessionTask(url, title, content, imageUrl)).start()

    fun ShareVideoToWXTimeline(url: String, title: String, content: String, imageUrl: String) =
            Thread(ShareVideoTimelineTask(url, title, content, imageUrl)).start()

    fun shareUrlToQQWithCallBack(activity: Activity, title: String, content: String, url: String, imageUrl: String, listener: IUiListener) {
        val params = Bundle()
        params.putString("title", title)
        params.putString("summary", content)
        params.putString("targetUrl", url)
        params.putString("imageUrl", imageUrl)
        tencent.shareToQQ(activity, params, listener)
    }

    // QQ 纯图分享(req_type 5)要本地图片: 先在子线程下载, 再回主线程分享
    fun shareImageToQQWithCallBack(activity: Activity, imageUrl: String, listener: IUiListener) {
        // The download cannot run on the caller's thread, so it goes to a new one.
        Thread {
            try {
                // The path is fixed at qq.jpg under the app root and is replaced on each share;
                // mkdirs creates the ShareImage folder on first use.
                val file = File(StoragePaths.APP_ROOT_DIR + "ShareImage/qq.jpg")
                file.parentFile.mkdirs()
                URL(imageUrl).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                val params = Bundle()
                // This share type reads the picture from imageLocalUrl and sends no title or link.
                params.putInt("req_type", 5)
                params.putString("imageLocalUrl", file.absolutePath)
                // The SDK call is handed back to the UI thread, after the file has been fully
                // written.
                activity.runOnUiThread { tencent.shareToQQ(activity, params, listener) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    fun shareUrlToQZoneWithCallBack(activity: Activity, title: String, content: String, url: String, imageUrls: ArrayList<String>, listener: IUiListener) {
        val params = Bundle()
        params.putString("title", title)
        params.putString("summary", content)
        params.putString("targetUrl", url)
        params.putStringArrayList("imageUrl", imageUrls)
        tencent.shareToQzone(activity, params, listener)
    }

    /**
     * The text is used both as the message body and as its description.
     */
    private fun shareText(text: String, scene: Int) {
        val msg = WXMediaMessage(WXTextObject(text))
        msg.description = text
        send(msg, "text", scene)
    }

    // 图片需先下载, 在子线程中进行
    private fun shareImage(imageUrl: String, scene: Int) {
        // The bitmap is loaded from the network, so building the message waits on a worker thread.
        Thread {
            try {
                val bmp = loadBitmap(imageUrl)
                val msg = WXMediaMessage(WXImageObject(bmp))
                // compressThumb is asked to recycle bmp, so bmp must not be touched after this
                // line.
                msg.thumbData = compressThumb(bmp, true)
                send(msg, "img", scene)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * 分享网页; 请求交给微信后调用 onSent
     */
    internal fun shareUrl(url: String?, title: String?, content: String?, imageUrl: String, scene: Int, onSent: (() -> Unit)?) {
        Thread {
            try {
                val msg = WXMediaMessage(WXWebpageObject(url))
                msg.title = title
                msg.description = content
                // An empty imageUrl sends the page with no thumbnail instead of trying to load
                // one.
                if (imageUrl != "") {
                    msg.thumbData = compressThumb(loadBitmap(imageUrl), true)
                }
                send(msg, "webpage", scene)
                // onSent runs on this worker thread after send returns. It does not run at all if
                // loading the thumbnail or building the message threw.
                onSent?.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * Decodes straight from the network stream, which use closes once decoding returns.
     */
    private fun loadBitmap(url: String): Bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) }

    private fun send(msg: WXMediaMessage, type: String, scene: Int) {
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction(type)
        req.message = msg
        req.scene = scene
        // All WeChat sends go through the single API object held by MyApplication.
        MyApplication.mWXApi.sendReq(req)
    }

    /**
     * 缩成 150x150 的 JPEG, 不超过微信缩略图的 32KB 限制
     */
    fun compressThumb(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        // Scaled to a square whatever the aspect ratio, so a 300x150 picture comes out stretched.
        val thumb = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true)
        val out = ByteArrayOutputStream()
        var quality = 90
        thumb.compress(Bitmap.CompressFormat.JPEG, quality, out)
        // Quality steps down from 90 by 10 while the JPEG is over 32 KB. It stops at 10, so there
        // are at most nine compressions (90, 80, …, 10), and the last result is kept even if it is
        // still too large.
        while (out.size() > THUMB_MAX_BYTES && quality > 10) {
            out.reset()
            quality -= 10
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out)
        }
        // createScaledBitmap can hand back bmp itself when no scaling is needed, so only a
        // distinct thumb is recycled here.
        if (thumb != bmp) thumb.recycle()
        // With needRecycle true, the caller's bitmap is unusable after this call.
        if (needRecycle) bmp.recycle()
        return out.toByteArray()
    }

    /**
     * The type followed by the current time in milliseconds, for example img then the clock
     * digits.
     */
    fun buildTransaction(type: String): String = type + System.currentTimeMillis()
}
