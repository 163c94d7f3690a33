package com.evrovan.feedads.data.net;

/**
 * A request that failed: no connection, an HTTP error status, or a reply that did not parse.
 */
public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
