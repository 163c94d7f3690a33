/*
 * Splash screen that, on Android 6.0 and later, asks in one dialog for whichever of five storage,
 * phone, Wi-Fi and location permissions are still denied, then after a one-second delay opens
 * either the login screen or the main screen depending on the stored open id. The launch is posted
 * in onResume and cancelled in onPause, so the permission dialog or any other interruption starts
 * the countdown again.
 */
package com.zenreren.llkx.activity.welcome

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import com.zenreren.llkx.R
import com.zenreren.llkx.base.BaseActivity
import com.zenreren.llkx.utils.AppConfig
import com.zenreren.llkx.utils.ArticleJumper
import com.zenreren.llkx.utils.DeviceUtils

/**
 * 欢迎页面，主要用于启动时候
 */
class WelcomeActivity : BaseActivity() {
    private val TAG = WelcomeActivity::class.java.simpleName
    /**
     * Read from AppConfig once, on first access (the delayed launch or getToken); later changes to
     * the stored value are not seen by this instance.
     */
    private val mOpenId by lazy { AppConfig.getOpenId() }
    private val splashDelayMillis = 1000L
    private val handler = Handler()
    /**
     * Collects the denied permissions so they go out as a single request; it is filled only in
     * onInitView.
     */
    private val pendingPermissions = mutableListOf<String>()
    override fun onInflaterLayout(): Int = R.layout.activity_welcome
    override fun onInitView() {
        initStatsBar(R.color.colorTrans)
        // Runtime checks exist only from API 23; below that nothing is requested and the launch
        // still follows on resume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                pendingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                pendingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
                pendingPermissions.add(Manifest.permission.READ_PHONE_STATE)
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_DENIED) {
                pendingPermissions.add(Manifest.permission.ACCESS_WIFI_STATE)
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                pendingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }

            // With nothing denied no dialog appears, so the pause and resume it would cause do not
            // happen.
            if (pendingPermissions.size > 0) {
                requestPermissions(pendingPermissions.toTypedArray(), 1024)
            }
        }
    }

    override fun onInitData() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the permission dialog; onPause drops
        // the launch still waiting, so one launch is pending at a time.
        navigateNext()
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
    }

    private fun navigateNext() {
        // The handler is bound to the main thread's looper; the launch fires one second after the
        // last resume.
        handler.postDelayed({
            // An open id equal to the empty string routes to login; any other value goes to the
            // main screen.
            if (mOpenId == "") {
                ArticleJumper.openLogin(this)
            } else {
                ArticleJumper.startMain(this)
            }
        }, splashDelayMillis)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1024 matches the request code passed in onInitView.
        if (requestCode == 1024) {
            if (DeviceUtils.allGranted(grantResults)) {

            }
        }
    }

    companion object {
        /**
         * Gives Java callers a static way to read an instance's open id, which triggers the lazy
         * read if it has not happened yet.
         */
        @JvmStatic
        fun getToken(activity: WelcomeActivity) = activity.mOpenId
    }
}
