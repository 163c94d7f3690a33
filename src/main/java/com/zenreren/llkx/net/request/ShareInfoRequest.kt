package com.zenreren.llkx.net.request

import com.zenreren.llkx.utils.DeviceUtils

/**
 * Only openid and mobileinfo take part in equals, hashCode and copy.
 */
data class ShareInfoRequest(
        val openid: String,
        val mobileinfo: String
) {
    /**
     * Body properties are fixed for every instance and left out of equals.
     */
    val vercode: Int = DeviceUtils.getVersionCode()
    val code: String = "C007"
    val ce: String = "android"
}
