/*
 * Public entry point for fetching ads and building ad views around one AdRequest. getAd runs the
 * request through a single AdLoader and wraps the result in AdData that carries the interaction
 * listener. The counted getAd fans out up to ten such calls and lets MultiRequestListener gather
 * them. When built with an AdRegistry, the manager registers itself and is unregistered by release
 * after a single request or the last of a batch finishes. The view getters attach the request to
 * the view and remember it, so onDestroy can cancel this manager's network calls by tag and
 * destroy that view.
 */
package com.evrovan.feedads.data.net;

import android.app.Activity;
import android.content.Context;

import com.evrovan.feedads.ApiMethod;
import com.evrovan.feedads.api.AdData;
import com.evrovan.feedads.api.AdMutiRequestListener;
import com.evrovan.feedads.api.AdRequestListener;
import com.evrovan.feedads.api.view.BannerADView;
import com.evrovan.feedads.api.view.CustomADView;
import com.evrovan.feedads.api.view.FloatADView;
import com.evrovan.feedads.api.view.InsertADView;
import com.evrovan.feedads.api.view.SplashADView;
import com.evrovan.feedads.common.AbsADView;
import com.evrovan.feedads.data.entity.request.AdRequest;
import com.evrovan.feedads.data.entity.response.AdResponse;
import com.evrovan.feedads.lifecycle.AdLifecycle;
import com.evrovan.feedads.lifecycle.AdRegistry;
import com.evrovan.feedads.listener.AdInteractionListener;
import com.evrovan.feedads.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class AdManager implements AdLifecycle {

    private Activity activity;
    private AdLoader loader = new AdLoader();
    AdRequest request;
    AdInteractionListener adListener;
    private AbsADView currentView;
    private AdRegistry owner;
    /**
     * Set by the counted getAd and left true afterwards. While true, the single-request callbacks
     * skip release so the batch listener can call it once everything finishes.
     */
    boolean isMultiRequest = false;
    /**
     * Computed once at construction from Object.toString. It is passed as the cancel tag for every
     * load, so cancelRequests reaches them.
     */
    private String tag = toString();

      public AdManager() {}

      public AdManager(AdRegistry adRegistry) {
            owner = adRegistry;
            owner.register(this);
      }

    @ApiMethod
    public AdManager muti(int number) {
        // Forwards number to the request's index and returns this for chaining. setRequest must
        // have been called first.
        request.index(number);
        return this;
    }

    @ApiMethod
    public void getAd(final AdRequestListener listener) {
        try {

            // With no request set, load throws inside its own try and the failure still reaches
            // listener.onFailed through the callback below.
            loader.load(request, new AdResponseCallback() {
                @Override
                public void onSuccess(AdResponse adResponse) {
                    if (!isMultiRequest) {
                        release();
                    }

                    // adListener is read when the response arrives, so setListener must run before
                    // then for the data to carry it.
                    AdData data = new AdData(adResponse.getAdInfo(), request.getTemplates());
                    data.setAdListener(adListener);
                    listener.onSuccess(data);
                }

                @Override
                public void onFailure(Exception e) {
                    if (!isMultiRequest) {
                        release();
                    }
                    listener.onFailed(e);
                }
            }, tag);

        } catch (Exception e) {
            // Reached only if load itself throws, because load reports its own errors through the
            // callback.
            if (!isMultiRequest) {
                release();
            }
            Logger.info(e.getMessage());
            listener.onFailed(e);
        }
    }

    /**
     * Unregisters from the owning registry if there is one. It is package-private so
     * MultiRequestListener can call it once a batch ends.
     */
    final void release() {
        if (owner != null) {
            owner.unregister(this);
        }
    }

    @ApiMethod
    public void getAd(int count, final AdMutiRequestListener listener) {
        this.isMultiRequest = true;
        // Counts above 10 are cut to 10. A zero or negative count starts no requests, and the
        // listener is never called.
        count = count > 10 ? 10 : count;

        final List<AdData> results = new ArrayList<>();
        // This one-element array is a counter shared by every MultiRequestListener of the batch,
        // along with the results list. For count 3, the third callback sees completed[0] == 3 and
        // reports the batch.
        final int[] completed = new int[]{0};
        for (int i = 0; i < count; i++) {
            getAd(new MultiRequestListener(this, completed, results, count, listener));
        }
    }

    /**
     * Needs setActivity first, and the id must name an AbsADView of the matching type in that
     * activity's layout. The view is kept as currentView so onDestroy destroys it.
     */
    private AbsADView findView(int viewId) {
        if (activity == null) {
            throw new IllegalStateException("未设置activity");
        }
        currentView = activity.findViewById(viewId);
        currentView.setAdRequest(request);
        return currentView;
    }

    @ApiMethod
    public FloatADView getFloatADView(int viewId) {
        return (FloatADView) findView(viewId);
    }

    @ApiMethod
    public FloatADView getFloatADView(Context context) {
        currentView = new FloatADView(context);
        currentView.setAdRequest(request);
        return (FloatADView) currentView;
    }

    @ApiMethod
    public BannerADView getBannerADView(int viewId) {
        return (BannerADView) findView(viewId);
    }

    @ApiMethod
    public BannerADView getBannerADView(Context context) {
        currentView = new BannerADView(context);
        currentView.setAdRequest(request);
        return (BannerADView) currentView;
    }

    @ApiMethod
    public SplashADView getSplashADView(int viewId) {
        SplashADView view = (SplashADView) findView(viewId);
        view.setActivity(activity);
        return view;
    }

    @ApiMethod
    public InsertADView getInsertADView() {
        // This overload uses the activity as the view's context, so it throws the same
        // IllegalStateException when no activity is set.
        if (activity == null) {
            throw new IllegalStateException("未设置activity");
        }
        currentView = new InsertADView(activity);
        currentView.setAdRequest(request);
        return (InsertADView) currentView;
    }

    @ApiMethod
    public InsertADView getInsertADView(Context context) {
        currentView = new InsertADView(context);
        currentView.setAdRequest(request);
        return (InsertADView) currentView;
    }

    @ApiMethod
    public CustomADView getCustomADView() {
        // Unlike the other getters, this view is not stored in currentView, so onDestroy does not
        // destroy it.
        return new CustomADView(request);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRequest(AdRequest request) {
        this.request = request;
    }

    public void setListener(AdInteractionListener listener) {
        this.adListener = listener;
    }

    private void cancelRequests() {
        NetHelper.cancelAll(tag);
    }

    @Override
    public void onDestroy() {
        // Cancels this manager's queued loads by tag, destroys only the most recently created view
        // and drops the activity. Activity-based getters throw afterwards until setActivity is
        // called again.
        Logger.info("onDestroy");
        cancelRequests();

        if (currentView != null) {
            currentView._destroy();
        }

        this.activity = null;
    }

    @Override
    public void onStart() {
        // onStart and onStop only log.
        Logger.info("onStart");
    }

    @Override
    public void onStop() {
        Logger.info("onStop");
    }
}
