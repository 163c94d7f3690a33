package com.evrovan.feedads.data;

import android.content.Context;

import com.evrovan.feedads.api.AdClient;

import java.util.Map;

/**
 * The SDK's process-wide settings: the application context and the ad place of the last load.
 */
public class AdConfig {

    public static Context context;
    public static String pid;
    public static String mid;

    public static Context getContext() {
        return context;
    }

    public static String getPid() {
        return pid;
    }

    /**
     * The parameters every report and ask carries.
     */
    public static void addCommonParams(Map<String, String> params) {
        params.put("pid", pid == null ? "" : pid);
        params.put("mid", mid == null ? "" : mid);
        params.put("sdkv", AdClient.sdkVersionCode + "");
    }
}
