/*
 * Click handler for one type title: it stores the title's index and, on a tap, moves the home
 * fragment's article pager to that page.
 */
package com.zenreren.llkx.activity.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenreren.llkx.R;

final class ArtTypeClickListener implements View.OnClickListener {
    final ArtTypeAdapter adapter;
    final int position;

    @Override
    public final void onClick(View view) {
        // The one-argument setCurrentItem lets the pager animate, unlike the popup path in
        // ArtTypeSelectListener, which passes false.
        ViewPager viewPager = (ViewPager) this.adapter.homeFragment.getView().findViewById(R.id.home_vp_art_content);
        viewPager.setCurrentItem(this.position);
    }

    ArtTypeClickListener(ArtTypeAdapter artTypeAdapter, int i) {
        this.adapter = artTypeAdapter;
        this.position = i;
    }
}
