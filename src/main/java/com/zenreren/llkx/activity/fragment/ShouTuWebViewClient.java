/*
 * WebView client for ShouTuFragment's page, built on BaseWebViewClient. It logs page start, finish
 * and load errors, and shows the fragment's progress bar from page start until page finish. Any
 * SSL error cancels the load, and a load error resets the toolbar title to a fixed text.
 * Navigation to any URL other than the fragment's loaded URL is kept out of the WebView and opened
 * through ArticleJumper instead. The comment-enabled page is chosen only when the link carries
 * both the bfzyap=1 marker and allowcomment=1. Each callback reaches views and the load URL
 * through the fragment instead of caching them.
 */
package com.zenreren.llkx.activity.fragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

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

public final class ShouTuWebViewClient extends BaseWebViewClient {

    /**
     * This fragment supplies the log tag, the views and the reference URL that decides which links
     * leave the WebView.
     */
    final ShouTuFragment fragment;

    ShouTuWebViewClient(ShouTuFragment fragment, String url, Activity activity) {
        super(url, activity);
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The base class runs first on every callback before this class adds its own handling.
        super.onPageStarted(view, url, favicon);
        ShouTuFragment.printLog(this.fragment, this.fragment, ShouTuFragment.getFragmentTag(this.fragment), "onPageStarted::[url = " + url + ']');
        // The bar is looked up on every callback and skipped if absent, or if the fragment's view is gone.
        ProgressBar progressBar = this.fragment.getView() == null ? null : (ProgressBar)this.fragment.getView().findViewById(R.id.shoutu_progress_bar);
        if(progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ShouTuFragment.printLog(this.fragment, this.fragment, ShouTuFragment.getFragmentTag(this.fragment), "onPageFinished::[url = " + url + ']');
        // This is the same lookup as in onPageStarted, so a view that is gone is skipped rather
        // than causing a failure.
        ProgressBar progressBar = this.fragment.getView() == null ? null : (ProgressBar)this.fragment.getView().findViewById(R.id.shoutu_progress_bar);
        if(progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The base handler runs first, then the load is cancelled, so pages with certificate
        // errors are never shown.
        super.onReceivedSslError(view, handler, error);
        if(handler != null) {
            handler.cancel();
        }

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        ShouTuFragment.printLog(this.fragment, this.fragment, ShouTuFragment.getFragmentTag(this.fragment), "onReceivedError::errorCode = " + errorCode + " , description = " + description);
        // After a load error the title is forced to the fixed text, overwriting any title the page
        // set.
        TextView titleView = this.fragment.getView() == null ? null : (TextView)this.fragment.getView().findViewById(R.id.tool_bar_normal_text);
        if(titleView != null) {
            titleView.setText("收徒");
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled;
        // A null activity, for example when the fragment is detached, or a null URL leaves the
        // decision to the base class.
        if(this.fragment.getActivity() != null && url != null) {
            boolean hasFlag;
            // Links other than the loaded page are opened in a separate page
            if(!Intrinsics.areEqual(ShouTuFragment.getLoadUrl(this.fragment), url)) {
                // The marker test is a case-sensitive substring match anywhere in the URL:
                // "…&bfzyap=1" matches, "BFZYAP=1" does not.
                hasFlag = StringsKt.contains((CharSequence)url, (CharSequence)"bfzyap=1", false);
                if(hasFlag) {
                    // When allowcomment is exactly "1", the URL opens as a comment article. Any
                    // other value, or a missing parameter, opens a plain article.
                    String allowComment = Uri.parse(url).getQueryParameter("allowcomment");
                    if(allowComment != null) {
                        if(Intrinsics.areEqual(allowComment, "1")) {
                            ArticleJumper jumper = ArticleJumper.INSTANCE;
                            FragmentActivity activity = this.fragment.getActivity();
                            Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
                            jumper.openCommentArticle((Activity)activity, url);
                        } else {
                            ArticleJumper jumper = ArticleJumper.INSTANCE;
                            FragmentActivity activity = this.fragment.getActivity();
                            Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
                            jumper.openArticle((Activity)activity, url);
                        }
                    } else {
                        ArticleJumper jumper = ArticleJumper.INSTANCE;
                        FragmentActivity activity = this.fragment.getActivity();
                        Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
                        jumper.openArticle((Activity)activity, url);
                    }
                } else {
                    ArticleJumper jumper = ArticleJumper.INSTANCE;
                    FragmentActivity activity = this.fragment.getActivity();
                    Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
                    jumper.openArticle((Activity)activity, url);
                }

                // Returning true stops the WebView from loading the link itself, so the page stays
                // where it was.
                handled = true;
            } else {
                // The loaded URL itself is left to the base class's handling.
                handled = super.shouldOverrideUrlLoading(view, url);
            }
        } else {
            handled = super.shouldOverrideUrlLoading(view, url);
        }

        return handled;
    }
}
