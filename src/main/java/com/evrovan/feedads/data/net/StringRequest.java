package com.evrovan.feedads.data.net;

import com.evrovan.feedads.data.net.http.Response.ErrorListener;
import com.evrovan.feedads.data.net.http.Response.ResponseListener;

import java.nio.charset.StandardCharsets;

public class StringRequest extends Request<String> {

    public StringRequest(int method, String url, ResponseListener<String> listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public StringRequest(String url, ResponseListener<String> listener, ErrorListener errorListener) {
        this(0, url, listener, errorListener);
    }

    @Override
    String parse(NetworkResponse response) {
        return new String(response.data, StandardCharsets.UTF_8);
    }
}
