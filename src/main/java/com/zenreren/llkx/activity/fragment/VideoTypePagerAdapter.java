/*
 * Builds VideoFragment's MagicIndicator tabs from the fragment's type list: one tab per entry,
 * titled with its art_typename, under a fixed-size line indicator. Tapping a tab moves the content
 * pager to that tab's index. The count and titles are read live from the fragment, so they reflect
 * whichever list is set when the navigator queries the adapter.
 */
package com.zenreren.llkx.activity.fragment;

import android.content.Context;
import android.graphics.Color;

import com.zenreren.llkx.widget.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public final class VideoTypePagerAdapter extends CommonNavigatorAdapter {

    final VideoFragment fragment;

    VideoTypePagerAdapter(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The tab count equals the type list size, so an empty list yields no tabs.
        return VideoFragment.getTypeList(this.fragment).size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(Color.parseColor("#FE6F61"));
        indicator.setLineWidth(10.0F);
        indicator.setLineHeight(6.0F);
        // MODE_EXACTLY keeps the line at its set width of 10 instead of the width of the title
        // text.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // The title view is built with the fragment's context rather than the one passed in, and
        // uses grey #999999 when unselected and black when selected.
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(this.fragment.getContext());
        titleView.setNormalColor(Color.parseColor("#999999"));
        titleView.setSelectedColor(Color.parseColor("#000000"));
        titleView.setText(VideoFragment.getTypeList(this.fragment).get(index).getArt_typename());
        titleView.setPadding(25, 0, 25, 0);
        titleView.setTextSize(18.0F);
        // Each tab gets its own listener holding its index, so a tap on tab 2 selects pager page
        // 2.
        titleView.setOnClickListener(new VideoTypeTabClickListener(this, index));
        return titleView;
    }
}
