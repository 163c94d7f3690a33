/*
 * Click handler that asks HomeFragment to show its type popup; the fragment reference is all it
 * holds.
 */
package com.zenreren.llkx.activity.fragment;

import android.view.View;

final class HomeActionClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    @Override
    public final void onClick(View view) {
        HomeFragment.showTypePopup(this.homeFragment);
    }

    HomeActionClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }
}
