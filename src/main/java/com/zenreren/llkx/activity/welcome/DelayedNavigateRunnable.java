/*
 * Runs after the welcome delay and picks the next screen from the token the activity read at
 * startup: an empty token opens login, and any other value starts the main screen.
 */
package com.zenreren.llkx.activity.welcome;

import com.zenreren.llkx.utils.ArticleJumper;

/**
  * Navigates to login/main after delay.
 */
class DelayedNavigateRunnable implements Runnable {
  DelayedNavigateRunnable(WelcomeActivityJ activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // equals is called on the token, so the token must not be null here.
    if (this.activity.token.equals("")) {
      ArticleJumper.INSTANCE.openLogin(activity);
    } else {
      ArticleJumper.INSTANCE.startMain(activity);
    }
  }

  final WelcomeActivityJ activity;
}
