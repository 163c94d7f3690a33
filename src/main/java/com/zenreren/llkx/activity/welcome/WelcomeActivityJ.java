/*
 * Shows the welcome screen, reads the stored token and at once asks for any of five runtime
 * permissions that are not yet granted. Each time the activity resumes, it posts a one-second
 * delayed task that sends the user to login when the token is empty, or to the main screen
 * otherwise. Permission results do not change this routing, so navigation is scheduled whether or
 * not the user grants them.
 */
package com.zenreren.llkx.activity.welcome;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.zenreren.llkx.base.BaseActivity;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>WelcomeActivityJ requests permissions and routes to login or main after a delay.</p>
 */
public class WelcomeActivityJ extends BaseActivity {

    /**
     * Read directly by DelayedNavigateRunnable; an empty string means no openid is stored.
     */
    String token = "";
    /**
     * Delay before navigation, in milliseconds.
     */
    private long delayMillis = 1000;
    /**
     * Holds only the permissions still denied, so the request asks for nothing that is already
     * granted.
     */
    private List<String> pendingPermissions = new ArrayList<>();

    @Override
    protected int onInflaterLayout() {
        return 2131361831;
    }

    @Override
    protected void onInitView() {
        initStatsBar(2131034161);
        token = AppConfig.Companion.getOpenId();
        // Runtime permission checks exist from API 23 (M) onward; on older versions nothing is
        // checked and no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                pendingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                pendingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
                pendingPermissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_DENIED) {
                pendingPermissions.add(Manifest.permission.ACCESS_WIFI_STATE);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                pendingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            // The request is skipped when every permission is already granted; code 1024 is
            // matched again in onRequestPermissionsResult.
            if (pendingPermissions.size() > 0) {
                requestPermissions(pendingPermissions.toArray(new String[pendingPermissions.size()]), 1024);
            }
        }

    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so each return to this screen schedules
        // another navigation.
        scheduleNavigation();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024) {
            if (DeviceUtils.allGranted(grantResults)) {
            }
        }
    }

    private void scheduleNavigation() {
        // A Handler created here binds to the looper of the thread running onResume, which is the
        // main thread, so the navigation runs on the UI thread.
        new Handler().postDelayed(new DelayedNavigateRunnable(this), this.delayMillis);
    }

}
