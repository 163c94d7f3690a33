/*
 * Stores the umengShareId from the share-info reply in shared preferences on MainActivity's
 * behalf. The follow-up share package and WeChat id request is chained from onReqComplete, not
 * onReqSuccess, so it is not tied to this request succeeding.
 */
package com.zenreren.llkx.activity.main;

import kotlin.jvm.internal.Intrinsics;

import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.net.client.ApiResponse;
import com.zenreren.llkx.net.response.ShareInfoResponse;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.SharedPrefsUtils;

public final class ShareInfoCallback extends ApiResponse<ShareInfoResponse> {
  final MainActivity activity;

  @Override
  public void onReqSuccess(ShareInfoResponse data) {
    handleShareInfoResult(data);
  }

  public void handleShareInfoResult(ShareInfoResponse result) {
    Intrinsics.checkParameterIsNotNull(result, "result");
    String umengShareId = result.getUmengShareId();
    // String.valueOf stores a missing id as the text "null".
    SharedPrefsUtils.putString(MyApplication.Companion.getMappContext(), AppConfig.Companion.getUmengShareIdKey(), String.valueOf(umengShareId));
  }

  @Override
  public void onReqFailed(String errMsg) {
    // A failure is only logged: no toast appears and nothing is stored.
    MainActivity.invokePrint(activity, activity, MainActivity.getTag(activity), "onRequestShareInfoData::onReqFailed::[errMsg = " + errMsg + "]");
  }

  @Override
  public void onReqComplete() {
    MainActivity.invokeSharePkgWxId(activity);
  }
  
  ShareInfoCallback(MainActivity activity) {
    this.activity = activity;
  }
}
