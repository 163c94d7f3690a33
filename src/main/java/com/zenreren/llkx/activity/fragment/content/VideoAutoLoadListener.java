/*
 * On an auto-load signal from the video list, requests the next page with refresh set to false,
 * unless a video request is already in flight.
 */
package com.zenreren.llkx.activity.fragment.content;

import com.zenreren.llkx.listener.ArtItemListener;

public final class VideoAutoLoadListener implements ArtItemListener {

    final VideoFragmentContent videoContent;

    VideoAutoLoadListener(VideoFragmentContent content) {
        videoContent = content;
    }

    @Override
    public void onAutoLoad() {
        if (!VideoFragmentContent.isRequesting(videoContent)) {
            VideoFragmentContent.requestVideoList(videoContent, false);
        }
    }

}
