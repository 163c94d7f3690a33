/*
 * Handles taps on a third floating button on the home page, using the fragment's RtFloatBean as it
 * stands when tapped. A missing bean does nothing. A type naming a main section goes there through
 * ArticleJumper, and any other type opens the link as an article.
 */
package com.zenreren.llkx.activity.fragment;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.zenreren.llkx.net.response.BottomMenuDataResponse.DatasBean.RtFloatBean;
import com.zenreren.llkx.utils.ArticleJumper;

final class RtFloatClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    @Override
    public final void onClick(View view) {
        RtFloatBean rtFloatBean = HomeFragment.getRtFloatBean(this.homeFragment);
        if (rtFloatBean != null) {
            // The concatenation turns a null link into "null", a non-empty string that passes the
            // check below and reaches openArticle.
            String linkUrl = "" + rtFloatBean.getLinkUrl();
            // Known types open a main tab; anything else opens the link
            switch ("" + rtFloatBean.getOpttype()) {
                case "me": {
                    ArticleJumper.INSTANCE.jumpTo(this.homeFragment.getActivity(), "4", true);
                    return;
                }
                case "st": {
                    ArticleJumper.INSTANCE.jumpTo(this.homeFragment.getActivity(), "2", true);
                    return;
                }
                case "home": {
                    ArticleJumper.INSTANCE.jumpTo(this.homeFragment.getActivity(), "0", true);
                    return;
                }
                case "task": {
                    ArticleJumper.INSTANCE.jumpTo(this.homeFragment.getActivity(), "3", true);
                    return;
                }
                case "video": {
                    ArticleJumper.INSTANCE.jumpTo(this.homeFragment.getActivity(), "1", true);
                    return;
                }
                default:
                    break;
            }
            // Only the empty string is turned away; a type handled above has already returned
            // before this point.
            if (!Intrinsics.areEqual(linkUrl, "")) {
                ArticleJumper.INSTANCE.openArticle(this.homeFragment.getActivity(), linkUrl);
            }
        }
    }

    RtFloatClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }
}
