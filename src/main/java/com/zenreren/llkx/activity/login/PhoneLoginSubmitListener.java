/*
 * Reads PhoneLoginActivity's username and password fields on each click, then either starts the
 * login or shows a toast. It checks only the form's shape, not the credentials.
 */
package com.zenreren.llkx.activity.login;

import kotlin.jvm.internal.Intrinsics;

import android.support.design.widget.TextInputEditText;
import android.view.View;

import com.zenreren.llkx.R;
import com.zenreren.llkx.utils.DeviceUtils;

/**
 * Validates the phone login form before calling PhoneLoginActivity.login.
 */
final class PhoneLoginSubmitListener implements View.OnClickListener {
  final PhoneLoginActivity activity;

  PhoneLoginSubmitListener(PhoneLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    TextInputEditText unameInput = (TextInputEditText) this.activity.findViewById(
        R.id.mb_login_input_uname);
    // findViewById returns null when the id is not in the current layout. This check throws there
    // instead of failing later on getText.
    Intrinsics.checkExpressionValueIsNotNull(unameInput, "mb_login_input_uname");
    String userName = unameInput.getText().toString();
    TextInputEditText pwdInput = (TextInputEditText) this.activity.findViewById(
        R.id.mb_login_input_pwd);
    Intrinsics.checkExpressionValueIsNotNull(pwdInput, "mb_login_input_pwd");
    String passWord = pwdInput.getText().toString();
    // The username must be exactly 11 characters and the password non-empty. Nothing is trimmed,
    // so spaces count: a 10-character name, or an empty password, shows the toast.
    if (userName.length() == 11 && !Intrinsics.areEqual(passWord, "")) {
      PhoneLoginActivity.login(this.activity, userName, passWord);
    } else {
      DeviceUtils.showToast("用户名密码输入不正确");
    }
  }
}
