package com.evrovan.feedads.api;

import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.listener.AdInteractionListener;

/**
 * One ad handed to the host, with the templates it was asked for.
 */
public class AdData {

    private final AdInfo adInfo;
    private final int[] templates;
    private AdInteractionListener adListener;

    public AdData(AdInfo adInfo, int[] templates) {
        this.adInfo = adInfo;
        this.templates = templates;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdListener(AdInteractionListener adListener) {
        this.adListener = adListener;
    }
}
