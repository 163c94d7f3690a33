package com.zenreren.llkx.utils

import android.content.Context
import android.net.ConnectivityManager
import com.zenreren.llkx.base.MyApplication

object NetworkUtils {

    /** Whether the device has a connected network right now. */
    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val manager = MyApplication.mappContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
