/*
 * Bottom-menu request body, carrying only openid.
 */
package com.zenreren.llkx.net.request

data class BottomMenuRequest(
        val openid: String
)
