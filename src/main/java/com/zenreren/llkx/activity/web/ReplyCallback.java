/*
 * Keeps a comment submission's level and parent id until its reply arrives. Every reply is logged
 * with its level. A level 1 reply reloads comments, a level 2 reply goes with the parent id to the
 * activity's reply handler, and any other level is only logged. Failures are only logged, and
 * cancellation and finish do nothing.
 */
package com.zenreren.llkx.activity.web;

import org.xutils.common.Callback;

/**
  * Handles reply comment/level submission result.
 */
public final class ReplyCallback implements Callback.CommonCallback<String> {
  /**
   * commentLevel picks the branch in handleReplyResult; parentId is read only on the level 2
   * branch.
   */
  ReplyCallback(WebDetailActivity activity, int commentLevel, String parentId) {
    this.activity = activity;
    this.commentLevel = commentLevel;
    this.parentId = parentId;
  }

  @Override
  public void onSuccess(String result) {
    handleReplyResult(result);
  }

  @Override
  public void onCancelled(Callback.CancelledException cex) {
  }

  @Override
  public void onError(Throwable ex, boolean isOnCallback) {
    String logTag = WebDetailActivity.getLogTag(this.activity);
    // The level goes into the failure log so that level 1 and level 2 failures can be told apart.
    // A null throwable logs the text "null".
    WebDetailActivity.logMessage(this.activity, this.activity, logTag, "添加 " + this.commentLevel + " 级评论失败 ex = " + (ex != null ? ex.getMessage() : null));
  }

  @Override
  public void onFinished() {
  }

  public void handleReplyResult(String result) {
    String logTag = WebDetailActivity.getLogTag(this.activity);
    WebDetailActivity.logMessage(this.activity, this.activity, logTag, "添加 " + this.commentLevel + " 级评论 result = " + result);
    switch (this.commentLevel) {
      case 1:
        WebDetailActivity.refreshComments(this.activity, result);
        break;
      case 2:
        // The parent id ties the new reply to the comment it answers.
        WebDetailActivity.processReply(this.activity, result, this.parentId);
        break;
      default:

    }
  }

  final WebDetailActivity activity;
  final int commentLevel;

  final String parentId;
}
