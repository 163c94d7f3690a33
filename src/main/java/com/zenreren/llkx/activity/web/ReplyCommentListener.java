/*
 * Bridges the comment dialog's send action to the activity: it logs the level and text, then
 * submits them with the parent id that was fixed when this listener was built.
 */
package com.zenreren.llkx.activity.web;

import com.zenreren.llkx.widget.CommentDialog;

final class ReplyCommentListener implements CommentDialog.SendListener {
  ReplyCommentListener(WebDetailActivity activity, String parentId) {
    this.activity = activity;
    this.parentId = parentId;
  }

  @Override
  public final void sendComment(int level, String content) {

    String logTag = WebDetailActivity.getLogTag(this.activity);
    WebDetailActivity.logMessage(this.activity, this.activity, logTag, "添加" + level + " 级评论，内容为: " + content);
    // The dialog supplies the level on each call; only parentId is fixed in this listener.
    WebDetailActivity.addReply(this.activity, level, content, this.parentId);

  }

  final WebDetailActivity activity;
  final String parentId;
}
