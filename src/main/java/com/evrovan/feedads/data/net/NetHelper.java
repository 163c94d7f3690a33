/*
 * Static wrappers that turn url-plus-callback calls into requests on one shared RequestQueue. Form
 * posts, JSON posts, plain gets and image and byte downloads each build their own request type and
 * add it to the queue. Each either adapts its listeners to a NetCallback or passes the caller's
 * listeners through. Tagged requests can later be dropped together through cancelAll, which is how
 * AdManager cancels its loads.
 */
package com.evrovan.feedads.data.net;

import android.graphics.Bitmap;

import com.evrovan.feedads.data.net.NetworkResponse;
import com.evrovan.feedads.data.net.Request;
import com.evrovan.feedads.data.net.RequestQueue;
import com.evrovan.feedads.data.net.http.Response.ErrorListener;
import com.evrovan.feedads.data.net.http.Response.ResponseListener;
import com.evrovan.feedads.data.net.VolleyError;
import com.evrovan.feedads.data.net.ByteRequest;
import com.evrovan.feedads.data.net.ImageRequest;
import com.evrovan.feedads.data.net.JsonRequest;
import com.evrovan.feedads.data.net.http.requests.RequestQueueFactory;
import com.evrovan.feedads.data.net.StringRequest;
import com.evrovan.feedads.utils.Logger;

import java.util.Map;

import org.json.JSONObject;

public class NetHelper {

    /**
     * Created once when the class loads and shared by every method, so cancelAll reaches tagged
     * requests from all of them.
     */
    private static RequestQueue requestQueue = RequestQueueFactory.createRequestQueue();

    private static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static void post(String url, final Map<String, String> params, final NetCallback callback) {
        // The overridden getParams supplies the map as the request's parameters. The response
        // string goes to the NetCallback, and errors go there after their stack trace is printed.
        StringRequest stringRequest = new StringRequest(1, url, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }
        }, new ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
                callback.onFailure(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        getRequestQueue().add(stringRequest);
    }

    public static void post(String url, final Map<String, String> params) {
        // Both listeners are null, so neither the response nor an error reaches the caller.
        StringRequest stringRequest = new StringRequest(1, url, null, null) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        getRequestQueue().add(stringRequest);
    }

    /**
     * The JSON response is turned back into a string so NetCallback users such as AdLoader can
     * parse it themselves. The request is returned so the caller can tag it once it is queued.
     */
    public static Request postJson(String url, JSONObject params, final NetCallback callback) {
        ResponseListener<JSONObject> listener = new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onSuccess(response.toString());
            }
        };
        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                callback.onFailure(error);
            }
        };
        JsonRequest jsonRequest = new JsonRequest(url, params, listener, errorListener);
        getRequestQueue().add(jsonRequest);
        return jsonRequest;
    }

    public static void postJsonWithTag(String url, JSONObject params, final NetCallback callback, final Object cancelTag) {
        Request request = postJson(url, params, callback);
        // The tag set here is what cancelAll matches. Unlike in loadImage and loadBytes, it is set
        // even when null.
        request.setTag(cancelTag);
    }

    public static void get(String url) {
        // The response is ignored and errors are only printed, so this only fires the request.
        StringRequest stringRequest = new StringRequest(url, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
            }
        });
        getRequestQueue().add(stringRequest);
    }

    public static void loadImage(String url, ResponseListener<Bitmap> listener, ErrorListener errorListener, final Object cancelTag) {
        // RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888.
        ImageRequest imageRequest = new ImageRequest(url, listener, 0, 0, Bitmap.Config.RGB_565, errorListener);
        // Without a tag the request cannot be cancelled through cancelAll.
        if (cancelTag != null) {
            imageRequest.setTag(cancelTag);
        }

        getRequestQueue().add(imageRequest);
    }

    public static void loadBytes(String url, ResponseListener<NetworkResponse> listener, ErrorListener errorListener, final Object cancelTag) {
        ByteRequest byteRequest = new ByteRequest(url, listener, errorListener);
        if (cancelTag != null) {
            byteRequest.setTag(cancelTag);
        }

        getRequestQueue().add(byteRequest);
    }

    public static void cancelAll(Object tag) {
        // A null tag only logs and cancels nothing.
        if (tag == null) {
            Logger.info("cancel tag is null");
        } else {
            getRequestQueue().cancelAll(tag);
        }
    }

}
