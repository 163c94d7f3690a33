/*
 * Handles a choice in the article type popup. It closes the popup, then moves both the type
 * indicator and the content pager straight to the chosen index.
 */
package com.zenreren.llkx.activity.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import com.zenreren.llkx.R;
import com.zenreren.llkx.listener.ItemClickListener;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ArtTypeSelectListener implements ItemClickListener {
    final HomeFragment homeFragment;
    final PopupWindow popupWindow;

    ArtTypeSelectListener(HomeFragment homeFragment, PopupWindow popupWindow) {
        this.homeFragment = homeFragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(View view, int i) {
        // The indicator gets the selection and a zero-offset scroll directly, and the pager jumps
        // with smooth scrolling off, so both land on index i with no animation.
        this.popupWindow.dismiss();
        ((MagicIndicator) this.homeFragment.getView().findViewById(R.id.home_mi_art_type)).onPageSelected(i);
        ((MagicIndicator) this.homeFragment.getView().findViewById(R.id.home_mi_art_type)).onPageScrolled(i, 0.0f, 0);
        ((ViewPager) this.homeFragment.getView().findViewById(R.id.home_vp_art_content)).setCurrentItem(i, false);
    }
}
