/*
 * Gson TypeToken capturing List<? extends ArticleVideoTypeResponse.DatasBean>, so JSON arrays can
 * be parsed back to that element type.
 */
package com.zenreren.llkx.activity.fragment;

import com.google.gson.reflect.TypeToken;
import com.zenreren.llkx.net.response.ArticleVideoTypeResponse;

import java.util.List;

public final class VideoTypeListToken extends TypeToken<List<? extends ArticleVideoTypeResponse.DatasBean>> {

    VideoTypeListToken() {
    }
}
