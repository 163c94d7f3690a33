package com.zenreren.llkx.activity.fragment.content;

import com.liaoinstan.springview.widget.SpringView;
import com.zenreren.llkx.R;

/**
 * Calls callFresh on the video SpringView if present; getView() must not be null when this runs.
 */
final class VideoSpringRefreshRunnable implements Runnable {

    final VideoFragmentContent videoContent;

    @Override
    public final void run() {
        SpringView view = videoContent.getView().findViewById(R.id.video_content_spring_view);
        if (view != null) {
            view.callFresh();
        }

    }

    VideoSpringRefreshRunnable(VideoFragmentContent content) {
        videoContent = content;
    }

}
