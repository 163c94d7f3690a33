/*
 * Receives the result of the video type list request for VideoFragment. When ret is "ok" and data
 * is present, handleVideoTypes caches the list as JSON and the server type version in shared
 * preferences. It then replaces the fragment's type list and reloads its pages. Any other ret
 * shows the server message in a toast, and a request failure is logged and shown in a toast.
 * onReqComplete does nothing.
 */
package com.zenreren.llkx.activity.fragment;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.net.client.ApiResponse;
import com.zenreren.llkx.net.response.ArticleVideoTypeResponse;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.SharedPrefsUtils;
import com.zenreren.llkx.utils.DeviceUtils;

import java.util.List;

public final class VideoTypeResponseCallback extends ApiResponse {

    final VideoFragment fragment;

    VideoTypeResponseCallback(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReqSuccess(Object data) {
        // The cast assumes the request was made with ArticleVideoTypeResponse as its result type;
        // any other object throws ClassCastException.
        this.handleVideoTypes((ArticleVideoTypeResponse)data);
    }

    @Override
    public void onReqFailed(String errMsg) {
        // Failure leaves the current type list, cache and tabs unchanged.
        VideoFragment.printLog(this.fragment, (Object)this.fragment, VideoFragment.getFragmentTag(this.fragment), "onRequestVideoTypeData::onReqFailed::[errMsg = " + errMsg + ']');
        DeviceUtils.showToast("获取视频标题失败: " + errMsg);
    }

    @Override
    public void onReqComplete() {
    }

    public void handleVideoTypes(ArticleVideoTypeResponse result) {
        // A null result throws at once rather than being treated as a failure.
        Intrinsics.checkParameterIsNotNull(result, "result");
        if(Intrinsics.areEqual(result.getRet(), "ok")) {
           // A ret of "ok" with null datas does nothing at all: no cache write, no toast and no
           // reload.
           if(result.getDatas() != null) {
                // The list is serialised once, and the same JSON is both logged and cached.
                String typeJson = (new Gson()).toJson(result.getDatas());
                VideoFragment.printLog(this.fragment, (Object)this.fragment, VideoFragment.getFragmentTag(this.fragment), "测试本地保存[存进]视频标题::[mSaveToLocalData=" + typeJson + ']');
                // Cache the type version together with the type list
                SharedPrefsUtils.putString(MyApplication.Companion.getMappContext(), AppConfig.Companion.getVideoLocalTypeVerKey(), VideoFragment.getServerTypeVer(this.fragment));
                // The version written just above goes under the local version key that
                // IntPrefMinusTwoSupplier reads, so after this success it returns the server
                // version instead of "-2".
                SharedPrefsUtils.putString(MyApplication.Companion.getMappContext(), AppConfig.Companion.getVideoTypesCacheKey(), typeJson);
                VideoFragment target = this.fragment;
                List<ArticleVideoTypeResponse.DatasBean> typeList = result.getDatas();
                Intrinsics.checkExpressionValueIsNotNull(typeList, "result.datas");
                // The in-memory list is replaced before loadTypePages runs, so the reload sees
                // the new types.
                VideoFragment.setTypeList(target, typeList);
                VideoFragment.loadTypePages(this.fragment);
           }
        } else {
            DeviceUtils.showToast("获取视频标题失败: " + result.getReturn_msg());
        }
    }
}
