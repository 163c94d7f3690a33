package com.zenreren.llkx.activity.fragment;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.zenreren.llkx.net.response.MineInfoResponse.DatasBean.MenuBean.BannerBean;
import com.zenreren.llkx.utils.ArticleJumper;

/**
 * Opens the target of a tapped banner slide, reading the type and link lists at the slide's index.
 */
final class BannerClickListener<V extends View, M> implements BGABanner.Delegate<View, Object> {
    final BannerBean bannerBean;
    final MineFragment mineFragment;

    @Override
    public final void onBannerItemClick(BGABanner banner, View view, Object model, int i) {
        // Index i must lie within both the link list and the type list. A non-String entry throws
        // ClassCastException, and a null entry becomes the text "null".
        String linkUrl = "" + ((String) this.bannerBean.getLinkUrl().get(i));
        // Known types open a main tab; anything else opens the link
        switch ("" + ((String) this.bannerBean.getOpttype().get(i))) {
            // Each known type jumps with a fixed value: home 0, video 1, st 2, task 3, me 4. The
            // link is ignored for these types.
            case "me": {
                ArticleJumper articleJumper = ArticleJumper.INSTANCE;
                FragmentActivity activity = this.mineFragment.getActivity();
                articleJumper.jumpTo((Activity) activity, "4", true);
                return;
            }
            case "st": {
                ArticleJumper articleJumper = ArticleJumper.INSTANCE;
                FragmentActivity activity2 = this.mineFragment.getActivity();
                articleJumper.jumpTo((Activity) activity2, "2", true);
                return;
            }
            case "home": {
                ArticleJumper articleJumper = ArticleJumper.INSTANCE;
                FragmentActivity activity3 = this.mineFragment.getActivity();
                articleJumper.jumpTo((Activity) activity3, "0", true);
                return;
            }
            case "task": {
                ArticleJumper articleJumper = ArticleJumper.INSTANCE;
                FragmentActivity activity4 = this.mineFragment.getActivity();
                articleJumper.jumpTo((Activity) activity4, "3", true);
                return;
            }
            case "video": {
                ArticleJumper articleJumper = ArticleJumper.INSTANCE;
                FragmentActivity activity5 = this.mineFragment.getActivity();
                articleJumper.jumpTo((Activity) activity5, "1", true);
                return;
            }
            default:
                break;
        }
        // Only a type outside the cases above reaches the link.
        if (!Intrinsics.areEqual(linkUrl, "")) {
            ArticleJumper articleJumper = ArticleJumper.INSTANCE;
            FragmentActivity activity6 = this.mineFragment.getActivity();
            articleJumper.openArticle((Activity) activity6, linkUrl);
        }
    }

    BannerClickListener(MineFragment mineFragment, BannerBean bannerBean) {
        this.mineFragment = mineFragment;
        this.bannerBean = bannerBean;
    }
}
