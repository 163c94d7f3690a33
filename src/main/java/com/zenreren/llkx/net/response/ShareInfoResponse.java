package com.zenreren.llkx.net.response;

/**
 * Reply of mobile/call.action to ShareInfoRequest (code C007).
 */
public class ShareInfoResponse {

    private String umengShareId;

    public String getUmengShareId() {
        return umengShareId;
    }
}
