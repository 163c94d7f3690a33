package com.zenreren.llkx.activity.web;

import com.google.gson.Gson;
import com.zenreren.llkx.net.response.BaseResponse;
import com.zenreren.llkx.utils.DeviceUtils;

/**
  * Handles collect action result.
 */
public final class CollectCallback implements org.b.b.e {
  CollectCallback(WebDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * Expects the result as a String; any other payload type throws ClassCastException.
   */
  @Override
  public void onSuccess(Object it) {
    handleCollectResult((String) it);
  }

  @Override
  public void onCancelled(org.b.b.d cex) {
  }

  @Override
  public void onError(Throwable ex, boolean isOnCallback) {

  }

  @Override
  public void onFinished() {

  }

  /**
   * Only a parsed response whose ret is "ok" marks the article collected and refreshes; any other
   * reply, or a null parse, is silently ignored.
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
