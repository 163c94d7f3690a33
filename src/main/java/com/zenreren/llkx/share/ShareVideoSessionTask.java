/*
 * Builds a WeChat video message from a video link, title and description, attaches a thumbnail
 * downloaded from thumbUrl when one is given, and sends it to a chat session through the
 * application's shared WeChat API. run opens a network connection, so it has to execute off
 * Android's main thread.
 */
package com.zenreren.llkx.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.zenreren.llkx.base.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 分享视频到微信会话
 */
final class ShareVideoSessionTask implements Runnable {
    final String title;
    final String description;
    final String thumbUrl;
    final String videoUrl;

    ShareVideoSessionTask(String videoUrl, String title, String description, String thumbUrl) {
        this.videoUrl = videoUrl;
        this.title = title;
        this.description = description;
        this.thumbUrl = thumbUrl;
    }

    @Override
    public void run() {

        InputStream is = null;

        try {
            WXVideoObject videoObject = new WXVideoObject();//视频分享需要的对象VideoObject
            videoObject.videoUrl = videoUrl;

            WXMediaMessage msg = new WXMediaMessage(videoObject);
            msg.title = title;
            msg.description = description;

            // An empty thumbUrl sends the message without a thumbnail, while a null one makes new
            // URL throw, so nothing is sent.
            if (!"".equals(thumbUrl)) {
                URL imgUrl = new URL(thumbUrl);
                is = imgUrl.openConnection().getInputStream();
                Bitmap bmp = BitmapFactory.decodeStream(is);//转换为bitmap对象
                if (bmp != null) { // not an image: sent without a thumbnail
                    msg.thumbData = ShareHelper.INSTANCE.compressThumb(bmp, true);
                    // Only the compressed bytes stay in the message, so the bitmap can be freed at
                    // once.
                    bmp.recycle();
                }
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();

            req.transaction = ShareHelper.INSTANCE.buildTransaction("video");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            MyApplication.Companion.getMWXApi().sendReq(req);// 调用api接口发送数据到微信
        } catch (Exception e) {
            // Any failure is only printed, and the caller is never told that the share did not
            // happen.
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Runnable.run cannot declare IOException, so a close failure leaves run
                    // unchecked.
                    throw sneakyThrow(e);
                }
            }
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original exception is thrown unchanged, and the
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
