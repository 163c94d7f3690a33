package com.zenreren.llkx.activity.login;

import com.zenreren.llkx.utils.ArticleJumper;

/**
 * The navigation after a WeChat login's data are stored: opens the main screen.
 */
final class LoginSuccessRunnable implements Runnable {
    final LoginActivity activity;

    LoginSuccessRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ArticleJumper.INSTANCE.startMain(this.activity);
    }
}
