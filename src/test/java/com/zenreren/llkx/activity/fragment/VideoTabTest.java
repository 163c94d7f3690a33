/*
 * Tests the video tab with the TabTest helpers. Categories come from the server when only the
 * server type version is stored, and from the video type cache when both versions match. The popup
 * grid picks a pager page, and the first list pages, refreshes on a RefreshEvent and opens each
 * row in its target screen. Further tests check that a list reply arriving after its fragment is
 * removed raises no RxJava error, and that a row rebound to an item with an empty picture list
 * shows no cover.
 */
package com.zenreren.llkx.activity.fragment;

import static com.zenreren.llkx.activity.fragment.HomeTabTest.assertOpened;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.zenreren.llkx.R;
import com.zenreren.llkx.activity.fragment.content.VideoFragmentContent;
import com.zenreren.llkx.activity.web.DoWebViewActivity;
import com.zenreren.llkx.activity.web.OtherWebDetailActivity;
import com.zenreren.llkx.activity.web.WebDetailActivity;
import com.zenreren.llkx.adapter.VideoListAdapter;
import com.zenreren.llkx.c.RefreshEvent;
import com.zenreren.llkx.utils.AppConfig;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class VideoTabTest extends TabTest {

    @Test
    public void categoriesFromServerWhenVersionChanged() throws Exception {
        // Only the server version is stored and no local video version, so a fetch is expected,
        // after which 3 is stored as the local version.
        put(AppConfig.Companion.getServerTypeVerKey(), "3");
        VideoFragment video = host(new VideoFragment());
        View strip = video.requireView().findViewById(R.id.video_mi_art_type);
        waitFor(() -> texts(strip).size() == 3);
        assertEquals(asList("推荐", "搞笑", "生活"), texts(strip));
        assertEquals("3", get(AppConfig.Companion.getVideoLocalTypeVerKey()));
        assertTrue(get(AppConfig.Companion.getVideoTypesCacheKey()).contains("搞笑"));
        RecyclerView list = firstList(video, R.id.video_content_recycler_view);
        // The first category's list loads once shown.
        waitFor(() -> texts(list).contains("搞笑猫咪合集"));
    }

    @Test
    public void categoriesFromCacheAndPopup() throws Exception {
        put(AppConfig.Companion.getServerTypeVerKey(), "3");
        put(AppConfig.Companion.getVideoLocalTypeVerKey(), "3");
        put(AppConfig.Companion.getVideoTypesCacheKey(), "[{'art_type':'11','art_typename':'缓存'},{'art_type':'12','art_typename':'分类'}]");
        VideoFragment video = host(new VideoFragment());
        assertEquals(asList("缓存", "分类"), texts(video.requireView().findViewById(R.id.video_mi_art_type)));
        video.requireView().findViewById(R.id.video_image_art_type_more).performClick();
        PopupWindow popup = latestPopup();
        RecyclerView grid = popup.getContentView().findViewById(R.id.recyclerPopupType);
        // Two cached categories give two grid cells; clicking child 1 must move the pager to page
        // 1.
        waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) video.requireView().findViewById(R.id.video_vp_content)).getCurrentItem());
    }

    @Test
    public void videoListLoadMoreRefreshAndClicks() throws Exception {
        put(AppConfig.Companion.getServerTypeVerKey(), "3");
        VideoFragment video = host(new VideoFragment());
        RecyclerView list = firstList(video, R.id.video_content_recycler_view);
        // The first page holds 4 items.
        waitFor(() -> count(list) == 4);
        row(list, 3);
        // The next page here brings only 2, so the count goes from 4 to 6.
        waitFor(() -> count(list) == 6);
        assertEquals("五分钟学会一道菜", texts(row(list, 4)).get(0));
        EventBus.getDefault().post(new RefreshEvent("video"));
        // A refresh adds 4 items and one header: 6 + 4 + 1 = 11, with the header at position 4 and
        // the old first item at 5.
        waitFor(() -> count(list) == 11);
        assertEquals(asList("上次看到这里，点击刷新"), texts(row(list, 4)));
        assertEquals("搞笑猫咪合集", texts(row(list, 5)).get(0));

        // Rows 0, 1 and 2 open three different screens; row 2 also passes art id 203 and classify
        // 1.
        row(list, 0).performClick();
        assertOpened(WebDetailActivity.class, "http://backend.example/service/page/video/201");
        row(list, 1).performClick();
        assertOpened(DoWebViewActivity.class, "http://backend.example/service/page/video/202");
        row(list, 2).performClick();
        Intent intent = assertOpened(OtherWebDetailActivity.class, "http://backend.example/service/page/other/203");
        assertEquals("203", intent.getStringExtra("artId"));
        assertEquals("1", intent.getStringExtra("artClassify"));
    }

    @Test
    public void listReplyAfterTheViewIsGoneIsDropped() throws Exception {
        List<Throwable> crashes = new ArrayList<>(); // on a device these end the app
        // Errors RxJava cannot deliver go to this list instead of the default handler.
        RxJavaPlugins.setErrorHandler(crashes::add);
        VideoFragmentContent content = VideoFragmentContent.Companion.newVideoContent("11", "搞笑");
        // Hidden before hosting, so only the explicit onLoadmore starts a request.
        content.setUserVisibleHint(false);
        host(content).onLoadmore();
        // Removing the fragment destroys its view while the request is still in flight.
        content.getFragmentManager().beginTransaction().remove(content).commitNow();
        // Polls until the request ends, then resets the handler before the assert, so a failing
        // assert does not leave it installed.
        waitFor(() -> !VideoFragmentContent.isRequesting(content));
        RxJavaPlugins.reset();
        assertEquals(asList(), crashes);
    }

    @Test
    public void rowDropsAnEarlierCover() throws Exception {
        VideoListAdapter adapter = new VideoListAdapter(Robolectric.buildActivity(FragmentActivity.class).setup().get(), articles(
                "{'art_pic':['http://backend.example/service/img/201.png']}", "{'art_pic':[]}"));
        assertNull(coverAfterRebind(adapter).getDrawable());
    }
}
