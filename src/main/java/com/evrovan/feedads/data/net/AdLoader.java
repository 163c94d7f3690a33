/*
 * Sends one ad bid request as JSON and reports the outcome through an AdResponseCallback. It falls
 * back to the per-pid AdCache when the post fails or the server answers with a non-zero status.
 * load stores the request and callback in fields and fires the post. The network callback later
 * drives handleResponse or loadFromCache, and both end in deliver or a direct onFailure. A status
 * 0 response is saved to the cache before it is delivered, so a later failed load can reuse it.
 */
package com.evrovan.feedads.data.net;

import com.evrovan.feedads.data.AdConfig;
import com.evrovan.feedads.data.cache.AdCache;
import com.evrovan.feedads.data.entity.request.AdRequest;
import com.evrovan.feedads.data.entity.response.AdResponse;
import com.evrovan.feedads.log.AdException;
import com.evrovan.feedads.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AdLoader {

    /**
     * Set by each load call and read only when the response arrives. A second load before the
     * first answers replaces both this field and request.
     */
    private AdResponseCallback callback;

    private AdResponse response;
    private AdRequest request;
    public void load(final AdRequest adRequest, final AdResponseCallback callback, Object cancelTag) {
        try {

            this.request = adRequest;
            this.callback = callback;

            // Set before the request goes out; AdConfig.addCommonParams sends them with reports and patch asks.
            AdConfig.pid = adRequest.getPid();
            AdConfig.mid = adRequest.getMid();
            // A fresh pvid is built on every load, so reusing the same AdRequest object still
            // sends a different value each time.
            adRequest.setPvid(AdRequest.buildPvid());

            String url;
            // Environment 0 picks the first host pair and any other value picks the test pair.
            // useHttps then chooses the secure or plain host. For environment 0, useHttps true and
            // dspsrc "a", the result is the secure host followed by /ldsbid?dspsrc=a.
            if (EnvironmentConfig.getInstance().getEnvironment() == 0) {
                url = String.format("%s%s?dspsrc=%s", adRequest.isUseHttps() ? "https://ads-secure.example" : "http://ads.example", "/ldsbid", adRequest.getDspsrc());
            } else {
                url = String.format("%s%s?dspsrc=%s", adRequest.isUseHttps() ? "https://ads-secure-test.example" : "http://ads-test.example", "/ldsbid", adRequest.getDspsrc());
            }

            // On success the raw body goes to handleResponse. Any network error goes to the cache
            // fallback instead of straight to the caller.
            NetHelper.postJsonWithTag(url, adRequest.toJson(), new NetCallback() {

                @Override
                public void onSuccess(String responseBody) {

                    Logger.info("ad post success");
                    handleResponse(responseBody);

                }

                @Override
                public void onFailure(Exception e) {
                    Logger.info(e);
                    Logger.info("post failed");
                    loadFromCache();
                }
            }, cancelTag);

        } catch (Exception e) {
            // Reached when building the url or the JSON body throws. No network call is made then,
            // and the caller gets the exception.
            Logger.error(e);
            this.callback.onFailure(e);
        }
    }



    public void handleResponse(String responseBody) {
        try {
            // A body that is not valid JSON fails at once without trying the cache, unlike a
            // network error or a non-zero status.
            response = new AdResponse(new JSONObject(responseBody));
        } catch (JSONException e) {
            callback.onFailure(e);
            Logger.error(responseBody);
            Logger.info(e);
            return;
        }

        // On this path only status 0 responses are saved, keyed by the request's pid.
        if (response.getStatus() == 0) {
            AdCache.forPid(request.getPid()).save(response);
            deliver();
        } else {
            //response报错
            Logger.error(responseBody);
            loadFromCache();
        }
    }

    public void loadFromCache() {
        // The cache lookup is filtered by the request's templates. A null result becomes an
        // AdException.
        response = AdCache.forPid(request.getPid()).load(request.getTemplates());
        if (response != null) {
            Logger.info("adResponse from cache success");
            deliver();
        } else {
            Logger.info("adResponse from cache failed");
            callback.onFailure(new AdException("adResponse is null"));
        }
    }

    private void deliver() {

        // Cached responses skip the status test in handleResponse, so the status is checked here
        // as well. Success needs a non-null response, status 0 and non-null ad info, checked in
        // that order.
        if (response == null) {
            String error = "loadAd failed. AdResponse is null.";
            Logger.error(error);
            callback.onFailure(new AdException(error));
        } else if (response.getStatus() != 0) {
            String error = String.format("loadAd failed. AdResponse is no ad. status[%d]", response.getStatus());
            Logger.error(error);
            callback.onFailure(new AdException(error));
        } else if (response.getAdInfo() == null) {
            Logger.error("adinfo is null");
            callback.onFailure(new AdException("adinfo is null"));
        } else {
            callback.onSuccess(response);
        }
    }

}
