package com.evrovan.feedads.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evrovan.feedads.SdkTest;
import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.data.entity.LogEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

public class LogCacheTest extends SdkTest {

    private static LogEntity entity(String type) {
        LogEntity entity = new LogEntity();
        entity.type = type;
        entity.stack = "line 1\n\tline 2";
        return entity;
    }

    @Test
    public void reportsOnlineAndKeepsOfflineReportsUntilTheNetworkReturns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdClient.init(app);
        LogCache.getInstance().report(entity("online"), true);
        await(() -> reported("type", "online", "stack", "line 1\u0003line 2"));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        LogCache.getInstance().report(entity("offline"), true);
        File cache = new File(app.getFilesDir(), "SogouCache/CacheLog");
        assertTrue(cache.exists());
        assertFalse(reported("type", "offline"));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> reported("type", "offline"));
        assertFalse(cache.exists());
    }
}
