package com.zenreren.llkx.activity.fragment;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.zenreren.llkx.utils.ArticleJumper;

/**
 * h only logs; i logs and then opens the fxst page.
 */
public final class GuideStateListener implements com.app.hubert.guide.b.b_2 {
    final MineFragment mineFragment;

    @Override
    public void h(com.app.hubert.guide.a.b_2 controller) {
        Log.i(MineFragment.getTag(this.mineFragment), "onShowed: 显示啦 引导层");
    }

    @Override
    public void i(com.app.hubert.guide.a.b_2 controller) {
        Log.i(MineFragment.getTag(this.mineFragment), "onRemoved: 隐藏啦 引导层");
        // getActivity() is null once the fragment is detached, so the jump is skipped in that
        // case.
        if (this.mineFragment.getActivity() != null) {
            ArticleJumper articleJumper = ArticleJumper.INSTANCE;
            FragmentActivity activity = this.mineFragment.getActivity();
            articleJumper.openByType((Activity) activity, "fxst");
        }
    }

    GuideStateListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }
}
