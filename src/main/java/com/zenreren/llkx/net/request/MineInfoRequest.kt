/*
 * Request body for the mine-page info, carrying only openid.
 */
package com.zenreren.llkx.net.request

data class MineInfoRequest(
        val openid: String
)
