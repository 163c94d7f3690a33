/*
 * Exercises AdManager through SdkTest. It covers a single ad chosen for a request, falling back to
 * a per-pid cache, separate caches for places loading at the same time, the cap on batch size, and
 * how batch results are grouped into the complete, all, part and fail callbacks.
 */
package com.evrovan.feedads.data.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrovan.feedads.SdkTest;
import com.evrovan.feedads.api.AdData;
import com.evrovan.feedads.api.AdMutiRequestListener;
import com.evrovan.feedads.api.SimpleAdRequestListener;
import com.evrovan.feedads.data.cache.AdCache;
import com.evrovan.feedads.data.entity.request.AdRequest;
import com.evrovan.feedads.data.entity.response.AdResponse;
import com.evrovan.feedads.log.AdException;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class AdManagerTest extends SdkTest {

    /**
     * Holds either the AdData or the Exception from the latest ask; null means no answer has come
     * yet.
     */
    private final AtomicReference<Object> outcome = new AtomicReference<>();

    /**
     * Runs one request on a fresh manager and blocks until a callback has stored its result;
     * callers cast the returned object to whichever type they expect.
     */
    private Object ask(AdRequest request) throws Exception {
        outcome.set(null);
        AdManager manager = new AdManager();
        manager.setRequest(request);
        manager.getAd(new SimpleAdRequestListener() {
            @Override
            public void onSuccess(AdData data) {
                System.out.println(data.getAdInfo().getTitle() + " -> " + data.getAdInfo().getLink());
                outcome.set(data);
            }

            @Override
            public void onFailed(Exception e) {
                System.out.println("no ad: " + e.getMessage());
                outcome.set(e);
            }
        });
        await(() -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void oneAdChosenByPidAndTemplate() throws Exception {
        // Expects the ad with adid 503, the same ad that the banner test shows for this request.
        AdData data = (AdData) ask(new AdRequest("1001", "m1", "sdk", 2));
        assertEquals(503, data.getAdInfo().getAdid());
        assertEquals("Learn to swim this summer", data.getAdInfo().getTitle());
    }

    @Test
    public void noAdStatusFallsBackToThePidsCacheThenFails() throws Exception {
        // Only pid 1009 gets a saved response. The JSON uses unquoted keys and single quotes,
        // which JSONObject accepts.
        AdCache.forPid("1009").save(new AdResponse(new JSONObject(
                "{status:0, adinfo:{adid:9, template:7, title:'kept'}}")));
        assertEquals("kept", ((AdData) ask(new AdRequest("1009", "m1", "sdk", 7))).getAdInfo().getTitle());
        // 1010 has nothing cached, so its request ends in an AdException instead of an ad.
        assertTrue(ask(new AdRequest("1010", "m1", "sdk", 7)) instanceof AdException);
    }

    @Test
    public void placesLoadingAtOnceEachKeepTheirOwnCache() throws Exception {
        AdCache.forPid("1009").save(new AdResponse(new JSONObject(
                "{status:0, adinfo:{adid:9, template:7, title:'kept'}}")));
        final List<String> outcomes = new ArrayList<>();
        // Both managers start before either one answers, so each must read only its own pid's
        // cache: 1009 gets kept and 1010 gets none. The assertion checks membership, since the
        // order of answers is not fixed.
        for (final String pid : new String[]{"1009", "1010"}) {
            AdManager manager = new AdManager();
            manager.setRequest(new AdRequest(pid, "m1", "sdk", 7));
            manager.getAd(new SimpleAdRequestListener() {
                public void onSuccess(AdData data) { outcomes.add(pid + " " + data.getAdInfo().getTitle()); }
                public void onFailed(Exception e) { outcomes.add(pid + " none"); }
            });
        }
        await(() -> outcomes.size() == 2);
        assertTrue(outcomes.toString(), outcomes.contains("1009 kept") && outcomes.contains("1010 none"));
    }

    @Test
    public void batchIsCappedAtTen() throws Exception {
        final List<String> calls = new ArrayList<>();
        AdManager manager = new AdManager();
        manager.setRequest(new AdRequest("1001", "m1", "sdk", 1));
        // Fifteen ads are asked for but only ten come back, and onComplete is called before
        // onAllSuccess.
        manager.getAd(15, recorder(calls));
        await(() -> calls.contains("complete 10"));
        assertEquals("[complete 10, all 10]", calls.toString());
    }

    @Test
    public void batchWithSomeFailuresIsPartSuccess() {
        List<String> calls = new ArrayList<>();
        // Built directly with 3 as the expected number of results so the callbacks can be fed by
        // hand; onComplete fires only after the third result.
        MultiRequestListener listener = new MultiRequestListener(new AdManager(), new int[1], new ArrayList<>(), 3, recorder(calls));
        listener.onSuccess(new AdData(null, null));
        listener.onFailed(new AdException("none"));
        listener.onSuccess(new AdData(null, null));
        // Two successes and one failure give complete 2 followed by part 2, with no fail call.
        assertEquals("[complete 2, part 2]", calls.toString());

        calls.clear(); // the last to finish fails
        listener = new MultiRequestListener(new AdManager(), new int[1], new ArrayList<>(), 2, recorder(calls));
        listener.onSuccess(new AdData(null, null));
        listener.onFailed(new AdException("none"));
        // Even when the final result is a failure, the one earlier success still yields complete 1
        // and part 1.
        assertEquals("[complete 1, part 1]", calls.toString());
    }

    /**
     * Turns each group callback into a string carrying the list size, so a whole call sequence can
     * be compared as one list.
     */
    private static AdMutiRequestListener recorder(final List<String> calls) {
        return new AdMutiRequestListener() {
            public void onComplete(List<AdData> results) { calls.add("complete " + results.size()); }
            public void onAllSuccess(List<AdData> results) { calls.add("all " + results.size()); }
            public void onPartSuccess(List<AdData> results) { calls.add("part " + results.size()); }
            public void onFail(Exception e) { calls.add("fail"); }
        };
    }
}
