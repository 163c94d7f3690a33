/*
 * Handles the server's reply to a collect request, mirroring the cancel path: on ret "ok" it sets
 * the activity's collected flag, reloads the article's comments and shows a success toast, while
 * errors and other replies change nothing.
 */
package com.zenreren.llkx.activity.web;

import com.google.gson.Gson;
import com.zenreren.llkx.net.response.BaseResponse;
import com.zenreren.llkx.utils.DeviceUtils;

import org.xutils.common.Callback;

/**
  * Handles collect action result.
 */
public final class CollectCallback implements Callback.CommonCallback<String> {
  CollectCallback(WebDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * The reply comes as a String.
   */
  @Override
  public void onSuccess(String result) {
    handleCollectResult(result);
  }

  @Override
  public void onCancelled(Callback.CancelledException cex) {
  }

  @Override
  public void onError(Throwable ex, boolean isOnCallback) {

  }

  @Override
  public void onFinished() {

  }

  /**
   * Only the exact text "ok" counts as success; a null parse result or a missing ret is ignored in
   * the same way as a failure reply.
   */
  public void handleCollectResult(String result) {
    BaseResponse base = new Gson().fromJson(result, BaseResponse.class);
    if (base != null && kotlin.jvm.internal.Intrinsics.areEqual(base.getRet(), "ok")) {
      WebDetailActivity.setCollected(this.activity, true);
      String content = WebDetailActivity.getArticleId(this.activity);
      WebDetailActivity.refreshComments(this.activity, content);
      DeviceUtils.showToast("收藏成功");
    }
  }


  final WebDetailActivity activity;
}
