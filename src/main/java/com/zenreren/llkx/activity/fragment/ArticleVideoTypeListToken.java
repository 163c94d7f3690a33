/*
 * Gson TypeToken capturing the generic List of ArticleVideoTypeResponse.DatasBean, a type that
 * erasure otherwise hides.
 */
package com.zenreren.llkx.activity.fragment;

import com.google.gson.reflect.TypeToken;
import com.zenreren.llkx.net.response.ArticleVideoTypeResponse;

import java.util.List;

public final class ArticleVideoTypeListToken extends TypeToken<List<? extends ArticleVideoTypeResponse.DatasBean>> {

    ArticleVideoTypeListToken() {
    }
}
