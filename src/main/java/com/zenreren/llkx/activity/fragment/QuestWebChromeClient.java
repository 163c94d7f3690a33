/*
 * Chrome client for the quest fragment's WebView. It keeps the fragment it was created for and
 * passes each received page title unchanged to BaseWebChromeClient.
 */
package com.zenreren.llkx.activity.fragment;

import android.content.Context;
import android.webkit.WebView;

import com.zenreren.llkx.base.BaseWebChromeClient;

public final class QuestWebChromeClient extends BaseWebChromeClient {

    final QuestFragment questFragment;

    QuestWebChromeClient(QuestFragment fragment, Context context) {
        super(context);
        questFragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
