/*
 * Drives the quest fragment's WebView. Page start shows the fragment's quest_progress_bar and page
 * finish hides it. A load error logs the code and description and sets the toolbar text, and an
 * SSL error cancels the load. shouldOverrideUrlLoading keeps the fragment's own load URL inside
 * the WebView and sends every other URL to ArticleJumper, which opens either the comment screen or
 * the plain article screen depending on the URL's query. Each view lookup is skipped when the
 * fragment's getView() is null.
 */
package com.zenreren.llkx.activity.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenreren.llkx.R;
import com.zenreren.llkx.base.BaseWebViewClient;
import com.zenreren.llkx.utils.ArticleJumper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class QuestWebViewClient extends BaseWebViewClient {

    /**
     * Fragment that owns the WebView; it supplies the log tag, the load URL, the activity and the
     * views these callbacks update.
     */
    final QuestFragment questFragment;

    QuestWebViewClient(QuestFragment fragment, String url, Activity activity) {
        super(url, activity);
        questFragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        QuestFragment.printLog(questFragment, questFragment, QuestFragment.getTag(questFragment), "onPageStarted::[url = " + url + "]");
        // getView() is null before the fragment's view exists or after it is destroyed, so in
        // those cases the bar is left alone.
        ProgressBar progressBar = questFragment.getView() == null ? null : questFragment.getView().findViewById(R.id.quest_progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        QuestFragment.printLog(questFragment, questFragment, QuestFragment.getTag(questFragment), "onPageFinished::[url = " + url + "]");
        // GONE, not INVISIBLE, so the bar stops taking layout space once the page has loaded.
        ProgressBar progressBar = questFragment.getView() == null ? null : questFragment.getView().findViewById(R.id.quest_progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // The handler is null-checked first; cancel() stops the load instead of going on past the
        // SSL error.
        if (handler != null) {
            handler.cancel();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        QuestFragment.printLog(questFragment, questFragment, QuestFragment.getTag(questFragment), "onReceivedError::errorCode = " + errorCode + " , description = " + description);
        // On a failed load the toolbar text is set to a fixed label, if the toolbar view can be
        // found.
        TextView tv = questFragment.getView() == null ? null : questFragment.getView().findViewById(R.id.tool_bar_normal_text);
        if (tv != null) {
            tv.setText((CharSequence) "收徒");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled;
        // ArticleJumper needs the fragment's activity, so a missing activity or a null URL falls
        // back to the base class.
        if (questFragment.getActivity() != null && url != null) {
            // Exact string equality: only the fragment's own load URL stays with the base class,
            // and a URL that differs even in its query counts as another link.
            if (Intrinsics.areEqual(QuestFragment.getLoadUrl(questFragment), url)) {
                handled = super.shouldOverrideUrlLoading(view, url);

            } else {
                // Any link other than the quest page itself opens in the app's own viewer
                if (StringsKt.contains(url, "bfzyap=1", false)) {
                    // Example: ...?bfzyap=1&allowcomment=1 opens the comment screen, while
                    // allowcomment=0, no allowcomment, or no bfzyap=1 at all (a case-sensitive
                    // substring test) each open the plain article screen.
                    String allow = Uri.parse(url).getQueryParameter("allowcomment");
                    if (allow != null) {
                        if (Intrinsics.areEqual(allow, "1")) {
                            ArticleJumper jumper = ArticleJumper.INSTANCE;
                            FragmentActivity activity = questFragment.getActivity();
                            jumper.openCommentArticle((android.app.Activity) activity, url);

                        } else {
                            ArticleJumper jumper = ArticleJumper.INSTANCE;
                            FragmentActivity activity = questFragment.getActivity();
                            jumper.openArticle((android.app.Activity) activity, url);
                        }

                    } else {
                        ArticleJumper jumper = ArticleJumper.INSTANCE;
                        FragmentActivity activity = questFragment.getActivity();
                        jumper.openArticle((android.app.Activity) activity, url);
                    }

                } else {
                    ArticleJumper jumper = ArticleJumper.INSTANCE;
                    FragmentActivity activity = questFragment.getActivity();
                    jumper.openArticle((android.app.Activity) activity, url);
                }
                // Returning true tells the WebView the URL was handled here, so it does not
                // navigate there itself.
                handled = true;
            }

        } else {
            handled = super.shouldOverrideUrlLoading(view, url);
        }
        return handled;
    }
}
