package com.zenreren.llkx.activity.web;

import org.xutils.common.Callback;

/**
  * Handles reply comment/level submission result.
 */
public final class ReplyCallback implements Callback.CommonCallback<String> {
  ReplyCallback(WebDetailActivity activity, int commentLevel, String parentId) {
    this.activity = activity;
    this.commentLevel = commentLevel;
    this.parentId = parentId;
  }

  @Override
  public void onSuccess(String it) {
    handleReplyResult(it);
  }

  @Override
  public void onCancelled(Callback.CancelledException cex) {
  }

  @Override
  public void onError(Throwable ex, boolean isOnCallback) {
    Throwable error = ex;
    String logTag = WebDetailActivity.getLogTag(this.activity);
    // The level goes into the failure log so that level 1 and level 2 failures can be told apart.
    StringBuilder message = (new StringBuilder()).append("添加 ").append(this.commentLevel).append(" 级评论失败 ex = ");
    String errorMessage;
    WebDetailActivity target;
    // For a null throwable, appending the null message puts the literal text "null" in the log.
    if (error != null) {
      errorMessage = error.getMessage();
      target = this.activity;
    } else {
      target = this.activity;
      errorMessage = null;
    }

    WebDetailActivity.logMessage(target, this.activity, logTag, message.append(errorMessage).toString());
  }

  @Override
  public void onFinished() {
  }

  public void handleReplyResult(String result) {
    String logTag = WebDetailActivity.getLogTag(this.activity);
    WebDetailActivity.logMessage(this.activity, this.activity, logTag, "添加 " + this.commentLevel + " 级评论 result = " + result);
    // At level 1, the response body is passed to refreshComments. At level 2 it is processed as a
    // reply under parentId. Any other level is only logged.
    switch (this.commentLevel) {
      case 1:
        WebDetailActivity.refreshComments(this.activity, result);
        break;
      case 2:
        WebDetailActivity.processReply(this.activity, result, this.parentId);
        break;
      default:

    }
  }

  final WebDetailActivity activity;
  final int commentLevel;

  final String parentId;
}
