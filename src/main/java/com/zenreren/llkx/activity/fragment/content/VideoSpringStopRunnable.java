package com.zenreren.llkx.activity.fragment.content;

import com.liaoinstan.springview.widget.SpringView;
import com.zenreren.llkx.R;

/**
 * Casts and calls callFresh with no null check, so the video SpringView must be present.
 */
final class VideoSpringStopRunnable implements Runnable {

    final VideoFragmentContent videoContent;

    @Override
    public final void run() {
        ((SpringView) videoContent.getView().findViewById(R.id.video_content_spring_view)).callFresh();

    }

    VideoSpringStopRunnable(VideoFragmentContent content) {
        videoContent = content;
    }

}
