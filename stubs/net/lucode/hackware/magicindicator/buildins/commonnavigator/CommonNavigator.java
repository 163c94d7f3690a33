// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator): a horizontally
// scrolling strip of the adapter's tab titles with its indicator laid over them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private final HorizontalScrollView scroller;
    private CommonNavigatorAdapter adapter;
    private final List<View> titles = new ArrayList<>();
    private IPagerIndicator indicator;

    public CommonNavigator(Context context) {
        super(context);
        scroller = new HorizontalScrollView(context);
        scroller.setHorizontalScrollBarEnabled(false);
        scroller.setFillViewport(true);
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    /** Builds the strip from the adapter. */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        // The library's navigator observes its adapter and rebuilds on notifyDataSetChanged; this
        // stub builds the strip once, here.
        this.adapter = adapter;
        scroller.removeAllViews();
        titles.clear();
        FrameLayout strip = new FrameLayout(getContext());
        LinearLayout row = new LinearLayout(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titles.add(title);
            row.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        strip.addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicator = adapter.getIndicator(getContext());
        indicator.setTitleViews(titles);
        strip.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scroller.addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    /** Marks the title at position selected, the others not, and scrolls it into the middle. */
    public void onPageSelected(int position) {
        for (int i = 0; i < titles.size(); i++) {
            if (i == position) ((IPagerTitleView) titles.get(i)).onSelected(i, titles.size());
            else ((IPagerTitleView) titles.get(i)).onDeselected(i, titles.size());
        }
        if (position >= 0 && position < titles.size()) {
            View title = titles.get(position);
            // The library scrolls the strip as the pager scrolls, around a settable pivot; this
            // stub scrolls only on selection, centring the title.
            scroller.smoothScrollTo(title.getLeft() + title.getWidth() / 2 - scroller.getWidth() / 2, 0);
        }
    }
}
