package com.evrovan.feedads.log;

import android.text.TextUtils;

import com.evrovan.feedads.data.AdConfig;
import com.evrovan.feedads.data.entity.LogEntity;
import com.evrovan.feedads.data.net.NetCallback;
import com.evrovan.feedads.data.net.NetHelper;
import com.evrovan.feedads.data.net.netstatelistener.NetStateListener;
import com.evrovan.feedads.utils.DeviceInfo;
import com.evrovan.feedads.utils.Logger;
import com.evrovan.feedads.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class LogCache implements NetStateListener {

    private static LogCache instance = new LogCache();

    private LogCache() {
    }

    public static LogCache getInstance() {
        return instance;
    }

    HashSet<LogEntity> pendingLogs = new HashSet<>();
    String cacheFileName = "CacheLog";


    /**
     * @param entity                 要上报的日志
     * @param isWriteToCacheWhenFail 上报失败时是否写入缓存
     */
    public void report(final LogEntity entity, final boolean isWriteToCacheWhenFail) {


        if (!TextUtils.isEmpty(entity.stack)) {
            entity.stack = entity.stack.replaceAll("\n", "\u0003").replaceAll("\t", "");
        }


        Map<String, String> params = new HashMap<String, String>();
        AdConfig.addCommonParams(params);

        params.put("ip", entity.ip == null ? "" : entity.ip);
        params.put("network", entity.network == null ? "" : entity.network);
        params.put("location", entity.location == null ? "" : entity.location);
        params.put("time", entity.time == null ? "" : entity.time);
        params.put("type", entity.type == null ? "" : entity.type);
        params.put("code", entity.code == null ? "" : entity.code);
        params.put("stack", entity.stack == null ? "" : entity.stack);

        if (!DeviceInfo.isNetworkAvailable(AdConfig.getContext())) {

            if (pendingLogs == null) {
                pendingLogs = new HashSet<>();
            }
            pendingLogs.add(entity);

            String cacheDir = AdConfig.getContext().getFilesDir().getAbsolutePath() + "/SogouCache";
            StorageUtils.saveObject(pendingLogs, cacheDir, cacheFileName);

        } else {

            NetHelper.post("http://ads.example/tracer/sdk", params, new NetCallback() {
                @Override
                public void onSuccess(String response) {
                    if (pendingLogs != null) {
                        pendingLogs.remove(entity);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    if (isWriteToCacheWhenFail) {
                        if (pendingLogs == null) {
                            pendingLogs = new HashSet<>();
                        }
                        pendingLogs.add(entity);

                        String cacheDir = AdConfig.getContext().getFilesDir().getAbsolutePath() + "/SogouCache";
                        StorageUtils.saveObject(pendingLogs, cacheDir, cacheFileName);
                    }

                }
            });
        }

    }


    @Override
    public void onNetworkConnected() {
        flushCache();
    }

    private void flushCache() {
        String filePath = AdConfig.getContext().getFilesDir().getAbsolutePath() + "/SogouCache" + File.separator + cacheFileName;
        pendingLogs = (HashSet<LogEntity>) StorageUtils.readObject(filePath);
        if (pendingLogs != null) {
            Iterator<LogEntity> iterator = pendingLogs.iterator();
            while (iterator.hasNext()) {
                report(iterator.next(), false);
                iterator.remove();
            }
            try {
                File file = new File(filePath);
                file.delete();
            } catch (Exception e) {
                Logger.warn(e);
            }
        }
    }

    @Override
    public void onWifiConnected() {
        flushCache();
    }

    @Override
    public void onNetworkLost() {

    }
}
