package com.zenreren.llkx.activity.welcome;

import android.app.Activity;

import com.zenreren.llkx.utils.ArticleJumper;

final class TokenNavigateRunnable implements Runnable {
  TokenNavigateRunnable(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // An empty token routes to login; any other value routes to main.
    if (a.c.b.k.e(WelcomeActivity.getToken(this.activity), "")) {
      ArticleJumper.ShareHelper.openLogin((Activity)this.activity);
    } else {
      ArticleJumper.ShareHelper.openMain((Activity)this.activity);
    }

  }

  final WelcomeActivity activity;
}
