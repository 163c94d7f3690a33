/*
 * Tests the mine tab reached from the main screen. openMine stores the open id and user code,
 * grants phone-state permission and builds MainActivity. It then swaps in a proxy IWXAPI that
 * records every sendReq into sent, clicks the fifth tab and waits for the nickname. Tests read
 * texts, click banner slides once they are ready, and check either the started intent or the
 * recorded share requests. The @After tears down the activity that openMine built.
 */
package com.zenreren.llkx.activity.fragment;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zenreren.llkx.AppTest;
import com.zenreren.llkx.R;
import com.zenreren.llkx.activity.main.MainActivity;
import com.zenreren.llkx.activity.web.DoWebViewActivity;
import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.SharedPrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The mine tab, opened from the main screen's fifth tab. */
public class MineTest extends AppTest {
    private ActivityController<MainActivity> main;
    /**
     * The proxy writes here and await reads it from the test thread, possibly while a share is
     * being sent off the main thread; the copy-on-write list keeps those reads consistent.
     */
    private final List<SendMessageToWX.Req> sent = new CopyOnWriteArrayList<>();

    @After
    public void close() {
        main.pause().stop().destroy();
    }

    private MainActivity openMine(String openid, String usercode) throws InterruptedException {
        SharedPrefsUtils.putString(MyApplication.getMappContext(), AppConfig.Companion.getOpenIdKey(), openid);
        SharedPrefsUtils.putString(MyApplication.getMappContext(), AppConfig.Companion.getUserCodeKey(), usercode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The proxy answers every boolean method with true and every other method with null. It is
        // set after setup and before the tab opens, so share clicks reach it.
        MyApplication.setMWXApi((IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) sent.add((SendMessageToWX.Req) args[0]);
            return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
        }));
        main.get().findViewById(R.id.main_ll_tab5).performClick();
        // A filled nickname means the user info reply has arrived and been bound.
        await(() -> !text(R.id.mine_nickname_text).isEmpty());
        return main.get();
    }

    private String text(int id) {
        TextView view = main.get().findViewById(id);
        // A missing view reads as "", so await's check can run before the tab's views exist.
        return view == null ? "" : view.getText().toString();
    }

    private View slide(int i) throws InterruptedException {
        BGABanner banner = main.get().findViewById(R.id.mine_banner);
        await(() -> {
            // Each check moves the looper clock 20 ms, because the slides receive their click
            // listeners only after posted work has run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return banner.getItemCount() > i && banner.getItemImageView(i).hasOnClickListeners();
        });
        banner.setCurrentItem(i); // a tap acts on the slide shown
        return banner.getItemImageView(i);
    }

    /**
     * Each call consumes one started intent.
     */
    private static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void userInfoShownAndBannerLinkOpened() throws Exception {
        openMine("o1001", "u1001");
        assertEquals("小明", text(R.id.mine_nickname_text));
        // The balance and invite code are shown with fixed labels around the values; the code is
        // the stored user code, u1001.
        assertEquals("余额：3.20元", text(R.id.mine_balance_text));
        assertEquals("邀请码：u1001", text(R.id.mine_user_code_text));
        // Slide 0 carries a link that opens DoWebViewActivity; slide 1, in the next test, carries
        // a type that reopens MainActivity with btnId 3.
        slide(0).performClick();
        Intent page = nextScreen();
        assertEquals(DoWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://backend.example/service/page/activity", page.getStringExtra("loadUrl"));
    }

    @Test
    public void bannerTypeOpensItsTab() throws Exception {
        openMine("o1001", "u1001");
        slide(1).performClick();
        Intent tab = nextScreen();
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("3", tab.getStringExtra("btnId"));
    }

    @Test
    public void shareButtonSharesTheInvitePicture() throws Exception {
        openMine("o1001", "u1001");
        main.get().findViewById(R.id.mine_share_pyq).performClick();
        await(() -> !sent.isEmpty());
        // The pyq button must send to the timeline scene, with non-empty image bytes.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(0).scene);
        assertTrue(((WXImageObject) sent.get(0).message.mediaObject).imageData.length > 0);
    }

    @Test
    public void shareAnswerWithoutUrlAsksToShareLater() throws Exception {
        openMine("o1002", "u1002");
        main.get().findViewById(R.id.mine_share_wx).performClick();
        // For o1002 the first tap gets no picture URL back, so only the toast appears and nothing
        // is sent.
        await(() -> "正在生成收徒二维码，请稍后重新分享".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent.isEmpty());
        main.get().findViewById(R.id.mine_share_wx).performClick(); // made by now
        await(() -> !sent.isEmpty());
        // The wx button targets the chat session scene.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(0).scene);
    }
}
