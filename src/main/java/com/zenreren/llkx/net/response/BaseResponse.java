package com.zenreren.llkx.net.response;

import java.io.Serializable;

/**
 * Status every minfo reply carries: ret is "ok" on success, return_msg tells why otherwise.
 */
public class BaseResponse implements Serializable {

    private String ret;
    private String return_msg;

    public String getRet() {
        return ret;
    }

    public String getReturn_msg() {
        return return_msg;
    }
}
