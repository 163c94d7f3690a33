/*
 * Calls JsShareBridge methods directly, as a web page would, on a bare AppCompatActivity, and
 * checks the screens started, the share dialogs, the clipboard and what reaches WeChat and QQ.
 * QQ's shareToQQ is replaced by the QqRecorder shadow, and WeChat requests are collected by
 * WxRecorder, which is installed before each test. Taps in the share dialog go through
 * WebPagesTest.tapShareItem.
 */
package com.zenreren.llkx.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.zenreren.llkx.AppTest;
import com.zenreren.llkx.R;
import com.zenreren.llkx.activity.main.MainActivity;
import com.zenreren.llkx.utils.JsShareBridge;
import com.zenreren.llkx.utils.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The page's calls on the `mobile` bridge. */
@Config(shadows = JsShareBridgeTest.QqRecorder.class)
public class JsShareBridgeTest extends AppTest {
    private static final String URL = "http://backend.example/service/page/article/101";
    private static final String IMAGE = "http://backend.example/service/img/101.png";
    private AppCompatActivity activity;
    private JsShareBridge bridge;

    /** What the app hands QQ; QQ itself is not here, so the share ends as cancelled. */
    @Implements(Tencent.class)
    public static class QqRecorder {
        /**
         * Static because Robolectric creates the shadow instances. It is cleared before each test,
         * so a bundle from an earlier test cannot satisfy the await.
         */
        static Bundle shared;

        @Implementation
        protected void shareToQQ(android.app.Activity activity, Bundle params, IUiListener listener) {
            shared = params;
            // Cancelling at once makes each QQ share end as cancelled, which the bridge reports
            // with the cancel toast checked in the target test.
            listener.onCancel();
        }
    }

    @Before
    public void open() {
        QqRecorder.shared = null;
        WxRecorder.install();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Shared bridge with false as its third argument; only the button call uses a bridge built
        // with true.
        bridge = new JsShareBridge(activity, activity, false);
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Counts the share targets offered by the most recent dialog.
     */
    private int shareItems() {
        return ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void callsOpenScreensAndDialogs() throws InterruptedException {
        // Starts MainActivity with btnId "2" and leaves the hosting activity running.
        new JsShareBridge(activity, activity, true).button(2);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("2", main.getStringExtra("btnId"));
        assertFalse(activity.isFinishing());

        bridge.onZhiFuBao("alipays://platformapi/startapp");
        assertEquals("alipays://platformapi/startapp", nextStarted().getDataString());

        // A last argument of "0" offers two targets and "1" offers four; item 1 of the four sends
        // to the timeline.
        bridge.onNewShareUrlToAllPlatform("t", "c", "", URL, URL, "0");
        assertEquals(2, shareItems());
        bridge.onNewShareUrlToAllPlatform("t", "c", "", URL, URL, "1");
        assertEquals(4, shareItems());
        WebPagesTest.tapShareItem(1);
        await(() -> WxRecorder.SENT.size() == 1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, WxRecorder.SENT.get(0).scene);
        assertEquals(URL, WxRecorder.webpageUrl(0));

        // Item 0 of the image dialog sends an image object as the second request.
        bridge.onNewShareImageAllWXPlatform(IMAGE);
        WebPagesTest.tapShareItem(0);
        await(() -> WxRecorder.SENT.size() == 2);
        assertTrue(WxRecorder.SENT.get(1).message.mediaObject instanceof WXImageObject);

        bridge.onCopyJust("abc");
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", cm.getPrimaryClip().getItemAt(0).getText().toString());

        bridge.onTaobao("", URL);
        assertEquals(URL, nextStarted().getDataString());

        // After the other thread is joined, idling the main looper runs what the call posted.
        // Without write permission that is an AlertDialog; once permission is granted, a second
        // call saves the image.
        Thread page = new Thread(() -> bridge.onNewShareSystemImage(IMAGE)); // pages call in on the bridge thread
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bridge.onNewShareSystemImage(IMAGE);
        // saved by the xUtils download; sharing it then needs the MediaStore insert that SDK 35 refuses
        await(() -> new File(StoragePaths.APP_ROOT_DIR + "ShareImage/abcd.jpg").exists());

        // QQ takes an image-only share as type 5 with a local file
        bridge.shareImageQQ(IMAGE);
        await(() -> QqRecorder.shared != null);
        // The shared bundle must name a non-empty local file.
        assertEquals(5, QqRecorder.shared.getInt("req_type"));
        assertTrue(new File(QqRecorder.shared.getString("imageLocalUrl")).length() > 0);

        // cancel finishes the hosting activity.
        bridge.cancel();
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds the share JSON with the given target and article/video kind, fixed title and text, an
     * empty image and the article URL.
     */
    private void share(String target, String articleVideo) {
        bridge.initAndroidShareParm("{\"shareTarget\":\"" + target + "\",\"articleVideo\":\"" + articleVideo
                + "\",\"title\":\"标题\",\"text\":\"摘要\",\"image\":\"\",\"url\":\"" + URL + "\"}");
    }

    @Test
    public void shareParamsGoToTheirTarget() throws InterruptedException {
        bridge.initAndroidShareParm("{\"title\":\"标题\"}"); // no target, no kind, or no JSON: nothing is shared
        bridge.initAndroidShareParm("{\"shareTarget\":\"weixin\"}");
        bridge.initAndroidShareParm("not json");

        // copylink puts the URL on the clipboard.
        share("copylink", "0");
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(URL, cm.getPrimaryClip().getItemAt(0).getText().toString());

        share("system", "0");
        // The chooser wraps an inner intent whose text ends with the URL.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(URL));

        // The QQ shadow cancels at once, so the cancel toast is expected.
        share("qq", "0");
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());

        // weixin goes to the chat scene as a web page carrying the title and URL.
        share("weixin", "0");
        await(() -> WxRecorder.SENT.size() == 1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, WxRecorder.SENT.get(0).scene);
        assertEquals("标题", WxRecorder.SENT.get(0).message.title);
        assertEquals(URL, WxRecorder.webpageUrl(0));

        // weixintmline with kind "1" goes to the timeline as a video object whose videoUrl is the
        // URL.
        share("weixintmline", "1");
        await(() -> WxRecorder.SENT.size() == 2);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, WxRecorder.SENT.get(1).scene);
        assertEquals(URL, ((WXVideoObject) WxRecorder.SENT.get(1).message.mediaObject).videoUrl);

        // The third request is read without waiting, so a text share reaches WxRecorder within the
        // call.
        bridge.onNewShareTextToWX("你好");
        assertEquals("你好", ((WXTextObject) WxRecorder.SENT.get(2).message.mediaObject).text);
    }
}
