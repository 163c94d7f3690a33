package com.zenreren.llkx.net.request

/**
 * The device facts UploadInfoServices sends: mobileinfo is "manufacturer,model".
 */
data class UploadDevInfoRequest(
        val openid: String,
        val mobileinfo: String,
        val osversion: String,
        val vercode: Int
)
