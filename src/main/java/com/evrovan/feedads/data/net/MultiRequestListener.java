/*
 * Gathers the results of a batch of ad requests that share one counter array and one result list.
 * It reports to the batch listener once the counter reaches the total. Every callback counts, but
 * only successes append, so results.size() equals total only when all requests succeeded. The last
 * callback calls onComplete and release, then onAllSuccess or onPartSuccess. If every request
 * failed, onFail comes first, followed by onComplete with the empty list.
 */
package com.evrovan.feedads.data.net;

import com.evrovan.feedads.api.AdData;
import com.evrovan.feedads.api.AdMutiRequestListener;
import com.evrovan.feedads.api.SimpleAdRequestListener;

import java.util.List;

class MultiRequestListener extends SimpleAdRequestListener {

    final int[] completed;
    final List<AdData> results;
    final int total;
    final AdMutiRequestListener listener;
    final AdManager owner;

    MultiRequestListener(AdManager owner, int[] completed, List<AdData> results, int total, AdMutiRequestListener listener) {
        this.owner = owner;
        this.completed = completed;
        this.results = results;
        this.total = total;
        this.listener = listener;
    }

    @Override
    public void onSuccess(AdData adData) {
        completed[0] += 1;
        results.add(adData);

        if (completed[0] == total) {
            listener.onComplete(results);
            owner.release();

            if (results.size() == total) {
                listener.onAllSuccess(results);
            } else {
                listener.onPartSuccess(results);
            }
        }
    }

    @Override
    public void onFailed(Exception e) {
        completed[0] += 1;

        // Example with total 2 and both failing: the second call sees completed 2 and an empty
        // list, calls onFail, then falls through to the block below.
        if (completed[0] == total && results.size() == 0) {
            listener.onFail(e);
            owner.release();
        }

        if (completed[0] == total) {
            listener.onComplete(results);
            owner.release();

            if (results.size() > 0) {
                listener.onPartSuccess(results);
            }
        }
    }

}
