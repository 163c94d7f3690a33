/*
 * Tests the collect list. collect posts each collection with OkHttp to the app's call endpoint,
 * and the JVM proxy settings from AppTest route that request to the local server. The test then
 * signs in by writing the open id to shared preferences and opens CollectActivity. It waits on the
 * adapter count, drags the spring view up to load the next page, and clicks a row to check the
 * intent it starts.
 */
package com.zenreren.llkx.activity.collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.zenreren.llkx.AppTest;
import com.zenreren.llkx.R;
import com.zenreren.llkx.activity.web.OtherWebDetailActivity;
import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CollectTest extends AppTest {

    /** The user collects an article, as the detail page does. */
    private static void collect(String openid, String artId) throws Exception {
        // opttype selects the operation by the collect key from AppConfig, and jdata carries
        // openid and art_id nested under data as a JSON string.
        FormBody form = new FormBody.Builder().add("opttype", AppConfig.Companion.getCollectKey())
                .add("jdata", "{\"data\":{\"openid\":\"" + openid + "\",\"art_id\":\"" + artId + "\"}}").build();
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url("http://backend.example/service/minfo/call.action").post(form).build()).execute()) {
            assertEquals(200, r.code());
        }
    }

    /** A finger pulls the list up from its bottom. */
    private static void pullUp(View spring) {
        // Every event uses the same timestamp t. The finger goes down at y 700 and moves up in 50
        // px steps to 300, which is 8 moves and a 400 px upward drag, then lifts at 300.
        long t = SystemClock.uptimeMillis();
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 700, 0));
        for (int y = 650; y >= 300; y -= 50) {
            spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    @Test
    public void collectedArticlesArePaged() throws Exception {
        // Five collections go to o1001 and one to o1002. With a first page of 4, o1001's fifth
        // article can only arrive through the next page.
        for (String id : new String[]{"101", "102", "103", "104", "105"}) collect("o1001", id);
        collect("o1002", "106");
        SharedPrefsUtils.putString(MyApplication.getMappContext(), AppConfig.Companion.getOpenIdKey(), "o1001");
        CollectActivity a = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.collect_list_view);
        // await idles the main looper until the first page's reply has been bound.
        await(() -> list.getAdapter().getItemCount() == 4);
        // Scroll to the last row and let 500 ms of looper clock pass, so the list rests at its
        // bottom before the drag.
        list.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        pullUp(a.findViewById(R.id.collect_spring_view));
        // A count of 4 rising to exactly 5 means the pull loaded the remaining item, and o1002's
        // article 106 is not among the rows.
        await(() -> list.getAdapter().getItemCount() == 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // Rows are in collection order here, so position 3 is expected to carry art id 104.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OtherWebDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("104", page.getStringExtra("artId"));
    }
}
