package com.zenreren.llkx.activity.login;

import com.zenreren.llkx.utils.ArticleJumper;

/**
 * Posted by LoginActivity 100 ms after WeChat login data are stored; performs the post-login
 * navigation.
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
