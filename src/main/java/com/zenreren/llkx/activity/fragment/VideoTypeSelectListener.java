/*
 * Item listener for the video type popup: choosing a position dismisses the popup, moves the
 * indicator to that tab and jumps the content pager there without animation.
 */
package com.zenreren.llkx.activity.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import com.zenreren.llkx.R;
import com.zenreren.llkx.listener.ItemClickListener;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class VideoTypeSelectListener implements ItemClickListener {

    final VideoFragment fragment;
    final PopupWindow popupWindow;

    VideoTypeSelectListener(VideoFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The popup is dismissed before the indicator is updated. The indicator then gets
        // onPageSelected and a zero-offset onPageScrolled so its highlight lands on the chosen tab
        // at once.
        this.popupWindow.dismiss();
        ((MagicIndicator)this.fragment.getView().findViewById(R.id.video_mi_art_type)).onPageSelected(position);
        ((MagicIndicator)this.fragment.getView().findViewById(R.id.video_mi_art_type)).onPageScrolled(position, 0.0F, 0);
        ((ViewPager)this.fragment.getView().findViewById(R.id.video_vp_content)).setCurrentItem(position, false);
    }
}
