package com.zenreren.llkx.base;

import android.content.Context;
import android.webkit.WebChromeClient;

/**
 * Chrome client of the app's web tabs, made for the hosting context.
 */
public class BaseWebChromeClient extends WebChromeClient {
    protected final Context mContext;

    public BaseWebChromeClient(Context context) {
        mContext = context;
    }
}
