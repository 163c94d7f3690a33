package com.evrovan.feedads.data.net.http;

import com.evrovan.feedads.data.net.VolleyError;

/**
 * The listeners a request delivers to, on the main thread.
 */
public class Response {

    public interface ResponseListener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onError(VolleyError error);
    }
}
