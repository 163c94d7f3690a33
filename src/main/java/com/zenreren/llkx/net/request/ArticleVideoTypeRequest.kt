/*
 * Body for the category-list request; type defaults to "article" when the caller leaves it out.
 */
package com.zenreren.llkx.net.request

data class ArticleVideoTypeRequest(
        val openid: String,
        val type: String = "article"
)
