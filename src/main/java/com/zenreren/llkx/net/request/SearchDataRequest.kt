package com.zenreren.llkx.net.request

/**
 * Filled field by field before each search page request.
 */
data class SearchDataRequest(
        var opaction: String? = null,
        var openid: String? = null,
        var page: String? = null,
        var pagesize: String? = null,
        var searchText: String? = null,
        var start_id: String? = null
)
