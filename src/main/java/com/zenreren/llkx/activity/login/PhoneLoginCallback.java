/*
 * Handles the server's reply to a phone-number login for the PhoneLoginActivity it holds. When ret
 * is "ok" and datas is present, it writes openid, usercode and umengShareId to shared preferences
 * and then opens the main screen. Any other reply, or a failed request, only shows a toast and
 * stays on the current screen.
 */
package com.zenreren.llkx.activity.login;

import kotlin.jvm.internal.Intrinsics;

import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.net.client.ApiResponse;
import com.zenreren.llkx.net.response.LoginMBResponse;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.ArticleJumper;
import com.zenreren.llkx.utils.DeviceUtils;
import com.zenreren.llkx.utils.SharedPrefsUtils;

public final class PhoneLoginCallback extends ApiResponse {
  final PhoneLoginActivity activity;

  @Override
  public void onReqSuccess(Object data) {
    // The raw ApiResponse hands over an Object, so anything other than a LoginMBResponse throws
    // ClassCastException here. A null value passes the cast but is then rejected by
    // handleLoginResult's parameter check.
    LoginMBResponse mResponse = (LoginMBResponse) data;
    handleLoginResult(mResponse);
  }

  public void handleLoginResult(LoginMBResponse result) {
    Intrinsics.checkParameterIsNotNull(result, "result");
    // areEqual compares null-safely, so a missing ret counts as a failed login rather than
    // throwing.
    if (Intrinsics.areEqual(result.getRet(), "ok")) {
      if (result.getDatas() != null) {
        // Three of the keys LoginActivity writes after WeChat login, which also stores the bind
        // flag. Null fields are stored as "null".
        String openId = "" + result.getDatas().getOpenid();
        String userCode = "" + result.getDatas().getUsercode();
        String umengShareId = "" + result.getDatas().getUmengShareId();

        SharedPrefsUtils.putString(MyApplication.Companion.getMappContext(), AppConfig.Companion.getOpenIdKey(), openId);
        SharedPrefsUtils.putString(MyApplication.Companion.getMappContext(), AppConfig.Companion.getUserCodeKey(), userCode);
        SharedPrefsUtils.putString(MyApplication.Companion.getMappContext(), AppConfig.Companion.getUmengShareIdKey(), umengShareId);

        // Runs only after all three preference writes.
        ArticleJumper.INSTANCE.startMain(activity);
      } else {
        // ret was "ok" but datas is null, so nothing is stored and no navigation happens.
        DeviceUtils.showToast("获取用户数据异常..msg:" + result.getReturn_msg());
      }
    } else {
      DeviceUtils.showToast("登陆失败msg:" + result.getReturn_msg());
    }
  }

  @Override
  public void onReqFailed(String errMsg) {
    DeviceUtils.showToast("手机号登陆失败:msg:" + errMsg);
  }

  @Override
  public void onReqComplete() {}

  PhoneLoginCallback(PhoneLoginActivity activity) {
    this.activity = activity;
  }
}
