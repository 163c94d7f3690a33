/*
 * Chrome client for the ShouTu fragment's WebView. It keeps the fragment it was built for and
 * hands each received page title unchanged to BaseWebChromeClient.
 */
package com.zenreren.llkx.activity.fragment;

import android.content.Context;
import android.webkit.WebView;

import com.zenreren.llkx.base.BaseWebChromeClient;

public final class ShouTuWebChromeClient extends BaseWebChromeClient {

    final ShouTuFragment shouTuFragment;

    ShouTuWebChromeClient(ShouTuFragment fragment, Context context) {
        super(context);
        shouTuFragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
