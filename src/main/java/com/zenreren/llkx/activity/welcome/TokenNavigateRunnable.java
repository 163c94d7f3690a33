/*
 * Chooses between login and the main screen for WelcomeActivity, reading the token through the
 * activity's accessor at the moment it runs.
 */
package com.zenreren.llkx.activity.welcome;

import android.app.Activity;

import com.zenreren.llkx.utils.ArticleJumper;

final class TokenNavigateRunnable implements Runnable {
  TokenNavigateRunnable(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // areEqual is null-safe, so a null token does not match "" and leads to the main screen; only
    // an empty token opens login.
    if (kotlin.jvm.internal.Intrinsics.areEqual(WelcomeActivity.getToken(this.activity), "")) {
      ArticleJumper.INSTANCE.openLogin((Activity)this.activity);
    } else {
      ArticleJumper.INSTANCE.startMain((Activity)this.activity);
    }

  }

  final WelcomeActivity activity;
}
