/*
 * Dialog button handler that opens the system details page for this app, where the user can grant
 * permissions. The package: uri built from the activity's own package name picks which app's page
 * is shown. The dialog is not dismissed here.
 */
package com.zenreren.llkx.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开本应用的系统设置页(去开启权限)
 */
final class OpenSettingsListener implements DialogInterface.OnClickListener {
    final JsShareBridge bridge;
    final Activity activity;

    OpenSettingsListener(JsShareBridge bridge, Activity activity) {
        this.bridge = bridge;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
