package com.evrovan.feedads.data.entity.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad: its creative (title, client, images), landing link, template, and the impression
 * (iurl) and click (curl) feedback addresses.
 */
public class AdInfo {

    private final long adid;
    private final int template;
    private final String title;
    private final String client;
    private final String link;
    private final String[] imglist;
    private final String iurl;
    private final String curl;

    AdInfo(JSONObject json) throws JSONException {
        adid = json.getLong("adid");
        template = json.getInt("template");
        title = json.optString("title", null);
        client = json.optString("client", null);
        link = json.optString("link", null);
        iurl = json.optString("iurl", null);
        curl = json.optString("curl", null);
        JSONArray imgs = json.optJSONArray("imglist");
        imglist = new String[imgs == null ? 0 : imgs.length()];
        for (int i = 0; i < imglist.length; i++) {
            imglist[i] = imgs.getString(i);
        }
    }

    public long getAdid() {
        return adid;
    }

    public int getTemplate() {
        return template;
    }

    public String getTitle() {
        return title;
    }

    public String getClient() {
        return client;
    }

    public String getLink() {
        return link;
    }

    public String[] getImglist() {
        return imglist;
    }

    public String getIurl() {
        return iurl;
    }

    public String getCurl() {
        return curl;
    }
}
