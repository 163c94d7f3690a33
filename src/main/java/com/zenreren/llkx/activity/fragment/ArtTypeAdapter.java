/*
 * Supplies the article type tab strip on the home page. The count and every title come from
 * HomeFragment's art video type list, which is read again on each call. Each title gets an
 * ArtTypeClickListener that holds its index, so a tap moves the content pager to that page. The
 * indicator is a line of fixed size.
 */
package com.zenreren.llkx.activity.fragment;

import android.content.Context;
import android.graphics.Color;

import com.zenreren.llkx.net.response.ArticleVideoTypeResponse.DatasBean;
import com.zenreren.llkx.widget.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public final class ArtTypeAdapter extends CommonNavigatorAdapter {
    final HomeFragment homeFragment;

    /**
     * Index i must be below getCount(), or the list lookup throws. The title view is built from
     * the fragment's context, not from the context passed in.
     */
    @Override
    public IPagerTitleView getTitleView(Context context, int i) {
        ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(this.homeFragment.getContext());
        simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
        simplePagerTitleView.setText(((DatasBean) HomeFragment.getArtVideoTypes(this.homeFragment).get(i)).getArt_typename());
        simplePagerTitleView.setPadding(25, 0, 25, 0);
        simplePagerTitleView.setTextSize(18.0f);
        simplePagerTitleView.setOnClickListener(new ArtTypeClickListener(this, i));
        return simplePagerTitleView;
    }

    @Override
    public int getCount() {
        return HomeFragment.getArtVideoTypes(this.homeFragment).size();
    }

    /**
     * MODE_EXACTLY keeps the line at the width set with setLineWidth instead of letting it follow
     * the title.
     */
    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setColors(Color.parseColor("#FE6F61"));
        linePagerIndicator.setLineWidth(10.0f);
        linePagerIndicator.setLineHeight(6.0f);
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        return linePagerIndicator;
    }

    ArtTypeAdapter(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }
}
