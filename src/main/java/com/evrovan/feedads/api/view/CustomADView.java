package com.evrovan.feedads.api.view;

import com.evrovan.feedads.data.entity.request.AdRequest;

/**
 * An ad the host draws itself: it only carries the request.
 */
public class CustomADView {

    final AdRequest request;

    public CustomADView(AdRequest request) {
        this.request = request;
    }
}
