package com.zenreren.llkx.activity.fragment.content;

import com.liaoinstan.springview.widget.SpringView;
import com.zenreren.llkx.R;

/**
 * Calls callFresh on the home SpringView if present; getView() must not be null when this runs.
 */
final class HomeSpringStopRunnable implements Runnable {

    final HomeFragmentContent homeContent;

    @Override
    public final void run() {
        SpringView view = homeContent.getView().findViewById(R.id.home_content_spring_view);
        if (view != null) {
            view.callFresh();
        }

    }

    HomeSpringStopRunnable(HomeFragmentContent content) {
        homeContent = content;
    }

}
