/*
 * Watches the guide layer shown over MineFragment. The removal of the layer, not its appearance,
 * is what leads the user on to the next page.
 */
package com.zenreren.llkx.activity.fragment;

import android.util.Log;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.zenreren.llkx.utils.ArticleJumper;

/**
 * onShowed only logs; onRemoved logs and then opens the fxst page.
 */
public final class GuideStateListener implements OnGuideChangedListener {
    final MineFragment mineFragment;

    @Override
    public void onShowed(Controller controller) {
        Log.i(MineFragment.getTag(this.mineFragment), "onShowed: 显示啦 引导层");
    }

    @Override
    public void onRemoved(Controller controller) {
        Log.i(MineFragment.getTag(this.mineFragment), "onRemoved: 隐藏啦 引导层");
        // getActivity() returns null once the fragment is detached, so the jump is skipped if the
        // layer goes away after that.
        if (this.mineFragment.getActivity() != null) {
            ArticleJumper.INSTANCE.openByType(this.mineFragment.getActivity(), "fxst");
        }
    }

    GuideStateListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }
}
