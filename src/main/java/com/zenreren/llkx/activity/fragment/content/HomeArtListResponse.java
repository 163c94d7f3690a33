/*
 * Callback for one home article list request that keeps HomeFragmentContent's paging state in step
 * with the server's reply. Every outcome clears the fragment's requesting flag, so
 * HomeAutoLoadListener can start the next page. An "ok" reply advances the page, replaces the
 * app-wide last-request list, and passes any datas to applyArtList. Both success and failure end
 * the SpringView's refresh or load animation, and failure also logs the error message and shows it
 * in a toast.
 */
package com.zenreren.llkx.activity.fragment.content;

import com.liaoinstan.springview.widget.SpringView;
import com.zenreren.llkx.R;
import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.net.client.ApiResponse;
import com.zenreren.llkx.net.response.ArtVideoListResponse;
import com.zenreren.llkx.utils.DeviceUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles one article list request; refresh (true on pull-to-refresh) is handed unchanged to applyArtList.
 */
public final class HomeArtListResponse extends ApiResponse {

    final HomeFragmentContent homeContent;

    final boolean refresh;

    HomeArtListResponse(HomeFragmentContent content, boolean refresh) {
        homeContent = content;
        this.refresh = refresh;
    }

    @Override
    public void onReqSuccess(Object result) {
        // result must be an ArtVideoListResponse; the cast throws ClassCastException for any other
        // type.
        onArtListLoaded((ArtVideoListResponse) result);
    }

    public void onArtListLoaded(ArtVideoListResponse result) {
        HomeFragmentContent.setRequesting(homeContent, false);
        if (Intrinsics.areEqual(result.getRet(), "ok")) {
            HomeFragmentContent content = homeContent;
            // The page goes up by one for each ok reply, for example from 1 to 2, even when datas
            // is null.
            HomeFragmentContent.setPage(content, HomeFragmentContent.getPage(content) + 1);
            if (result.getLast_req() != null) {
                // Clearing before addAll leaves the shared list holding only this reply's last_req
                // entries, not entries collected across pages.
                MyApplication.Companion.getMAppArticleLastReqBean().clear();
                List<ArtVideoListResponse.LastReqBean> lastReqBeanList = MyApplication.Companion.getMAppArticleLastReqBean();
                List<ArtVideoListResponse.LastReqBean> response = result.getLast_req();
				lastReqBeanList.addAll(response);
            }
            if (result.getDatas() != null) {
                HomeFragmentContent.applyArtList(homeContent, refresh, result);
            }

        }
        SpringView view = homeContent.getView() == null ? null : homeContent.getView().findViewById(R.id.home_content_spring_view);
        if (view != null) {
            view.onFinishFreshAndLoad();
        }
    }

    @Override
    public void onReqFailed(String errMsg) {
        HomeFragmentContent.setRequesting(homeContent, false);
        HomeFragmentContent.printLog(homeContent, homeContent, HomeFragmentContent.getTAG(homeContent), "onRequestArtListData::onReqFailed::[errMsg = " + errMsg + "]");
        SpringView view = homeContent.getView() == null ? null : homeContent.getView().findViewById(R.id.home_content_spring_view);
        if (view != null) {
            view.onFinishFreshAndLoad();
        }
        DeviceUtils.showToast("获取文章列表失败::[errMsg = " + errMsg + "]");
    }

    @Override
    public void onReqComplete() {
        HomeFragmentContent.setRequesting(homeContent, false);
    }

}
