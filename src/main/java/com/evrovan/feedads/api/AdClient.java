package com.evrovan.feedads.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.evrovan.feedads.ApiMethod;
import com.evrovan.feedads.data.AdConfig;
import com.evrovan.feedads.log.CrashHandler;
import com.evrovan.feedads.log.LogCache;
import com.evrovan.feedads.patch.PatchManager;
import com.evrovan.feedads.utils.DeviceInfo;

/**
 * The SDK's entry: the host calls init once, from its Application.
 */
public class AdClient {

    public static final int sdkVersionCode = 1;

    /**
     * Keeps the context, catches crashes, loads and asks for patches, and tells LogCache when
     * the network comes back.
     */
    @ApiMethod
    public static void init(Context context) {
        AdConfig.context = context.getApplicationContext();
        CrashHandler.getInstance().init(context);
        PatchManager.getInstance().loadPatch(context);
        PatchManager.getInstance().requestPatch(context);
        AdConfig.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!DeviceInfo.isNetworkAvailable(context)) {
                    LogCache.getInstance().onNetworkLost();
                } else if (DeviceInfo.getNetworkType(context) == ConnectivityManager.TYPE_WIFI) {
                    LogCache.getInstance().onWifiConnected();
                } else {
                    LogCache.getInstance().onNetworkConnected();
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
