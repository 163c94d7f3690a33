/*
 * Collect-list request carrying openid and the page number to fetch.
 */
package com.zenreren.llkx.net.request

data class CollectListRequest(
        val openid: String,
        val page: Int
)
