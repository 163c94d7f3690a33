/*
 * Handles taps on a banner in MineFragment. The tapped position picks matching entries from the
 * banner's link list and type list. A type that names a main section sends the activity there
 * through ArticleJumper, and any other type opens the link as an article when it is not empty.
 */
package com.zenreren.llkx.activity.fragment;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.zenreren.llkx.net.response.MineInfoResponse.DatasBean.MenuBean.BannerBean;
import com.zenreren.llkx.utils.ArticleJumper;

final class BannerClickListener<V extends View, M> implements BGABanner.Delegate<View, Object> {
    /**
     * Holds the parallel link and type lists that the banner position indexes into.
     */
    final BannerBean bannerBean;
    final MineFragment mineFragment;

    @Override
    public final void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
        // position must lie within both the link list and the type list. A non-String entry throws
        // ClassCastException, and a null entry becomes the text "null".
        String linkUrl = "" + this.bannerBean.getLinkUrl().get(position);
        // Known types open a main tab; anything else opens the link
        switch ("" + this.bannerBean.getOpttype().get(position)) {
            // Each section case passes a fixed code and true to jumpTo, then returns, so the link
            // is ignored for these types.
            case "me": {
                ArticleJumper.INSTANCE.jumpTo(this.mineFragment.getActivity(), "4", true);
                return;
            }
            case "st": {
                ArticleJumper.INSTANCE.jumpTo(this.mineFragment.getActivity(), "2", true);
                return;
            }
            case "home": {
                ArticleJumper.INSTANCE.jumpTo(this.mineFragment.getActivity(), "0", true);
                return;
            }
            case "task": {
                ArticleJumper.INSTANCE.jumpTo(this.mineFragment.getActivity(), "3", true);
                return;
            }
            case "video": {
                ArticleJumper.INSTANCE.jumpTo(this.mineFragment.getActivity(), "1", true);
                return;
            }
            default:
                break;
        }
        // Reached only for a type that no case matches; an empty link makes the tap do nothing.
        if (!Intrinsics.areEqual(linkUrl, "")) {
            ArticleJumper.INSTANCE.openArticle(this.mineFragment.getActivity(), linkUrl);
        }
    }

    BannerClickListener(MineFragment mineFragment, BannerBean bannerBean) {
        this.mineFragment = mineFragment;
        this.bannerBean = bannerBean;
    }
}
