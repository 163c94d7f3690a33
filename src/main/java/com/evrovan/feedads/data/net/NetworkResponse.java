package com.evrovan.feedads.data.net;

/**
 * The raw reply of a request.
 */
public class NetworkResponse {

    public final byte[] data;

    public NetworkResponse(byte[] data) {
        this.data = data;
    }
}
