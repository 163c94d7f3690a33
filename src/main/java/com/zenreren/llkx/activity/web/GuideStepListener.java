package com.zenreren.llkx.activity.web;

import android.util.Log;

public final class GuideStepListener implements com.app.hubert.guide.b.b_2 {
  GuideStepListener(WebDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void h(com.app.hubert.guide.a.b_2 controller) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(controller, "controller");
    Log.i(WebDetailActivity.getLogTag(this.activity), "onShowed: 显示啦 引导层");
    // Stores the shown controller on the activity; onRemoved does not clear it.
    WebDetailActivity.setGuideController(this.activity, (com.app.hubert.guide.a.b_2)controller);

  }

  @Override
  public void i(com.app.hubert.guide.a.b_2 controller) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(controller, "controller");
    Log.i(WebDetailActivity.getLogTag(this.activity), "onRemoved: 隐藏啦 引导层");

  }

  final WebDetailActivity activity;
}
