/*
 * Click handler that opens the phone-number login screen from LoginActivity through ArticleJumper.
 * It holds no other state.
 */
package com.zenreren.llkx.activity.login;

import android.view.View;

import com.zenreren.llkx.utils.ArticleJumper;

final class PhoneLoginClickListener implements View.OnClickListener {
  final LoginActivity activity;

  PhoneLoginClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    ArticleJumper.INSTANCE.startPhoneLogin(activity);
  }
}
