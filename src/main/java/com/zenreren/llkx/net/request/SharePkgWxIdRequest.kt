package com.zenreren.llkx.net.request

import java.io.Serializable

data class SharePkgWxIdRequest(
        val sharepackage: String
) : Serializable {
    /**
     * Fixed request fields sit outside the constructor, so equality depends only on sharepackage.
     */
    val code: String = "C003"
    val simNum: String = "12345"
    val ce: String = "android"
}
