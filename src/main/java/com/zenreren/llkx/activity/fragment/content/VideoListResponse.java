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
 * Handles one video list request; loadMore is handed unchanged to handleVideoResponse.
 */
public final class VideoListResponse extends ApiResponse {

    final boolean loadMore;

    final VideoFragmentContent videoContent;

    VideoListResponse(VideoFragmentContent content, boolean loadMore) {
        videoContent = content;
        this.loadMore = loadMore;
    }

    @Override
    public void onReqSuccess(Object result) {
        onVideoListLoaded((ArtVideoListResponse) result);
    }

    public void onVideoListLoaded(ArtVideoListResponse result) {
        // The flag clears before the reply is checked, so a non-"ok" reply still lets auto-load
        // ask again.
        VideoFragmentContent.setRequesting(videoContent, false);
        if (Intrinsics.areEqual(result.getRet(), "ok")) {
            VideoFragmentContent content = videoContent;
            // The page advances only on an "ok" reply, e.g. page 2 becomes 3; failed or rejected
            // replies keep the same page.
            VideoFragmentContent.setPage(content, VideoFragmentContent.getPage(content) + 1);
            if (result.getLast_req() != null) {
                // The shared video last-request list is replaced, not appended to, and kept as is
                // when the reply has none.
                MyApplication.Companion.getMAppVideoLastReqBean().clear();
                List<ArtVideoListResponse.LastReqBean> lastReqBeanList = MyApplication.Companion.getMAppVideoLastReqBean();
				List<ArtVideoListResponse.LastReqBean> response = result.getLast_req();
                lastReqBeanList.addAll(response);
            }
            if (result.getDatas() != null) {
                VideoFragmentContent.handleVideoResponse(videoContent, loadMore, result);
            }
        }
		// Runs for every reply that arrives, "ok" or not.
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
