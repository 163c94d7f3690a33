package com.zenreren.llkx.utils

import java.net.URLEncoder

object StringUtils {

    /** URL-encodes text as UTF-8. */
    @JvmStatic
    fun encode(text: String?): String = URLEncoder.encode(text ?: "", "UTF-8")
}
