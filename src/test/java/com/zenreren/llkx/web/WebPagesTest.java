/*
 * Robolectric tests of the app's web screens, run as a user signed in by signIn before each test.
 * The two tab fragments load a URL stored in prefs, set a login cookie, and send article links to
 * WebDetailActivity or DoWebViewActivity according to the link's query flags. The detail page's
 * comment count, collect toggle and comment and reply dialogs are driven through JsShareBridge,
 * and the results come back to the page as javascript: URLs. The other-source page's share dialog
 * is checked through the clipboard, AppRoutes.SHARES and the WeChat requests kept by WxRecorder.
 */
package com.zenreren.llkx.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.zenreren.llkx.AppTest;
import com.zenreren.llkx.R;
import com.zenreren.llkx.activity.fragment.QuestFragment;
import com.zenreren.llkx.activity.fragment.ShouTuFragment;
import com.zenreren.llkx.activity.web.DoWebViewActivity;
import com.zenreren.llkx.activity.web.OtherWebDetailActivity;
import com.zenreren.llkx.activity.web.WebDetailActivity;
import com.zenreren.llkx.c.RefreshEvent;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.JsShareBridge;
import com.zenreren.llkx.utils.SharedPrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.AppRoutes;

/** The web tabs, the detail page with comments, the web page, the other-source page. */
public class WebPagesTest extends AppTest {
    /**
     * Base of every URL the tests load; links built from it reach the tabs' WebViewClients as if
     * clicked in the page.
     */
    static final String PAGE = "http://backend.example/service/page/";
    /**
     * Tests add query flags to this, such as ?bfzyap=1&allowcomment=1, to pick where the link is
     * routed.
     */
    static final String ARTICLE = PAGE + "article/101";

    /**
     * Context used for prefs, intents and the clipboard service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test; "o1001" shows up again in the cookie check in tab and as the key of
     * the share report.
     */
    @Before
    public void signIn() {
        SharedPrefsUtils.putString(app, AppConfig.Companion.getOpenIdKey(), "o1001");
        SharedPrefsUtils.putString(app, AppConfig.Companion.getUserCodeKey(), "u1001");
    }

    /**
     * Pops the next intent from the application's queue of started activities, so each call checks
     * only the activity started since the last pop; it throws if none was started.
     */
    private String nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Stores url under the key the fragment reads, shows the fragment in a bare FragmentActivity,
     * and checks that its WebView loaded exactly that URL with the login cookie set.
     */
    private WebView tab(Fragment fragment, String urlKey, String url, int webViewId) {
        SharedPrefsUtils.putString(app, urlKey, url);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so getView below is already non-null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView web = fragment.getView().findViewById(webViewId);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The cookie carries the open id stored by signIn followed by "!android!".
        assertTrue(CookieManager.getInstance().getCookie(url).contains("user_open_id=o1001!android!"));
        return web;
    }

    /**
     * Checks link routing for both tabs, that a refresh event reaches only its own tab, and that
     * pages finishing after removal are handled.
     */
    @Test
    public void tabsLoadTheirPageWithCookieAndRouteLinks() {
        ShouTuFragment shouTu = new ShouTuFragment();
        WebView web = tab(shouTu, AppConfig.Companion.getApprenticeUrlKey(), PAGE + "apprentice", R.id.web_view_shotu);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The tab's own page returns false, so the WebView loads it itself and nothing is started.
        assertFalse(client.shouldOverrideUrlLoading(web, PAGE + "apprentice"));
        // bfzyap=1 together with allowcomment=1 opens the detail page with comments; the two links
        // below, one with allowcomment=0 and one without bfzyap, both open the plain web page.
        assertTrue(client.shouldOverrideUrlLoading(web, ARTICLE + "?bfzyap=1&allowcomment=1"));
        assertEquals(WebDetailActivity.class.getName(), nextStarted());
        client.shouldOverrideUrlLoading(web, ARTICLE + "?bfzyap=1&allowcomment=0");
        assertEquals(DoWebViewActivity.class.getName(), nextStarted());
        client.shouldOverrideUrlLoading(web, ARTICLE + "?allowcomment=1");
        assertEquals(DoWebViewActivity.class.getName(), nextStarted());

        // The task tab uses its own prefs key and WebView id but routes links the same way.
        QuestFragment questTab = new QuestFragment();
        WebView quest = tab(questTab, AppConfig.Companion.getTaskUrlKey(), PAGE + "task", R.id.quest_web_view);
        shadowOf(quest).getWebViewClient().shouldOverrideUrlLoading(quest, ARTICLE + "?bfzyap=1&allowcomment=1");
        assertEquals(WebDetailActivity.class.getName(), nextStarted());
        // A RefreshEvent carrying "quest" reloads the task tab once and leaves the apprentice
        // tab's WebView untouched.
        EventBus.getDefault().post(new RefreshEvent("quest"));
        assertEquals(1, shadowOf(quest).getReloadInvocations());
        assertEquals(0, shadowOf(web).getReloadInvocations());

        // a page that finishes after its tab's view is gone changes nothing
        shouTu.getFragmentManager().beginTransaction().remove(shouTu).commitNow();
        // No assertions follow: the test only requires that a late onPageFinished, after the
        // fragment was removed, does not throw.
        client.onPageFinished(web, PAGE + "apprentice");
        questTab.getFragmentManager().beginTransaction().remove(questTab).commitNow();
        shadowOf(quest).getWebViewClient().onPageFinished(quest, PAGE + "task");
    }

    /**
     * Opens the detail page for ARTICLE and returns its controller still alive, so each caller
     * must destroy it.
     */
    private ActivityController<WebDetailActivity> detail() throws InterruptedException {
        ActivityController<WebDetailActivity> c = Robolectric.buildActivity(WebDetailActivity.class,
                new Intent(app, WebDetailActivity.class).putExtra("loadUrl", ARTICLE)).setup();
        TextView count = c.get().findViewById(R.id.webDetailCommentCount);
        // getText gives a CharSequence, hence contentEquals; with a count of "0" the count view
        // must be hidden.
        await(() -> "0".contentEquals(count.getText()));
        assertEquals(View.GONE, count.getVisibility());
        return c;
    }

    /**
     * The same collect view toggles: the first click shows the collect-success toast, the second
     * the cancel toast.
     */
    @Test
    public void detailCollectsThenCancels() throws InterruptedException {
        ActivityController<WebDetailActivity> c = detail();
        View collect = c.get().findViewById(R.id.webDetailCollect);
        collect.performClick();
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        collect.performClick();
        await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        c.destroy();
    }

    private void send(String text) {
        // Works only when the comment dialog is the newest dialog shown, so callers open it just
        // before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_comment_edit)).setText(text);
        dialog.findViewById(R.id.dialog_comment_send).performClick();
    }

    @Test
    public void commentsAndRepliesAreSentAndHandedToThePage() throws InterruptedException {
        ActivityController<WebDetailActivity> c = detail();
        WebView web = c.get().findViewById(R.id.webDetailWebView);
        // The bridge is called directly, the way the page's JavaScript would call it.
        JsShareBridge bridge = new JsShareBridge(c.get(), c.get(), false);
        // Opens the comment dialog; a sent comment returns to the page as a
        // javascript:refreshComments(...) URL that contains its text.
        bridge.toOpenCommentListLayout("{}");
        send("写得好");
        await(() -> shadowOf(web).getLastLoadedUrl().contains("写得好"));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:refreshComments("));

        // Reply to comment id "1" with "0": both come back as the last two arguments of
        // showReplyComment, after the reply text.
        bridge.toOpenCommentTwoDialog("{\"id\":\"1\"}", "0");
        send("同意");
        await(() -> shadowOf(web).getLastLoadedUrl().contains("同意"));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:showReplyComment("));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith(",\"1\",\"0\")"));
        c.destroy();
    }

    /**
     * While the WebView can go back, the toolbar back button goes back one page and keeps the
     * activity; once it cannot, the same button finishes the activity.
     */
    @Test
    public void webPageBackGoesBackThenCloses() {
        DoWebViewActivity a = Robolectric.buildActivity(DoWebViewActivity.class,
                new Intent(app, DoWebViewActivity.class).putExtra("loadUrl", PAGE + "lottery")).setup().get();
        WebView web = a.findViewById(R.id.mDoWebContent);
        assertEquals(PAGE + "lottery", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).setCanGoBack(true);
        a.findViewById(R.id.tool_bar_normal_back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
        shadowOf(web).setCanGoBack(false);
        a.findViewById(R.id.tool_bar_normal_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void webPageHandsPickedImageToThePage() {
        DoWebViewActivity a = Robolectric.buildActivity(DoWebViewActivity.class,
                new Intent(app, DoWebViewActivity.class).putExtra("loadUrl", PAGE + "lottery")).setup().get();
        WebView web = a.findViewById(R.id.mDoWebContent);
        // The array holder lets the lambda store the chosen URIs from outside, since a local
        // captured by a lambda must stay unchanged.
        Uri[][] picked = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null);
        // The chooser starts an ACTION_PICK activity for result; returning RESULT_OK with a data
        // URI hands a one-element array holding that URI to the page's callback.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, picked[0][0]);

        // A download of the apk starts an activity whose data is the download URL.
        shadowOf(web).getDownloadListener().onDownloadStart(PAGE + "app.apk", "", "", "", 0);
        assertEquals(PAGE + "app.apk", shadowOf(a).getNextStartedActivity().getDataString());
    }

    /** Taps item i of the share dialog on screen. */
    static void tapShareItem(int i) {
        // Binds item i into a new holder of view type 0 and clicks it, which runs that item's
        // click handler without laying out the dialog's list.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, i);
        holder.itemView.performClick();
    }

    /**
     * WxRecorder is installed first so the WeChat requests are kept. Share item 2 copies the link;
     * item 0 sends a report to the backend and a WeChat request whose URL contains art=104; item 1
     * sends a second request titled with the article's title.
     */
    @Test
    public void otherSourceShareCopiesLinkAndReportsWeChatShare() throws InterruptedException {
        WxRecorder.install();
        String url = PAGE + "article/104";
        OtherWebDetailActivity a = Robolectric.buildActivity(OtherWebDetailActivity.class, new Intent(app, OtherWebDetailActivity.class)
                .putExtra("loadUrl", url).putExtra("artId", "104").putExtra("artClassify", "0")).setup().get();
        View share = a.findViewById(R.id.otherWebDetailShareLayout);
        share.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        tapShareItem(2);
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        Dialog first = ShadowDialog.getLatestDialog();
        share.performClick();
        // Each click on share opens a new dialog, so the test waits until the newest dialog
        // differs from the one already used.
        await(() -> ShadowDialog.getLatestDialog() != first);
        tapShareItem(0);
        // The report is stored under the open id "o1001"; share_type "4" and art_id "104" come
        // from the share made with item 0.
        await(() -> AppRoutes.SHARES.containsKey("o1001"));
        Map<?, ?> report = AppRoutes.SHARES.get("o1001").get(0);
        assertEquals("4", report.get("share_type"));
        assertEquals("104", report.get("art_id"));
        assertTrue(WxRecorder.webpageUrl(0).contains("art=104"));

        Dialog second = ShadowDialog.getLatestDialog();
        share.performClick();
        await(() -> ShadowDialog.getLatestDialog() != second);
        tapShareItem(1); // the timeline card is titled with the article's title
        // The item 0 share is request 0 and the item 1 share is request 1, so two requests means
        // both have been sent.
        await(() -> WxRecorder.SENT.size() == 2);
        assertEquals("专题：手机摄影入门技巧", WxRecorder.SENT.get(1).message.title);
    }
}
