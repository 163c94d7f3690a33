/*
 * Typed callback for one video list request, following the same flow as the article list for
 * VideoFragmentContent. Every outcome clears the requesting flag, so VideoAutoLoadListener can ask
 * for the next page. Every outcome also ends the video SpringView's refresh or load animation when
 * the view exists. An "ok" reply advances the page, makes the reply's last_req the app-wide video
 * list, and passes any datas to handleVideoResponse. A failure logs the error message and shows it
 * in a toast.
 */
package com.zenreren.llkx.activity.fragment.content;

import com.liaoinstan.springview.widget.SpringView;
import com.zenreren.llkx.R;
import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.net.client.ApiResponse;
import com.zenreren.llkx.net.response.ArtVideoListResponse;
import com.zenreren.llkx.utils.DeviceUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles one video list request; refresh (true on pull-to-refresh) is handed unchanged to handleVideoResponse.
 */
public final class VideoListResponse extends ApiResponse<ArtVideoListResponse> {

    final boolean refresh;

    final VideoFragmentContent videoContent;

    VideoListResponse(VideoFragmentContent content, boolean refresh) {
        videoContent = content;
        this.refresh = refresh;
    }

    @Override
    public void onReqSuccess(ArtVideoListResponse result) {
        onVideoListLoaded(result);
    }

    public void onVideoListLoaded(ArtVideoListResponse result) {
        VideoFragmentContent.setRequesting(videoContent, false);
        if (Intrinsics.areEqual(result.getRet(), "ok")) {
            // Example: page 3 becomes 4 for each ok reply, whether or not datas is present; a
            // reply that is not ok leaves the page unchanged.
            VideoFragmentContent.setPage(videoContent, VideoFragmentContent.getPage(videoContent) + 1);
            if (result.getLast_req() != null) {
                // Cleared before addAll, so the shared list holds only the latest reply's entries,
                // not those from earlier pages.
                MyApplication.Companion.getMAppVideoLastReqBean().clear();
                MyApplication.Companion.getMAppVideoLastReqBean().addAll(result.getLast_req());
            }
            if (result.getDatas() != null) {
                VideoFragmentContent.handleVideoResponse(videoContent, refresh, result);
            }
        }
		SpringView view = videoContent.getView() == null ? null : videoContent.getView().findViewById(R.id.video_content_spring_view);
		if (view != null) {
			view.onFinishFreshAndLoad();
		}
    }

    @Override
    public void onReqFailed(String errMsg) {
        VideoFragmentContent.setRequesting(videoContent, false);
		SpringView view = videoContent.getView() == null ? null : videoContent.getView().findViewById(R.id.video_content_spring_view);
		if (view != null) {
			view.onFinishFreshAndLoad();
		}
        VideoFragmentContent.logFragment(videoContent, videoContent, VideoFragmentContent.getTag(videoContent), "onRequestVideoListData::onReqFailed::[errMsg = " + errMsg + "]");
        DeviceUtils.showToast("获取视频列表失败::[errMsg = " + errMsg + "]");
    }

    @Override
    public void onReqComplete() {
        // Unlike the article list, completion here also calls onFinishFreshAndLoad on the SpringView.
        VideoFragmentContent.setRequesting(videoContent, false);
		SpringView view = videoContent.getView() == null ? null : videoContent.getView().findViewById(R.id.video_content_spring_view);
		if (view != null) {
			view.onFinishFreshAndLoad();
		}
    }

}
