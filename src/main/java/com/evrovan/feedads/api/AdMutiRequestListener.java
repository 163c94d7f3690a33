package com.evrovan.feedads.api;

import java.util.List;

/**
 * Outcome of a batch: onComplete always, then onAllSuccess or onPartSuccess when some ads came
 * back; when none did, onFail comes first and onComplete follows with the empty list.
 */
public interface AdMutiRequestListener {

    void onComplete(List<AdData> results);

    void onAllSuccess(List<AdData> results);

    void onPartSuccess(List<AdData> results);

    void onFail(Exception e);
}
