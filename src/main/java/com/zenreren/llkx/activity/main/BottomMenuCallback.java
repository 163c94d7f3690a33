/*
 * Processes the bottom-menu and app-data reply for MainActivity. When ret is "ok" and datas is
 * present, it does the following in order: hands datas to the activity; stores the apprentice and
 * task URLs (menu entries 2 and 3) and the menu version in shared preferences; posts the float
 * configs and the scrolling search hints on the default EventBus; and lets the activity build its
 * menu from datas. A non-ok ret, or a failed request, shows a toast. An "ok" reply with null datas
 * does nothing.
 */
package com.zenreren.llkx.activity.main;

import kotlin.jvm.internal.Intrinsics;

import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.c.LtFloatHolder;
import com.zenreren.llkx.c.RbFloatHolder;
import com.zenreren.llkx.c.RtFloatHolder;
import com.zenreren.llkx.event.SearchHintEvent;
import com.zenreren.llkx.net.client.ApiResponse;
import com.zenreren.llkx.net.response.BottomMenuDataResponse;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.DeviceUtils;
import com.zenreren.llkx.utils.SharedPrefsUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public final class BottomMenuCallback extends ApiResponse<BottomMenuDataResponse> {
  final MainActivity activity;

  @Override
  public void onReqSuccess(BottomMenuDataResponse data) {
    handleBottomMenuResult(data);
  }

  public void handleBottomMenuResult(BottomMenuDataResponse result) {
    Intrinsics.checkParameterIsNotNull(result, "result");
    if (Intrinsics.areEqual(result.getRet(), "ok")) {
      if (result.getDatas() != null) {
        // The activity gets datas before any of the writes and events below.
        MainActivity.setDatas(activity, result.getDatas());
        String collectUrl, taskUrl;

        // Menu entries 2 and 3 are read below, so at least four are needed
        if ((null != result.getDatas().getMenu()) && (result.getDatas().getMenu().size() >= 4)) {
          // Concatenating with "" turns a null URL into the text "null", and that text is what
          // gets stored.
          collectUrl = "" + result.getDatas().getMenu().get(2).getUrl();
          taskUrl = "" + result.getDatas().getMenu().get(3).getUrl();
          MainActivity.invokePrint(activity, activity, MainActivity.getTag(activity), "onRequestBottomMenuData::收徒url = " + collectUrl);
          MainActivity.invokePrint(activity, activity, MainActivity.getTag(activity), "onRequestBottomMenuData::任务url = " + taskUrl);
          SharedPrefsUtils.putString(MyApplication.Companion.getMappContext(), AppConfig.Companion.getApprenticeUrlKey(), String.valueOf(collectUrl));
          SharedPrefsUtils.putString(MyApplication.Companion.getMappContext(), AppConfig.Companion.getTaskUrlKey(), String.valueOf(taskUrl));
        }

        String artVidMenuVersion = result.getDatas().getArtVidMenuVersion();
        SharedPrefsUtils.putString(MyApplication.Companion.getMappContext(), AppConfig.Companion.getServerTypeVerKey(), artVidMenuVersion);

        // The RbFloat event needs display to read "1" once converted to text, so a numeric 1 also
        // matches. It also needs an activity that is not finishing. The RtFloat and LtFloat events
        // below only need to be non-null.
        if ((result.getDatas().getRbFloat() != null) && !activity.isFinishing() &&
            Intrinsics.areEqual(result.getDatas().getRbFloat().getDisplay() + "", "1")) {

          EventBus.getDefault().post(new RbFloatHolder(result.getDatas().getRbFloat()));
        }

        if (result.getDatas().getRtFloat() != null) {
          EventBus.getDefault().post(new RtFloatHolder(result.getDatas().getRtFloat()));
        }

        if (result.getDatas().getLtFloat() != null) {
          EventBus.getDefault().post(new LtFloatHolder(result.getDatas().getLtFloat()));
        }

        // Runs after the events above have been posted.
        MainActivity.invokeHandleBottomMenuData(activity, result.getDatas());

        List<String> scrollHotQuery = result.getDatas().getScrollHotQuery();
        // With no scrollHotQuery list, no search-hint event is posted.
        if (null != scrollHotQuery) {
          EventBus.getDefault().post(new SearchHintEvent((ArrayList) scrollHotQuery));
        }

      }
    } else {
      DeviceUtils.showToast("获取APP必要数据失败: " + result.getReturn_msg());
    }
  }

  @Override
  public void onReqFailed(String errMsg) {
    // The failure is logged and shown, and nothing is stored, so previously saved URLs and version
    // stay as they were.
    MainActivity.invokePrint(activity, activity, MainActivity.getTag(activity), "onRequestBottomMenuData::onReqFailed::[errMsg = " + errMsg + "]");
    DeviceUtils.showToast("获取APP必要数据失败: " + errMsg);
  }

  @Override
  public void onReqComplete() {
  }

  BottomMenuCallback(MainActivity activity) {
    this.activity = activity;
  }
}
