/*
 * Checks AdPagerAdapter's looping: the padded pages, the timed auto-advance, the jump back from
 * each padding page, and that pause stops the timer.
 */
package com.evrovan.feedads.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdPagerAdapterTest {

    @Test
    public void loopsAndScrollsByItself() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // createView builds each page as a TextView showing the item; onPageScrolled is left
        // empty.
        AdPagerAdapter<String> adapter = new AdPagerAdapter<String>(activity, new ArrayList<>(Arrays.asList("a", "b", "c")), pager) {
            @Override
            protected View createView(String bean) {
                TextView view = new TextView(context);
                view.setText(bean);
                return view;
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }
        };
        // Three items become five pages: a copy of the last item in front and a copy of the first
        // item at the end.
        assertEquals(5, adapter.getCount()); // c a b c a
        assertEquals(1, pager.getCurrentItem());
        // Three seconds of main-looper time move the pager one page on, from a to b.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, pager.getCurrentItem());

        // Settling on the trailing copy of a jumps to the real a at page 1; settling on the
        // leading copy of c jumps to the real c at page 3.
        adapter.onPageSelected(4);
        adapter.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertEquals(1, pager.getCurrentItem());
        adapter.onPageSelected(0);
        adapter.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertEquals(3, pager.getCurrentItem());

        adapter.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(3, pager.getCurrentItem());
    }
}
