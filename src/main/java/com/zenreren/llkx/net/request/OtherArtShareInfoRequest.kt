/*
 * Only url may be null; openid and art_id are required strings.
 */
package com.zenreren.llkx.net.request

data class OtherArtShareInfoRequest(
        val openid: String,
        val url: String?,
        val art_id: String
)
