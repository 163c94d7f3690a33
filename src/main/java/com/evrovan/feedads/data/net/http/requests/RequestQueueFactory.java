package com.evrovan.feedads.data.net.http.requests;

import com.evrovan.feedads.data.net.RequestQueue;

import okhttp3.OkHttpClient;

public class RequestQueueFactory {

    public static RequestQueue createRequestQueue() {
        return new RequestQueue(new OkHttpClient());
    }
}
