package com.zenreren.llkx.activity.main;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.tencent.mm.opensdk.utils.WechatSp;
import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.net.client.ApiResponse;
import com.zenreren.llkx.net.response.SharePkgWxIdResponse;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.CodecUtils;
import com.zenreren.llkx.utils.SharedPrefsUtils;

import java.util.List;

/**
 * Parses the share package and app id from the server and writes them to both SharedPrefs and
 * WechatSp.
 */
public final class SharePkgCallback extends ApiResponse<SharePkgWxIdResponse> {
  final MainActivity activity;

  @Override
  public void onReqSuccess(SharePkgWxIdResponse data) {
    handleSharePkgResult(data);
  }

  public void handleSharePkgResult(SharePkgWxIdResponse result) {
    Intrinsics.checkParameterIsNotNull(result, "result");
    String shareappid = result.getShareappid();
    // Expected as "<encoded package>,<encoded app id>"
    if (null != shareappid && StringsKt.contains(shareappid, ",", false)) {
      // Index 0 is the package, index 1 the app id. The package is kept encoded under the share
      // package key (requestSharePkgWxId decodes what it reads there); the rest is stored decoded.
      List split = StringsKt.split(shareappid, new String[]{","}, false, 0);
      if (split.size() > 0) {
        String sharePkg = CodecUtils.create("").decode((String) split.get(0));
        String shareAppId = CodecUtils.create("").decode((String) split.get(1));

        // The same values go to app preferences and to WechatSp. The WechatSp keys match those
        // written by LoginActivity's WeChat button, so these overwrite them.
        SharedPrefsUtils.putString(MyApplication.Companion.getMappContext(), AppConfig.Companion.getShareAppIdKey(), String.valueOf(shareAppId));
        SharedPrefsUtils.putString(MyApplication.Companion.getMappContext(), AppConfig.Companion.getSharePkgKey(), String.valueOf(split.get(0)));
        WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_pkg_key", String.valueOf(sharePkg)
        );
        WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_appid_key", String.valueOf(shareAppId)
        );
      }
    }
  }

  @Override
  public void onReqComplete() {
  }

  @Override
  public void onReqFailed(String errMsg) {
    // A failure is only logged; values stored earlier stay in place.
    MainActivity.invokePrint(activity, activity, MainActivity.getTag(activity), "onRequestSharePkgWXIDData::onReqFailed::[errMsg=" + errMsg + "]");
  }

  SharePkgCallback(MainActivity activity) {
    this.activity = activity;
  }
}
