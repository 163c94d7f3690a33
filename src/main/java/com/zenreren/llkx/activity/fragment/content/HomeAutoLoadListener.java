/*
 * Called by the article list when it wants more items. It logs the call and, only when no request
 * is in flight, asks HomeFragmentContent for the next page with refresh set to false.
 */
package com.zenreren.llkx.activity.fragment.content;

import com.zenreren.llkx.listener.ArtItemListener;

public final class HomeAutoLoadListener implements ArtItemListener {

    final HomeFragmentContent homeContent;

    HomeAutoLoadListener(HomeFragmentContent content) {
        homeContent = content;
    }

    @Override
    public void onAutoLoad() {
        HomeFragmentContent.printLog(homeContent, homeContent, HomeFragmentContent.getTAG(homeContent), "自动加载啊");
        if (!HomeFragmentContent.isRequesting(homeContent)) {
            HomeFragmentContent.requestArticles(homeContent, false);
        }
    }
}
