/*
 * Drives the splash, login, phone-login and WeChat entry screens under Robolectric, checking which
 * screen starts next, which toast shows and which user values land in shared preferences. The
 * helpers read preferences, advance the main looper's clock and drain the queue of started
 * activities, while the inherited await waits on conditions that only become true after background
 * work answers. Each test builds its own controllers. The WeChat tests also write a file at the
 * entry screen's package code path to carry an inviter.
 */
package com.zenreren.llkx.activity.login;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenreren.llkx.AppTest;
import com.zenreren.llkx.R;
import com.zenreren.llkx.activity.main.MainActivity;
import com.zenreren.llkx.activity.welcome.WelcomeActivity;
import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.SharedPrefsUtils;
import com.zenreren.llkx.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Splash, phone login and WeChat login, against the stand-in server. */
public class SignInTest extends AppTest {

    /**
     * Returns "" for a missing key, so an untouched openid compares equal to "", as the
     * refused-login test expects.
     */
    private static String pref(String key) {
        return SharedPrefsUtils.getString(MyApplication.getMappContext(), key, "");
    }

    /**
     * Moves the main looper's clock forward and runs every task due by then, which is how delayed
     * launches, such as the one 1000 ms after the splash, fire without real sleeping.
     */
    private static void after(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next screen of the app started (the system's permission screen is passed over), or null. */
    private static String startedScreen() {
        // Each call consumes the intents it reads. Intents without a component, such as the
        // implicit permission-request intent, are skipped, so the result is the first explicit
        // screen, or null once the queue is empty.
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) return next.getComponent().getClassName();
        }
        return null;
    }

    /**
     * The one-element array keeps the name that the lambda consumed; calling startedScreen again
     * afterwards would skip past it.
     */
    private static String nextScreen() throws InterruptedException {
        String[] next = new String[1];
        await(() -> (next[0] = startedScreen()) != null);
        return next[0];
    }

    @Test
    public void splashAsksMissingPermissionsThenOpensLogin() throws Exception {
        // With READ_PHONE_STATE already granted, the request should list only the four still
        // missing permissions, and the assertion below pins their exact order.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1024, asked.requestCode);
        assertEquals(asList(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, ACCESS_WIFI_STATE, ACCESS_FINE_LOCATION),
                asList(asked.requestedPermissions));
        // Nothing has started yet, because the login screen opens only once the looper is
        // advanced.
        assertNull(startedScreen());
        after(1000);
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void splashOpensMainWhenSignedIn() throws Exception {
        SharedPrefsUtils.putString(MyApplication.getMappContext(), AppConfig.Companion.getOpenIdKey(), "o1001");
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        splash.pause().resume().pause().resume(); // one launch waits, however often it resumes
        after(1000);
        // Exactly one MainActivity start is expected, and the following null proves that the extra
        // resume cycles queued no second launch.
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertNull(startedScreen());
    }

    /**
     * Builds a fresh PhoneLoginActivity, types into both fields and taps login. Input checks run
     * during the click, so a rejection toast is readable straight after.
     */
    private static void phoneLogin(String phone, String password) {
        PhoneLoginActivity screen = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.mb_login_input_uname)).setText(phone);
        ((EditText) screen.findViewById(R.id.mb_login_input_pwd)).setText(password);
        screen.findViewById(R.id.mb_login_btn).performClick();
    }

    @Test
    public void phoneLoginStoresTheUserAndOpensMain() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // The tap starts PhoneLoginActivity, but the helper then drives a separately built
        // instance rather than the started intent.
        login.get().findViewById(R.id.login_sj_btn).performClick();
        assertEquals(PhoneLoginActivity.class.getName(), nextScreen());
        phoneLogin("13800000001", "123456");
        assertEquals(MainActivity.class.getName(), nextScreen());
        // LoginActivity is expected to be finishing once the main screen starts, and destroy then
        // tears its controller down.
        assertTrue(login.get().isFinishing());
        login.destroy();
        // These three values come from the server's reply to this phone and password.
        assertEquals("o1001", pref(AppConfig.Companion.getOpenIdKey()));
        assertEquals("u1001", pref(AppConfig.Companion.getUserCodeKey()));
        assertEquals("s1001", pref(AppConfig.Companion.getUmengShareIdKey()));
    }

    @Test
    public void phoneLoginRejectsBadInput() {
        // Ten digits instead of eleven; the reset before the second case keeps the first toast
        // from satisfying that assertion.
        phoneLogin("1380000000", "123456");
        assertEquals("用户名密码输入不正确", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        phoneLogin("13800000001", "");
        assertEquals("用户名密码输入不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedPhoneLoginShowsTheReason() throws Exception {
        // The wrong password is refused by the server. The toast arrives asynchronously, hence the
        // await, and no openid is stored.
        phoneLogin("13800000001", "654321");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登陆失败msg:密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref(AppConfig.Companion.getOpenIdKey()));
    }

    /** WeChat answers WXEntryActivity with the auth code; the installed APK's comment names the inviter. */
    private static void weChatAnswers(String code) throws Exception {
        weChatAnswers(code, "u1001");
    }

    /** With a null inviter the APK carries no comment. */
    private static void weChatAnswers(String code, String inviter) throws Exception {
        // The entry activity is built only for its package code path and its onResp callback.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        File apk = new File(entry.getPackageCodePath());
        // Removes any file left by an earlier test, so with a null inviter no file exists at all.
        apk.delete();
        if (inviter != null) try (FileOutputStream out = new FileOutputStream(apk)) {
            byte[] comment = inviter.getBytes(StandardCharsets.UTF_8);
            out.write(new byte[]{'P', 'K', 5, 6});
            out.write(comment);
            // The length is written as one low byte followed by a zero byte, which holds only for
            // inviters under 256 UTF-8 bytes. For "u1001" the file is 4 + 5 + 2 = 11 bytes and
            // ends 5, 0.
            out.write(new byte[]{(byte) comment.length, 0});
        }
        // A hand-built response passed straight to onResp stands for WeChat returning with this
        // auth code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        entry.onResp(resp);
    }

    @Test
    public void weChatLoginStoresTheUserAndOpensMain() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(R.id.login_wx_btn).performClick();
        // With no WeChat package installed, the tap only shows the not-found toast.
        assertEquals("没有找到微信", ShadowToast.getTextOfLatestToast());
        // Registers a package under WeChat's package name with one signature, so package-manager
        // lookups find it and the second tap proceeds.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        login.get().findViewById(R.id.login_wx_btn).performClick();
        assertEquals("正在启动微信", ShadowToast.getTextOfLatestToast());

        weChatAnswers("wxcode-1001");
        // Waits for the server's answer to store the openid; the extra 100 ms then runs the
        // delayed move to the main screen.
        await(() -> !pref(AppConfig.Companion.getOpenIdKey()).isEmpty());
        after(100);
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertEquals("o1001", pref(AppConfig.Companion.getOpenIdKey()));
        assertEquals("u1001", pref(AppConfig.Companion.getUserCodeKey()));
        assertEquals("s1001", pref(AppConfig.Companion.getUmengShareIdKey()));
        login.destroy();
    }

    @Test
    public void weChatLoginWithoutAnInviterInTheApk() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // With no inviter file present, the login must still complete and store an openid.
        weChatAnswers("wxcode-1001", null);
        await(() -> !pref(AppConfig.Companion.getOpenIdKey()).isEmpty());
        login.destroy();
    }

    @Test
    public void newWeChatUserIsAskedForAPhone() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // The "wxcode-new" code yields a stored openid, but the next screen is PhoneLoginActivity
        // instead of MainActivity.
        weChatAnswers("wxcode-new");
        await(() -> !pref(AppConfig.Companion.getOpenIdKey()).isEmpty());
        after(100);
        assertEquals(PhoneLoginActivity.class.getName(), nextScreen());
        login.destroy();
    }
}
