/*
 * Per-tab click handler created by VideoTypePagerAdapter: a click moves VideoFragment's content
 * pager to this tab's position, reaching the fragment through the adapter.
 */
package com.zenreren.llkx.activity.fragment;

import kotlin.jvm.internal.Intrinsics;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenreren.llkx.R;

final class VideoTypeTabClickListener implements View.OnClickListener {

    final VideoTypePagerAdapter adapter;
    /**
     * The index of the pager page this tab maps to, fixed when the tab is built.
     */
    final int position;

    VideoTypeTabClickListener(VideoTypePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ViewPager pager = (ViewPager)this.adapter.fragment.getView().findViewById(R.id.video_vp_content);
        Intrinsics.checkExpressionValueIsNotNull(pager, "video_vp_content");
        // This is the animated form of setCurrentItem, whereas the popup path jumps without
        // animation.
        pager.setCurrentItem(this.position);
    }
}
