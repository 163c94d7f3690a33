/*
 * Fills in WeChat SDK preference values and sends a WeChat authorization request when tapped, but
 * only if the WeChat app is installed. Otherwise it only shows a toast.
 */
package com.zenreren.llkx.activity.login;

import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.utils.WechatSp;
import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.DeviceUtils;

/**
 * Starts WeChat authorization for LoginActivity. The result comes back later as a LoginWxEvent
 * event.
 */
final class WxLoginClickListener implements View.OnClickListener {
  final LoginActivity activity;

  WxLoginClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // SharePkgCallback later overwrites these same WechatSp keys with values from the server.
    WechatSp.with(this.activity).putString("fz_wechat_share_appid_key", "YOUR_WECHAT_APP_ID");
    WechatSp.with(this.activity).putString("fz_wechat_share_pkg_key", "com.zenreren.llkx");
    SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    // WeChat echoes the state back in its authorization response.
    req.state = "carjob_wx_login";
    // When WeChat is not installed, no request is sent at all.
    if (DeviceUtils.isPackageInstalled(AppConfig.Companion.getWechatPackageName())) {
      DeviceUtils.showToast("正在启动微信");
      MyApplication.Companion.getMWXApi().sendReq(req);
    } else {
      DeviceUtils.showToast("没有找到微信");
    }
  }
}
