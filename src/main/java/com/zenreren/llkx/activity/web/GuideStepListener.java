/*
 * Follows a guide overlay's lifecycle for the detail activity: when the overlay is shown it logs
 * and hands the overlay's controller to the activity, and when it is removed it only logs.
 */
package com.zenreren.llkx.activity.web;

import android.util.Log;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;

public final class GuideStepListener implements OnGuideChangedListener {
  GuideStepListener(WebDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onShowed(Controller controller) {
    // Throws if a null controller arrives, before anything is logged or stored.
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(controller, "controller");
    Log.i(WebDetailActivity.getLogTag(this.activity), "onShowed: 显示啦 引导层");
    // Removal does not clear this, so the last controller that was shown stays stored on the
    // activity.
    WebDetailActivity.setGuideController(this.activity, controller);

  }

  @Override
  public void onRemoved(Controller controller) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(controller, "controller");
    Log.i(WebDetailActivity.getLogTag(this.activity), "onRemoved: 隐藏啦 引导层");

  }

  final WebDetailActivity activity;
}
