/*
 * Hot-word request carrying openid and the page number to fetch.
 */
package com.zenreren.llkx.net.request

data class HotWordRequest(
        val openid: String,
        val page: Int
)
