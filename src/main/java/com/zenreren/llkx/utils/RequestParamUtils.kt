package com.zenreren.llkx.utils

object RequestParamUtils {

    /** The opttype of the video list call. */
    @JvmStatic
    fun getRequestParam(): String = "VIDEO_LIST"
}
