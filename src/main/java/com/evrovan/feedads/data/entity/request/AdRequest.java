package com.evrovan.feedads.data.entity.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * What is asked of the ad server: the ad place (pid), the media (mid), the source (dspsrc) and
 * the templates the host can show.
 */
public class AdRequest {

    private final String pid;
    private final String mid;
    private final String dspsrc;
    private final int[] templates;
    private boolean useHttps;
    private String pvid;
    private int index;

    public AdRequest(String pid, String mid, String dspsrc, int... templates) {
        this.pid = pid;
        this.mid = mid;
        this.dspsrc = dspsrc;
        this.templates = templates;
    }

    /**
     * A page-view id, new for every load.
     */
    public static String buildPvid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public JSONObject toJson() throws JSONException {
        JSONArray templateArray = new JSONArray();
        for (int template : templates) {
            templateArray.put(template);
        }
        return new JSONObject()
                .put("pid", pid)
                .put("mid", mid)
                .put("pvid", pvid)
                .put("index", index)
                .put("templates", templateArray);
    }

    public void index(int index) {
        this.index = index;
    }

    public String getPid() {
        return pid;
    }

    public String getMid() {
        return mid;
    }

    public String getDspsrc() {
        return dspsrc;
    }

    public int[] getTemplates() {
        return templates;
    }

    public boolean isUseHttps() {
        return useHttps;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }
}
