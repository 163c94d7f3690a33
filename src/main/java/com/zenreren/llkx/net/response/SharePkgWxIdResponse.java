package com.zenreren.llkx.net.response;

/**
 * Reply of mobile/call.action to SharePkgWxIdRequest (code C003): shareappid is
 * "encoded package,encoded app id" (CodecUtils).
 */
public class SharePkgWxIdResponse {

    private String shareappid;

    public String getShareappid() {
        return shareappid;
    }
}
