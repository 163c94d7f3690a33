/*
 * Tests the home tab, which TabTest hosts in a plain activity. Two stored type versions decide
 * whether the category strip is filled from the server or from the cache. Other tests cover the
 * more popup that picks a pager page, the floating images and search hints driven by EventBus
 * events, and the article list's paging, refresh header and row clicks. A last group checks that
 * only the recommended category shows the cached list, and how the adapter treats covers and a
 * last three-image row. Waits use waitFor, which moves the main looper clock, and started intents
 * are read from the application shadow in the order they were started.
 */
package com.zenreren.llkx.activity.fragment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.zenreren.llkx.R;
import com.zenreren.llkx.activity.fragment.content.HomeFragmentContent;
import com.zenreren.llkx.activity.main.MainActivity;
import com.zenreren.llkx.activity.search.SearchActivity;
import com.zenreren.llkx.activity.web.DoWebViewActivity;
import com.zenreren.llkx.activity.web.OtherWebDetailActivity;
import com.zenreren.llkx.activity.web.WebDetailActivity;
import com.zenreren.llkx.adapter.ArticleListAdapter;
import com.zenreren.llkx.c.LtFloatHolder;
import com.zenreren.llkx.c.RbFloatHolder;
import com.zenreren.llkx.c.RefreshEvent;
import com.zenreren.llkx.c.RtFloatHolder;
import com.zenreren.llkx.event.SearchHintEvent;
import com.zenreren.llkx.net.response.ArtVideoListResponse;
import com.zenreren.llkx.net.response.BottomMenuDataResponse.DatasBean;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.CacheUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class HomeTabTest extends TabTest {
    /**
     * Three categories in single-quoted JSON, stored as the cached list; the strip and popup tests
     * compare against these names.
     */
    private static final String TYPES = "[{'art_type':'1','art_typename':'推荐'},{'art_type':'2','art_typename':'科技'},{'art_type':'3','art_typename':'生活'}]";

    /**
     * Equal server and local versions, both "3", are how these tests have the categories read from
     * the cache key instead of fetched.
     */
    private static void cachedTypes(String json) {
        put(AppConfig.Companion.getServerTypeVerKey(), "3");
        put(AppConfig.Companion.getLocalTypeVerKey(), "3");
        put(AppConfig.Companion.getArtTypesCacheKey(), json);
    }

    @Test
    public void categoriesFromServerWhenVersionChanged() throws Exception {
        // Server version 3 against local 2: the fragment is expected to fetch the categories, then
        // store 3 as the local version and cache the list, as the asserts below check.
        put(AppConfig.Companion.getServerTypeVerKey(), "3");
        put(AppConfig.Companion.getLocalTypeVerKey(), "2");
        HomeFragment home = host(new HomeFragment());
        View strip = home.requireView().findViewById(R.id.home_mi_art_type);
        // Waits until three tabs are in the strip; texts gathers visible TextViews depth-first, so
        // their order matches the strip.
        waitFor(() -> texts(strip).size() == 3);
        assertEquals(asList("推荐", "科技", "生活"), texts(strip));
        assertEquals("3", get(AppConfig.Companion.getLocalTypeVerKey()));
        assertTrue(get(AppConfig.Companion.getArtTypesCacheKey()).contains("科技"));
        // the first category's list loads once shown
        RecyclerView list = firstList(home, R.id.home_content_recycler_view);
        waitFor(() -> texts(list).contains("手机新品发布会今日举行"));
    }

    @Test
    public void categoriesFromCacheWhenVersionSame() {
        // The cache holds a category the server does not send, so seeing it proves no fetch
        // replaced it; it is asserted without waiting because the cache is read while the fragment
        // is added.
        cachedTypes("[{'art_type':'2','art_typename':'缓存分类'}]");
        HomeFragment home = host(new HomeFragment());
        assertEquals(asList("缓存分类"), texts(home.requireView().findViewById(R.id.home_mi_art_type)));
    }

    @Test
    public void morePopupSelectsPage() throws Exception {
        cachedTypes(TYPES);
        HomeFragment home = host(new HomeFragment());
        home.requireView().findViewById(R.id.home_image_art_type_more).performClick();
        PopupWindow popup = latestPopup();
        RecyclerView grid = popup.getContentView().findViewById(R.id.pop_rv_content);
        // The grid's cells appear only after layout passes, so the wait idles the looper until all
        // three children exist.
        waitFor(() -> grid.getChildCount() == 3);
        assertEquals(asList("推荐", "科技", "生活"), texts(grid));
        // Child 2 is the third category; clicking it must close the popup and move the pager to
        // page 2.
        grid.getChildAt(2).performClick();
        assertFalse(popup.isShowing());
        assertEquals(2, ((ViewPager) home.requireView().findViewById(R.id.home_vp_art_content)).getCurrentItem());
    }

    @Test
    public void floatsHintsAndSearch() throws Exception {
        cachedTypes(TYPES);
        View view = host(new HomeFragment()).requireView();
        Gson gson = new Gson();
        // The left float has display '0', which should hide the top-left image; the right and
        // bottom-right floats use '1'.
        EventBus.getDefault().post(new LtFloatHolder(gson.fromJson("{'display':'0','opttype':'me'}", DatasBean.LtFloatBean.class)));
        EventBus.getDefault().post(new RtFloatHolder(gson.fromJson("{'display':'1','picUrl':'http://backend.example/service/img/rt.png','opttype':'task'}", DatasBean.RtFloatBean.class)));
        EventBus.getDefault().post(new RbFloatHolder(gson.fromJson("{'display':'1','opttype':'','linkUrl':'http://backend.example/service/page/lottery'}", DatasBean.RbFloatBean.class)));
        // With two hints, texts sees only the first, because the flipper shows one child; the
        // second is child 1, and the flipper keeps flipping.
        EventBus.getDefault().post(new SearchHintEvent(new ArrayList<>(asList("手机", "家常菜"))));
        assertEquals(View.GONE, view.findViewById(R.id.home_image_top_left).getVisibility());
        ViewFlipper hints = view.findViewById(R.id.home_tool_bar_search_view_flipper);
        assertEquals(asList("手机"), texts(hints));
        assertEquals("家常菜", ((TextView) hints.getChildAt(1)).getText().toString());
        assertTrue(hints.isFlipping());
        // The right image loads from its picUrl, so the test waits for a drawable before clicking
        // it.
        waitFor(() -> ((ImageView) view.findViewById(R.id.home_image_top_right)).getDrawable() != null);

        view.findViewById(R.id.home_image_top_right).performClick();
        // The right float's opttype 'task' opens MainActivity with btnId 3; the bottom-right float
        // has an empty opttype and opens its linkUrl in DoWebViewActivity.
        Intent intent = nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("btnId"));
        view.findViewById(R.id.home_content_rb_float_image).performClick();
        intent = nextStarted();
        assertEquals(DoWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://backend.example/service/page/lottery", intent.getStringExtra("loadUrl"));
        view.findViewById(R.id.home_ll_top_search_layout).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void articleListLoadMoreRefreshAndClicks() throws Exception {
        cachedTypes(TYPES);
        HomeFragment home = host(new HomeFragment());
        RecyclerView list = firstList(home, R.id.home_content_recycler_view);
        // The first page holds 4 articles.
        waitFor(() -> count(list) == 4);
        // the last row shown asks for the next page
        row(list, 3);
        // Pages hold 4 items here, so 4 becomes 8, and row 4 is the first row of the second page.
        waitFor(() -> count(list) == 8);
        assertEquals("家常菜做法合集", texts(row(list, 4)).get(0));
        // a second tap on the tab: new items on top, the header above the older ones
        EventBus.getDefault().post(new RefreshEvent("article"));
        // A refresh adds 4 new items and one header: 8 + 4 + 1 = 13. The new items take positions
        // 0 to 3, the header sits at 4, and the old first item moves to 5.
        waitFor(() -> count(list) == 13);
        assertEquals(asList("上次看到这里，点击刷新"), texts(row(list, 4)));
        assertEquals("手机新品发布会今日举行", texts(row(list, 5)).get(0));
        // tapping the header refreshes again; one header only
        row(list, 4).performClick();
        // The second refresh adds 4 items and a new header but drops the old header: 13 + 4 + 1 -
        // 1 = 17, with the header again at 4.
        waitFor(() -> count(list) == 17);
        assertEquals(asList("上次看到这里，点击刷新"), texts(row(list, 4)));
        assertEquals("手机新品发布会今日举行", texts(row(list, 5)).get(0));

        // Rows 0, 1 and 3 each open a different screen with their loadUrl; row 3 also passes its
        // art id and classify.
        row(list, 0).performClick();
        assertOpened(WebDetailActivity.class, "http://backend.example/service/page/article/101");
        row(list, 1).performClick();
        assertOpened(DoWebViewActivity.class, "http://backend.example/service/page/article/102");
        row(list, 3).performClick();
        Intent intent = assertOpened(OtherWebDetailActivity.class, "http://backend.example/service/page/other/104");
        assertEquals("104", intent.getStringExtra("artId"));
        assertEquals("2", intent.getStringExtra("artClassify"));
    }

    @Test
    public void onlyFirstTabShowsCachedList() throws Exception {
        // Cache slot 1 receives one article, which only the recommended category is expected to
        // show.
        CacheUtils.saveCache(RuntimeEnvironment.getApplication(), 1, new Gson().fromJson(
                "{'ret':'ok','datas':[{'art_id':'9','art_title':'缓存文章','art_picmode':'M_TL_PR'}]}", ArtVideoListResponse.class));
        // another tab's list, once loaded, leaves the recommended tab's cache as it was
        HomeFragmentContent shown = host(HomeFragmentContent.Companion.newHomeContent("2", "科技"));
        waitFor(() -> count(shown.requireView().findViewById(R.id.home_content_recycler_view)) > 0);
        HomeFragmentContent recommended = HomeFragmentContent.Companion.newHomeContent("1", "推荐");
        // Both fragments are hidden before hosting and counted right after commitNow: 1 cached row
        // for category 1 and none for category 2.
        recommended.setUserVisibleHint(false);
        RecyclerView list = host(recommended).requireView().findViewById(R.id.home_content_recycler_view);
        assertEquals(1, count(list));
        assertEquals("缓存文章", texts(row(list, 0)).get(0));
        HomeFragmentContent other = HomeFragmentContent.Companion.newHomeContent("2", "科技");
        other.setUserVisibleHint(false);
        assertEquals(0, count(host(other).requireView().findViewById(R.id.home_content_recycler_view)));
    }


    @Test
    public void rowsDropAnEarlierCoverAndALastThreeImageRowLoadsMore() throws Exception {
        // The adapter is built directly on a plain activity with three items: a row with a cover,
        // a row of the same mode without one, and an M_TT_PB3 row.
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArticleListAdapter adapter = new ArticleListAdapter(screen, articles(
                "{'art_picmode':'M_TL_PR','art_pic':['http://backend.example/service/img/101.png']}",
                "{'art_picmode':'M_TL_PR'}", "{'art_picmode':'M_TT_PB3'}"));
        // A one-element array lets the lambda count calls.
        int[] loads = {0};
        adapter.setLoadMoreListener(() -> loads[0]++);
        // Rebinding a row from an item with a cover to one without must clear the image; the
        // second adapter checks the same for art_classify '1' rows.
        assertNull(coverAfterRebind(adapter).getDrawable());
        assertNull(coverAfterRebind(new ArticleListAdapter(screen, articles(
                "{'art_classify':'1','art_pic':['http://backend.example/service/img/101.png']}", "{'art_classify':'1'}"))).getDrawable());
        // Binding the last item, a three-image row, must call the load-more listener exactly once.
        adapter.bindViewHolder(adapter.createViewHolder(new FrameLayout(screen), adapter.getItemViewType(2)), 2);
        assertEquals(1, loads[0]);
    }

    /**
     * Also used by VideoTabTest. It takes the next started intent, so each call must directly
     * follow the click it checks.
     */
    static Intent assertOpened(Class<?> page, String url) {
        Intent intent = nextStarted();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("loadUrl"));
        return intent;
    }
}
