/*
 * Body naming openid and the kind of red packet to open, both as strings.
 */
package com.zenreren.llkx.net.request

data class OpenRedPacketRequest(
        val openid: String,
        val type: String
)
