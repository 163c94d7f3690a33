/*
 * Started service that posts this device's facts to the server once and then stops itself.
 * onStartCommand builds the request from the stored openid, the manufacturer and model, the OS
 * release and the version code. It sends the request through the shared API client and calls
 * stopSelf when the call fails or completes.
 */
package com.zenreren.llkx.services

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.google.gson.Gson
import com.zenreren.llkx.base.BaseRequest
import com.zenreren.llkx.net.client.ApiHttpClient
import com.zenreren.llkx.net.client.ApiResponse
import com.zenreren.llkx.net.client.NetworkScheduler
import com.zenreren.llkx.net.request.UploadDevInfoRequest
import com.zenreren.llkx.net.response.BaseResponse
import com.zenreren.llkx.utils.AppConfig
import com.zenreren.llkx.utils.DeviceUtils

/**
 * 上传设备信息: sends the device facts once, then stops.
 */
class UploadInfoServices : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Manufacturer and model share one field, joined by a comma.
        val request = UploadDevInfoRequest(AppConfig.getOpenId(),
                DeviceUtils.getDeviceManufacturer() + "," + DeviceUtils.getDeviceModel(),
                Build.VERSION.RELEASE, DeviceUtils.getVersionCode())
        ApiHttpClient.getInstance().apiService.uploadDevInfoData(AppConfig.uploadDevInfoKey, Gson().toJson(BaseRequest(request)))
                .compose(NetworkScheduler.compose())
                .subscribe(object : ApiResponse<BaseResponse>() {
                    override fun onReqSuccess(data: BaseResponse?) {
                    }

                    override fun onReqFailed(errorMsg: String?) {
                        // stopSelf(startId) stops the service only if no newer start has arrived
                        // since, so an upload begun by a later start is not cut short.
                        stopSelf(startId)
                    }

                    override fun onReqComplete() {
                        stopSelf(startId)
                    }
                })
        // Not sticky: if the process dies mid-upload, the system does not restart the service to
        // send again.
        return START_NOT_STICKY
    }
}
