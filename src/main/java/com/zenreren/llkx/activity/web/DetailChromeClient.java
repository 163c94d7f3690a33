/*
 * Keeps the owning OtherWebDetailActivity in a package-visible field and passes the context to
 * BaseWebChromeClient, adding no callbacks of its own.
 */
package com.zenreren.llkx.activity.web;

import android.content.Context;

import com.zenreren.llkx.base.BaseWebChromeClient;

/**
 * Chrome client of OtherWebDetailActivity's page.
 */
final class DetailChromeClient extends BaseWebChromeClient {
    final OtherWebDetailActivity activity;

    DetailChromeClient(OtherWebDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
}
