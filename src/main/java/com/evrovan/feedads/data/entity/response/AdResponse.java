package com.evrovan.feedads.data.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad server's answer: status 0 carries one ad in "adinfo".
 */
public class AdResponse {

    private final int status;
    private final AdInfo adInfo;

    public AdResponse(JSONObject json) throws JSONException {
        status = json.getInt("status");
        JSONObject info = json.optJSONObject("adinfo");
        adInfo = info == null ? null : new AdInfo(info);
    }

    public int getStatus() {
        return status;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }
}
