/*
 * Applies a loaded article detail to the activity: it sets the collected state from the detail's
 * store status, reloads the comments and shows the comment count, hiding the count view when the
 * count is zero. Failures and completion are ignored.
 */
package com.zenreren.llkx.activity.web;

import android.view.View;

import com.zenreren.llkx.net.client.ApiResponse;
import com.zenreren.llkx.net.response.ArtVideoDetailInfoResponse;

/**
  * Handles detail info response.
 */
public final class DetailInfoCallback extends ApiResponse<ArtVideoDetailInfoResponse> {
  DetailInfoCallback(WebDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReqSuccess(ArtVideoDetailInfoResponse obj) {
    handleDetailResult(obj);
  }

  @Override
  public void onReqFailed(String errorMsg) {
  }

  @Override
  public void onReqComplete() {

  }

  /**
   * result is dereferenced directly, so it must not be null. A store status of "1" means
   * collected; any other value, null included, clears the flag. The count is turned into text
   * first, so 0 becomes "0" and hides the view, while 12 shows "12"; nothing here makes the view
   * visible again.
   */
  public void handleDetailResult(ArtVideoDetailInfoResponse result) {
    if (kotlin.jvm.internal.Intrinsics.areEqual(result.getRet(), "ok") && result.getDatas() != null) {
      WebDetailActivity.setCollected(this.activity, kotlin.jvm.internal.Intrinsics.areEqual(result.getDatas().getStoreStt(), "1"));

      String articleId = WebDetailActivity.getArticleId(this.activity);
      WebDetailActivity.refreshComments(this.activity, articleId);

      String commentCount = String.valueOf(result.getDatas().getCommentCount());
      WebDetailActivity.getCommentView(this.activity).setText((CharSequence)commentCount);
      if (kotlin.jvm.internal.Intrinsics.areEqual(commentCount, "0")) {
        WebDetailActivity.getCommentView(this.activity).setVisibility(View.GONE);
      }
    }
  }


  final WebDetailActivity activity;
}
