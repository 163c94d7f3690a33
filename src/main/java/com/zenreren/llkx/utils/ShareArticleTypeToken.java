package com.zenreren.llkx.utils;

import com.google.gson.reflect.TypeToken;
import com.zenreren.llkx.net.response.JsShareArticleDataResponse;

final class ShareArticleTypeToken extends TypeToken<JsShareArticleDataResponse> {
    ShareArticleTypeToken(JsShareBridge bridge) {
    }
}
