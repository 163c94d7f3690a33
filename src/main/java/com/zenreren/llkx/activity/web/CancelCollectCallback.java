/*
 * Handles the server's reply to a cancel-collect request: when the JSON reply carries ret "ok", it
 * clears the activity's collected flag, reloads the article's comments and shows a toast. Errors,
 * cancellation and any other reply leave the activity unchanged.
 */
package com.zenreren.llkx.activity.web;

import com.google.gson.Gson;
import com.zenreren.llkx.net.response.BaseResponse;
import com.zenreren.llkx.utils.DeviceUtils;

import org.xutils.common.Callback;

/**
  * Handles cancel collect action result.
 */
// 取消收藏回调
public final class CancelCollectCallback implements Callback.CommonCallback<String> {
  CancelCollectCallback(WebDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * The reply comes as a String.
   */
  @Override
  public void onSuccess(String result) {
    handleCancelCollectResult(result);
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
   * Gson returns null for a null or empty reply, which the null check skips. areEqual compares
   * without throwing, so a missing ret also fails the check. Malformed JSON throws out of this
   * method.
   */
  public void handleCancelCollectResult(String result) {
    BaseResponse base = new Gson().fromJson(result, BaseResponse.class);
    if (base != null && kotlin.jvm.internal.Intrinsics.areEqual(base.getRet(), "ok")) {
      WebDetailActivity.setCollected(this.activity, false);
      String content = WebDetailActivity.getArticleId(this.activity);
      WebDetailActivity.refreshComments(this.activity, content);
      DeviceUtils.showToast("取消收藏成功");
    }
  }


  final WebDetailActivity activity;
}
