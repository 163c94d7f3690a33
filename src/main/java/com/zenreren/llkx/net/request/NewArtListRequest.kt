package com.zenreren.llkx.net.request

import com.zenreren.llkx.net.response.ArtVideoListResponse

/**
 * Filled field by field before each list request (articles and videos).
 */
data class NewArtListRequest(
        var art_type: String? = null,
        var openid: String? = null,
        var page: Int = 1,
        var touch_action: String? = null,
        var last_req: List<ArtVideoListResponse.LastReqBean>? = null
)
