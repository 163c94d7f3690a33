/*
 * Base for the home and video tab tests. A @Before stores open id o1001, and host adds a fragment
 * with commitNow to a newly built FragmentActivity, keeping its controller for the @After to tear
 * down. The helpers read and write shared preferences, wait while moving the main looper clock,
 * collect visible texts, build list items from JSON, and reach rows, popups and started intents
 * through Robolectric shadows. host keeps one controller, so calling it again in a test means only
 * the last activity is torn down.
 */
package com.zenreren.llkx.activity.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenreren.llkx.AppTest;
import com.zenreren.llkx.R;
import com.zenreren.llkx.net.response.ArtVideoListResponse;
import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.SharedPrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Home and video tab tests: the tab hosted in a plain activity, signed in as user o1001. */
public abstract class TabTest extends AppTest {
    private ActivityController<FragmentActivity> controller;

    @Before
    public void signIn() {
        // Runs before every test, so subclasses start signed in unless a test overwrites the id.
        put(AppConfig.Companion.getOpenIdKey(), "o1001");
    }

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }

    protected <F extends Fragment> F host(F fragment) {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow creates the fragment and its view before returning, so requireView works as
        // soon as host returns.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    protected static void put(String key, String value) {
        SharedPrefsUtils.putString(MyApplication.getMappContext(), key, value);
    }

    protected static String get(String key) {
        // A missing key reads as "".
        return SharedPrefsUtils.getString(MyApplication.getMappContext(), key, "");
    }

    /** Runs the main looper with its clock moving until done holds. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        await(() -> {
            // await alone runs only tasks already due; advancing 20 ms per check also lets delayed
            // posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    /** The texts shown in a view and its children, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only each view's own visibility is checked, and children are walked whatever their
        // parent's visibility.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** List items read from JSON objects. */
    protected static List<Object> articles(String... json) {
        List<Object> items = new ArrayList<>();
        // Each string is parsed into one DatasBean, in the order given.
        for (String item : json) items.add(new Gson().fromJson(item, ArtVideoListResponse.DatasBean.class));
        return items;
    }

    /** Binds item 0 to a laid-out row and waits for its cover, then binds item 1 to the same row. */
    protected static ImageView coverAfterRebind(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) throws InterruptedException {
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        // The width is exactly 1000 px and the height is left open; the row is then laid out at
        // its measured height, so the cover has a size to load into.
        row.itemView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.itemView.layout(0, 0, 1000, row.itemView.getMeasuredHeight());
        ImageView cover = row.itemView.findViewById(R.id.item_art_fm_img);
        adapter.bindViewHolder(row, 0);
        // Item 0's cover must arrive first, so that binding item 1 shows whether the earlier image
        // is cleared; callers assert null.
        waitFor(() -> cover.getDrawable() != null);
        adapter.bindViewHolder(row, 1);
        return cover;
    }

    /** The list page of the first category. */
    protected static RecyclerView firstList(Fragment tab, int listId) throws InterruptedException {
        // The tab's pages are child fragments, and index 0 is taken as the first category.
        waitFor(() -> !tab.getChildFragmentManager().getFragments().isEmpty());
        return tab.getChildFragmentManager().getFragments().get(0).getView().findViewById(listId);
    }

    /** Row i of a list, scrolled into sight. */
    protected static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        // The 50 ms idle lets layout bind the row; a position that is still not laid out yields no
        // holder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    protected static PopupWindow latestPopup() {
        // The most recently shown popup window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static Intent nextStarted() {
        // Returns and removes the oldest intent not yet read, or null if there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
