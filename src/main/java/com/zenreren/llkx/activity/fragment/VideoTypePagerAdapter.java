package com.zenreren.llkx.activity.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.zenreren.llkx.net.response.ArticleVideoTypeResponse;
import com.zenreren.llkx.widget.ScaleTransitionPagerTitleView;

import java.util.Collection;

public final class VideoTypePagerAdapter extends net.lucode.hackware.magicindicator.b.a.a.a_2 {

    final VideoFragment fragment;

    VideoTypePagerAdapter(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Read on every call, so the tab count follows whatever list the fragment holds now.
        return ((Collection) VideoFragment.getTypeList(this.fragment)).size();
    }

    @Override
    public net.lucode.hackware.magicindicator.b.a.a.c M(Context context) {
        net.lucode.hackware.magicindicator.b.a.b.a_2 indicator = new net.lucode.hackware.magicindicator.b.a.b.a_2(context);
        indicator.a(Color.parseColor("#FE6F61"));
        indicator.h(10.0F);
        indicator.i(6.0F);
        indicator.setMode(2);
        return (net.lucode.hackware.magicindicator.b.a.a.c)indicator;
    }

    @Override
    public net.lucode.hackware.magicindicator.b.a.a.d f(Context context, int index) {
        // index must lie within the fragment's type list, or get throws.
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView((Context)this.fragment.getContext());
        titleView.setNormalColor(Color.parseColor("#999999"));
        titleView.setSelectedColor(Color.parseColor("#000000"));
        titleView.setText((CharSequence)((ArticleVideoTypeResponse.DatasBean) VideoFragment.getTypeList(this.fragment).get(index)).getArt_typename());
        // Padding is in pixels; text size 18 is in sp.
        titleView.setPadding(25, 0, 25, 0);
        titleView.setTextSize(18.0F);
        // Each tab's listener keeps its own index for switching pages.
        titleView.setOnClickListener((View.OnClickListener)(new VideoTypeTabClickListener(this, index)));
        return (net.lucode.hackware.magicindicator.b.a.a.d)titleView;
    }
}
