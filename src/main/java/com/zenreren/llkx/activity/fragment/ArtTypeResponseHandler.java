/*
 * Receives the result of the article type request for HomeFragment. An "ok" reply that carries
 * data is cached as JSON along with the server's type version, then installed on the fragment and
 * turned into pages. A reply that is not "ok" shows a toast with the server's message, and a
 * transport failure shows a toast with the error and writes a log line.
 */
package com.zenreren.llkx.activity.fragment;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.net.client.ApiResponse;
import com.zenreren.llkx.net.response.ArticleVideoTypeResponse;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.DeviceUtils;
import com.zenreren.llkx.utils.SharedPrefsUtils;

public final class ArtTypeResponseHandler extends ApiResponse {
    final HomeFragment homeFragment;

    /**
     * The cast assumes the request was made for ArticleVideoTypeResponse; any other type throws
     * ClassCastException.
     */
    @Override
    public void onReqSuccess(Object response) {
        handleArtTypeResult((ArticleVideoTypeResponse) response);
    }

    @Override
    public void onReqFailed(String errMsg) {
        HomeFragment.printLog(this.homeFragment, this.homeFragment, HomeFragment.getTag(this.homeFragment), "onRequestArtTypeData::onReqFailed::[errMsg = " + errMsg + "]");
        DeviceUtils.showToast("获取文章标题失败: " + errMsg);
    }

    @Override
    public void onReqComplete() {
    }

    /**
     * Intrinsics.areEqual is null-safe, so a null ret takes the failure toast. An "ok" reply whose
     * datas is null does nothing at all: nothing is cached and no toast appears.
     */
    public void handleArtTypeResult(ArticleVideoTypeResponse articleVideoTypeResponse) {
        if (Intrinsics.areEqual(articleVideoTypeResponse.getRet(), "ok")) {
            if (articleVideoTypeResponse.getDatas() != null) {
                String json = new Gson().toJson(articleVideoTypeResponse.getDatas());
                HomeFragment.printLog(this.homeFragment, this.homeFragment, HomeFragment.getTag(this.homeFragment), "测试本地保存[存进]文章标题::[mSaveToLocalData=" + json + ']');
                // Cache the server's type version and the title list for the next start
                SharedPrefsUtils.putString(MyApplication.Companion.getMappContext(), AppConfig.Companion.getLocalTypeVerKey(), HomeFragment.getServerTypeVer(this.homeFragment));
                SharedPrefsUtils.putString(MyApplication.Companion.getMappContext(), AppConfig.Companion.getArtTypesCacheKey(), json);
                // The list is set before loadArtTypePages runs, so that call sees the new types.
                // ArtTypeAdapter's count and titles read this same list.
                HomeFragment.setArtVideoTypes(this.homeFragment, articleVideoTypeResponse.getDatas());
                HomeFragment.loadArtTypePages(this.homeFragment);
            }
            return;
        }
        DeviceUtils.showToast("获取文章标题失败: " + articleVideoTypeResponse.getReturn_msg());
    }

    ArtTypeResponseHandler(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }
}
