package com.evrovan.feedads.data.net;

import com.evrovan.feedads.data.net.http.Response.ErrorListener;
import com.evrovan.feedads.data.net.http.Response.ResponseListener;

/**
 * Gets a file and hands its bytes on as they came.
 */
public class ByteRequest extends Request<NetworkResponse> {

    public ByteRequest(String url, ResponseListener<NetworkResponse> listener, ErrorListener errorListener) {
        super(0, url, listener, errorListener);
    }

    @Override
    NetworkResponse parse(NetworkResponse response) {
        return response;
    }
}
