/*
 * Click listener that opens VideoFragment's type popup through showTypePopup on every click,
 * whatever view was clicked.
 */
package com.zenreren.llkx.activity.fragment;

import android.view.View;

final class VideoFragmentClickListener implements View.OnClickListener {

    final VideoFragment fragment;

    VideoFragmentClickListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        VideoFragment.showTypePopup(this.fragment);
    }
}
