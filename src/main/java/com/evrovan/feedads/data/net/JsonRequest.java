package com.evrovan.feedads.data.net;

import com.evrovan.feedads.data.net.http.Response.ErrorListener;
import com.evrovan.feedads.data.net.http.Response.ResponseListener;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Posts a JSON object and parses the reply as one.
 */
public class JsonRequest extends Request<JSONObject> {

    private final JSONObject params;

    public JsonRequest(String url, JSONObject params, ResponseListener<JSONObject> listener, ErrorListener errorListener) {
        super(1, url, listener, errorListener);
        this.params = params;
    }

    @Override
    RequestBody getBody() {
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), params.toString());
    }

    @Override
    JSONObject parse(NetworkResponse response) throws Exception {
        return new JSONObject(new String(response.data, StandardCharsets.UTF_8));
    }
}
