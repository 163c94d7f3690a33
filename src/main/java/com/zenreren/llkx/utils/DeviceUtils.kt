/*
 * Shows toasts on the main thread and reads facts about the device and this installed package.
 * Version code and name come from one packageInfo lookup. If this package cannot be found, that
 * lookup gives null, and the getters then return 0 or an empty string. Manufacturer and model come
 * straight from Build.
 */
package com.zenreren.llkx.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.zenreren.llkx.base.MyApplication

/**
 * Toasts and facts about this device and this install.
 */
object DeviceUtils {

    @JvmStatic
    fun showToast(msg: String) {
        // Page bridge calls come in off the main thread, where a toast cannot be made.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.mappContext, msg, Toast.LENGTH_SHORT).show()
        } else {
            // Reposts the same call to the main looper, where the repeated call takes the first
            // branch and shows the toast.
            Handler(Looper.getMainLooper()).post { showToast(msg) }
        }
    }

    @JvmStatic
    fun showNetworkError() {
        showToast("网络不给力,请检查网络设置")
    }

    /**
     * Falls back to 0 when the package lookup fails.
     */
    @JvmStatic
    fun getVersionCode(): Int = packageInfo()?.versionCode ?: 0

    @JvmStatic
    fun getVersionName(): String = packageInfo()?.versionName ?: ""

    private fun packageInfo() = try {
        MyApplication.mappContext.packageManager.getPackageInfo(MyApplication.mappContext.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    @JvmStatic
    fun isPackageInstalled(packageName: String): Boolean = try {
        // Any package the lookup finds counts as installed; a missing one throws, which gives
        // false.
        MyApplication.mappContext.packageManager.getPackageInfo(packageName, 0) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** True when every requested permission was granted (and at least one was asked). */
    @JvmStatic
    fun allGranted(grantResults: IntArray): Boolean =
            grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }

    @JvmStatic
    fun getDeviceManufacturer(): String = Build.MANUFACTURER

    @JvmStatic
    fun getDeviceModel(): String = Build.MODEL

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        // A null context gives 0.
        val res = context?.resources ?: return 0
        // Looks up the platform's own status_bar_height dimen. An id of 0 means it was not found,
        // and the height is then 0.
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
