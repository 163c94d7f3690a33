/*
 * Fires each kind of NetHelper request at once: a form post, a JSON post, a get with no callback,
 * an image load and byte loads. It then checks their answers and that cancelling by tag drops only
 * the tagged request.
 */
package com.evrovan.feedads.data.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evrovan.feedads.SdkTest;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NetHelperTest extends SdkTest {

    @Test
    public void postsGetsLoadsAndCancelsByTag() throws Exception {
        // The list is synchronized because callbacks add results while the test thread reads it
        // inside await.
        final List<String> got = Collections.synchronizedList(new java.util.ArrayList<String>());
        NetCallback callback = new NetCallback() {
            public void onSuccess(String response) { got.add(response); }
            public void onFailure(Exception e) { got.add("failed " + e); }
        };
        NetHelper.post("http://ads.example/tracer/sdk", Collections.singletonMap("event", "form"), callback);
        NetHelper.postJson("http://ads.example/ldsbid", new JSONObject("{pid:'2001', templates:[3]}"), callback);
        // get takes no callback, so its arrival can only be seen as a tracer report with event
        // get.
        NetHelper.get("http://ads.example/tracer/sdk?event=get");
        NetHelper.loadImage("http://ads.example/img/sale.png", bitmap -> got.add("image " + bitmap.getWidth()), null, null);
        NetHelper.loadBytes("http://ads.example/hotfix/patch/3", response -> got.add("bytes " + response.data.length), null, "keep");
        NetHelper.loadBytes("http://ads.example/hotfix/patch/3", response -> got.add("cancelled"), error -> got.add("cancelled"), "drop");
        // Only the request tagged drop is cancelled; the keep load still completes with 8 bytes.
        NetHelper.cancelAll("drop");

        await(() -> got.size() >= 4 && reported("event", "get"));
        assertTrue(reported("event", "form"));
        assertTrue(got.containsAll(Arrays.asList("{\"status\":0}", "image 8", "bytes 8")));
        assertFalse(got.contains("cancelled"));
        // The JSON post's answer is picked out by its prefix and must carry adid 601.
        assertEquals(601, new JSONObject(find(got, "{\"status\":0,\"adinfo\"")).getJSONObject("adinfo").getInt("adid"));
    }

    /**
     * Returns the first entry that starts with prefix, or null if none does.
     */
    private static String find(List<String> got, String prefix) {
        for (String s : got) if (s.startsWith(prefix)) return s;
        return null;
    }
}
