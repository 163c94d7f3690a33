/*
 * Runs MainActivity under Robolectric with a stored openid and checks tab switching, the start-up
 * data written to preferences, which dialog fragments appear, the back-key exit dialog, logout
 * through EventBus, and opening a pending push. open() stores the openid, grants READ_PHONE_STATE
 * and keeps the controller in `main`, so close() can tear it down after each test. Looper time is
 * advanced with after() for delayed popups and launches, and await covers preference writes that
 * depend on the server. AppRoutes.UPLOADS records what the upload service sent.
 */
package com.zenreren.llkx.activity.main;

import static android.Manifest.permission.READ_PHONE_STATE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenreren.llkx.AppTest;
import com.zenreren.llkx.R;
import com.zenreren.llkx.activity.fragment.HomeFragment;
import com.zenreren.llkx.activity.fragment.QuestFragment;
import com.zenreren.llkx.activity.fragment.VideoFragment;
import com.zenreren.llkx.activity.login.LoginActivity;
import com.zenreren.llkx.activity.web.DoWebViewActivity;
import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.c.LogoutEvent;
import com.zenreren.llkx.c.RefreshEvent;
import com.zenreren.llkx.net.response.BottomMenuDataResponse;
import com.zenreren.llkx.services.UploadInfoServices;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.SharedPrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.AppRoutes;

/** The main screen: tabs, start-up data and its dialogs, back, logout and push, against the stand-in server. */
public class MainTest extends AppTest {
    /**
     * Null when a test never calls open; it is also used for newIntent and for re-running pause
     * and resume.
     */
    private ActivityController<MainActivity> main;

    @After
    public void close() {
        // Runs pause, stop and destroy in lifecycle order, so no live MainActivity carries over
        // into the next test.
        if (main != null) main.pause().stop().destroy();
    }

    /**
     * The openid is stored before setup, so the activity sees it from its very first lifecycle
     * calls.
     */
    private MainActivity open(String openid) {
        put(AppConfig.Companion.getOpenIdKey(), openid);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    private static void put(String key, String value) {
        SharedPrefsUtils.putString(MyApplication.getMappContext(), key, value);
    }

    private static String pref(String key) {
        return SharedPrefsUtils.getString(MyApplication.getMappContext(), key, "");
    }

    /**
     * Reads the int directly from the "llkx_prefs" file. The default of -1 keeps an unwritten key
     * apart from the 0 and 1 that the tests expect.
     */
    private static int intPref(String key) {
        return MyApplication.getMappContext().getSharedPreferences("llkx_prefs", Context.MODE_PRIVATE).getInt(key, -1);
    }

    private static void after(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Null when no fragment was ever added under the tag, which is how tests prove that a dialog
     * did not appear.
     */
    private static Fragment tagged(MainActivity m, String tag) {
        return m.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String label(MainActivity m, int id) {
        return ((TextView) m.findViewById(id)).getText().toString();
    }

    /**
     * Consumes and returns the next started activity's intent, or null when none is queued.
     */
    private static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Collects the tag of each RefreshEvent in the order it was posted.
     */
    public static class Refreshes {
        final List<String> tags = new ArrayList<>();

        @Subscribe
        public void on(RefreshEvent event) {
            tags.add(event.getTag());
        }
    }

    @Test
    public void tabsSwitchByTapAndByBtnId() {
        MainActivity m = open("o1001");
        assertTrue(tagged(m, HomeFragment.class.getName()).isVisible());
        m.findViewById(R.id.main_ll_tab2).performClick();
        // Runs the posted fragment-transaction work before visibility is checked.
        after(0);
        assertTrue(tagged(m, VideoFragment.class.getName()).isVisible());
        assertTrue(tagged(m, HomeFragment.class.getName()).isHidden());
        // Only the selected second tab's label changes, while the first keeps its text.
        assertEquals(asList("首页", "刷新"), asList(label(m, R.id.main_text_tab1), label(m, R.id.main_text_tab2)));

        Refreshes refreshes = new Refreshes();
        EventBus.getDefault().register(refreshes);
        // Tapping the tab that is already selected posts a RefreshEvent tagged "video" instead of
        // switching. Registering only around this click captures just that event.
        m.findViewById(R.id.main_ll_tab2).performClick();
        EventBus.getDefault().unregister(refreshes);
        assertEquals(asList("video"), refreshes.tags);

        // btnId "3" selects the fourth tab (main_image_tab4), so btnId counts from zero.
        main.newIntent(new Intent().putExtra("btnId", "3"));
        after(0);
        assertTrue(tagged(m, QuestFragment.class.getName()).isVisible());
        assertTrue(tagged(m, VideoFragment.class.getName()).isHidden());
        assertEquals(R.drawable.tab_quest_selected,
                shadowOf(((ImageView) m.findViewById(R.id.main_image_tab4)).getDrawable()).getCreatedFromResId());
    }

    /**
     * NO_WRAP keeps each encoded name on one line, because the stored list joins the names with
     * commas.
     */
    private static String encoded(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void startUpDataIsStoredAndTheTaskPopupShown() throws Exception {
        // a package chosen on an earlier start, and one that is not installed before it
        put(AppConfig.Companion.getSharePkgKey(), encoded("com.example.gone") + "," + encoded("com.tencent.mobileqq") + ",,");
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        MainActivity m = open("o1001");
        await(() -> !pref(AppConfig.Companion.getShareAppIdKey()).isEmpty() && !pref(AppConfig.Companion.getTaskUrlKey()).isEmpty());
        assertEquals("s1001", pref(AppConfig.Companion.getUmengShareIdKey()));
        assertEquals("wx0000000000000002", pref(AppConfig.Companion.getShareAppIdKey()));
        // Of "gone,qq,," only the installed package survives, and the empty entries left by the
        // trailing commas are dropped as well.
        assertEquals(encoded("com.tencent.mobileqq"), pref(AppConfig.Companion.getSharePkgKey()));
        assertEquals("http://backend.example/service/page/apprentice", pref(AppConfig.Companion.getApprenticeUrlKey()));
        assertEquals("http://backend.example/service/page/task", pref(AppConfig.Companion.getTaskUrlKey()));
        // For o1001 the stored red-packet flag is 1, unlike the 0 stored for o1002.
        assertEquals(1, intPref(AppConfig.Companion.getXrhbKey()));

        // After 1200 ms the task popup is showing, and the update dialog is absent because the
        // server reports no newer version.
        after(1200);
        DialogFragment popup = (DialogFragment) tagged(m, "userTaskDialog");
        assertTrue(popup.getDialog().isShowing());
        assertNull(tagged(m, "updateAppDialog"));
        // The popup's first content child is its picture. The test waits for the image to load
        // before tapping, so the tap reaches the link.
        ImageView picture = (ImageView) ((ViewGroup) popup.getDialog().findViewById(android.R.id.content)).getChildAt(0);
        await(() -> picture.getDrawable() != null);
        picture.performClick();
        Intent page = nextScreen();
        assertEquals(DoWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("loadUrl").startsWith("http://backend.example/service/"));

        // Robolectric does not run started services, so the test builds the upload service from
        // the queued intent, starts it with startId 1 and waits for it to stop itself.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadInfoServices.class.getName(), upload.getComponent().getClassName());
        UploadInfoServices service = Robolectric.buildService(UploadInfoServices.class, upload).create().startCommand(0, 1).get();
        await(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(1, AppRoutes.UPLOADS.size());
        assertEquals("o1001", AppRoutes.UPLOADS.get(0).get("openid"));
    }

    @Test
    public void newUserGetsTheRedPacketInsteadOfThePopup() throws Exception {
        MainActivity m = open("o1002");
        // o1002 gets the "xrhb" fragment and a stored flag of 0, and even after 1500 ms no task
        // popup is added.
        await(() -> tagged(m, "xrhb") != null);
        assertEquals(0, intPref(AppConfig.Companion.getXrhbKey()));
        after(1500);
        assertNull(tagged(m, "userTaskDialog"));
    }

    @Test
    public void newerVersionShowsOnlyTheUpdateDialog() throws Exception {
        MainActivity m = open("o1001");
        await(() -> !pref(AppConfig.Companion.getTaskUrlKey()).isEmpty());
        after(1200);
        ((DialogFragment) tagged(m, "userTaskDialog")).dismiss();
        after(0);
        // Gson's fromJson parses leniently, so the single-quoted JSON is accepted. Version "2"
        // with force "1" should leave only a non-cancelable update dialog, with neither popup nor
        // red packet despite xrhb 0, and the stored flag stays 1.
        new BottomMenuCallback(m).handleBottomMenuResult(new Gson().fromJson("{'ret':'ok','datas':{"
                + "'version':{'version':'2','message':'新版本','newapkpath':'http://backend.example/service/apk/llkx-2.apk','force':'1'},"
                + "'guide':{'xrhb':0,'fxst':0,'fxwz':0},'popup':{'linkUrl':'l','picUrl':'p'}}}", BottomMenuDataResponse.class));
        after(1500);
        DialogFragment update = (DialogFragment) tagged(m, "updateAppDialog");
        assertFalse(update.isCancelable());
        assertEquals("新版本", ((TextView) update.getDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(tagged(m, "userTaskDialog"));
        assertNull(tagged(m, "xrhb"));
        assertEquals(1, intPref(AppConfig.Companion.getXrhbKey()));
    }

    @Test
    public void backShowsTheExitDialogEachTime() throws Exception {
        MainActivity m = open("o1001");
        // The exit dialog appears asynchronously, and its picture is loaded before the test
        // dismisses it.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("再看一篇吧", shadowOf(first).getTitle().toString());
        ImageView picture = (ImageView) ((ViewGroup) first.findViewById(android.R.id.custom)).getChildAt(0);
        await(() -> picture.getDrawable() != null);
        first.dismiss();
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second back press must show a new dialog rather than the dismissed one; its positive
        // button finishes the activity.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        after(0);
        assertTrue(m.isFinishing());
    }

    @Test
    public void webLogoutClearsTheUserAndReturnsToLogin() throws Exception {
        MainActivity m = open("o1001");
        // A file is created inside the database directory so the logout can be seen deleting the
        // whole directory.
        File database = m.getDir("database", Context.MODE_PRIVATE);
        assertTrue(new File(database, "llkx.db").createNewFile());
        // The assertions follow without any wait, so the logout handling finishes within post.
        EventBus.getDefault().post(new LogoutEvent());
        assertEquals("", AppConfig.getOpenId());
        assertFalse(database.exists());
        Intent login = nextScreen();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(m.isFinishing());
    }

    @Test
    public void pendingPushOpensOnce() {
        String url = "http://backend.example/service/page/article/101?allowcomment=0";
        // The push fields are set on MyApplication before the activity opens, with
        // needEnterPushWeb 1 marking it pending.
        MyApplication.setNeedEnterPushWeb(1);
        MyApplication.setJgPushType("article");
        MyApplication.setJgPushUrl(url);
        MyApplication.setJgPushSource("own");
        MyApplication.setJgPushSourceId("101");
        MyApplication.setJgPushClazz("0");
        open("o1001");
        after(2500);
        Intent page = nextScreen();
        assertEquals(DoWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The app appends "&os=android&vc=1" to a URL that already has a query.
        assertEquals(url + "&os=android&vc=1", page.getStringExtra("loadUrl"));
        // Another resume and 2500 ms with no new start shows the pending push was consumed by the
        // first launch.
        main.pause().resume();
        after(2500);
        assertNull(nextScreen());
    }
}
