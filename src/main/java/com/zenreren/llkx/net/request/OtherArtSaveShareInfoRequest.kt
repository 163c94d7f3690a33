/*
 * Thirteen required strings describing one share of an article: its ids, classify and share type,
 * its text, title and image, and the links and domains the share uses. As a data class, two
 * requests with equal field values compare equal.
 */
package com.zenreren.llkx.net.request

data class OtherArtSaveShareInfoRequest(
        val image: String,
        val artTypID: String,
        val shareTimeLineDomain: String,
        val shareGroupmessageDomain: String,
        val text: String,
        val sharekey: String,
        val wxurl: String,
        val title: String,
        val url: String,
        val openid: String,
        val art_id: String,
        val share_type: String,
        val art_classify: String
)
