package com.evrovan.feedads.data.cache;

import com.evrovan.feedads.data.entity.response.AdResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * The last good response of each template, per pid, for while the ad server cannot answer.
 */
public class AdCache {

    private static final Map<String, AdCache> caches = new HashMap<>();

    private final Map<Integer, AdResponse> byTemplate = new HashMap<>();

    public static synchronized AdCache forPid(String pid) {
        AdCache cache = caches.get(pid);
        if (cache == null) {
            cache = new AdCache();
            caches.put(pid, cache);
        }
        return cache;
    }

    public synchronized void save(AdResponse response) {
        if (response.getAdInfo() != null) {
            byTemplate.put(response.getAdInfo().getTemplate(), response);
        }
    }

    /**
     * The cached response of the first template asked for that has one, else null.
     */
    public synchronized AdResponse load(int[] templates) {
        for (int template : templates) {
            AdResponse response = byTemplate.get(template);
            if (response != null) {
                return response;
            }
        }
        return null;
    }
}
