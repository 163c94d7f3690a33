/*
 * Click handler that opens the navigation page through ArticleJumper, using the home fragment's
 * activity as it is at the moment of the click.
 */
package com.zenreren.llkx.activity.fragment;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zenreren.llkx.utils.ArticleJumper;

final class HomeNavClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    @Override
    public final void onClick(View view) {
        ArticleJumper articleJumper = ArticleJumper.INSTANCE;
        // The activity is fetched on each click rather than stored, and the cast to Activity only
        // widens the type.
        FragmentActivity activity = this.homeFragment.getActivity();
        articleJumper.openNavPage((Activity) activity);
    }

    HomeNavClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }
}
