package com.zenreren.llkx.activity.web

import android.app.Activity

// TODO: written by issue 7 (the article page with comments); ArticleJumper.openCommentArticle
// opens it with the "loadUrl" extra.
class WebDetailActivity : Activity()
