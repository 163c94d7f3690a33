package com.zenreren.llkx.base;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * Web view client of the app's web tabs: keeps the page it was made for and the hosting activity.
 */
public class BaseWebViewClient extends WebViewClient {
    protected final String mLoadUrl;
    protected final Activity mActivity;

    public BaseWebViewClient(String loadUrl, Activity activity) {
        mLoadUrl = loadUrl;
        mActivity = activity;
    }
}
