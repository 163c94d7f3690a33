/*
 * Drives a banner ad end to end under Robolectric. The banner is created through AdManager, loads
 * an ad, reports an impression, opens the landing page in WebViewActivity when clicked, and
 * reports close when destroyed. The listener records each event as a string so that their order
 * can be compared at the end.
 */
package com.evrovan.feedads.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evrovan.feedads.SdkTest;
import com.evrovan.feedads.adpage.WebViewActivity;
import com.evrovan.feedads.api.AdViewListener;
import com.evrovan.feedads.api.view.BannerADView;
import com.evrovan.feedads.data.entity.request.AdRequest;
import com.evrovan.feedads.data.net.AdManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class AbsADViewTest extends SdkTest {

    @Test
    public void bannerLoadsShowsAndOpensTheLandingPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager manager = new AdManager();
        manager.setRequest(new AdRequest("1001", "m1", "sdk", 2));
        manager.setActivity(activity);
        BannerADView banner = manager.getBannerADView(activity);
        banner.setId(42);
        activity.setContentView(banner);
        // The manager hands back the same banner when asked for the view id set above.
        assertSame(banner, manager.getBannerADView(42));

        final List<String> events = new ArrayList<>();
        banner.setAdViewListener(new AdViewListener() {
            public void onSuccess() { events.add("shown"); }
            public void onFailed(Exception e) { events.add("failed " + e); }
            public void onAdClick() { events.add("click"); }
            public void onClose() { events.add("close"); }
        });
        banner.getAd();
        // Waits for both the shown callback and a tracer report with adid 503 and event imp before
        // anything is checked.
        await(() -> !events.isEmpty() && reported("adid", "503", "event", "imp"));
        assertEquals("[shown]", events.toString());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Learn to swim this summer", banner.adData.getTitle());

        // The banner's first child is clicked; the click must both report clk and start an
        // activity.
        banner.getChildAt(0).performClick();
        await(() -> reported("adid", "503", "event", "clk"));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity landing = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The WebView is found as the first child of the landing activity's content frame.
        WebView web = (WebView) ((ViewGroup) landing.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://pool.example/", shadowOf(web).getLastLoadedUrl());

        // Destroying the banner fires onClose, which is appended after shown and click.
        banner._destroy();
        assertEquals("[shown, click, close]", events.toString());
    }
}
