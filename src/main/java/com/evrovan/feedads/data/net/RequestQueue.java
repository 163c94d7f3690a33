package com.evrovan.feedads.data.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

/**
 * Runs requests on the HTTP client's threads and delivers them on the main thread; cancelAll
 * drops every request in flight with that tag.
 */
public class RequestQueue {

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Request<?>> inFlight = new HashSet<>();

    public RequestQueue(OkHttpClient client) {
        this.client = client;
    }

    public <T> Request<T> add(final Request<T> request) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url);
        if (request.method == 1) {
            builder.post(request.getBody());
        }
        synchronized (inFlight) {
            inFlight.add(request);
            request.call = client.newCall(builder.build());
        }
        request.call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(request, null, new VolleyError(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    if (!r.isSuccessful()) {
                        deliver(request, null, new VolleyError("HTTP " + r.code() + " " + request.url));
                    } else {
                        deliver(request, request.parse(new NetworkResponse(r.body().bytes())), null);
                    }
                } catch (Exception e) {
                    deliver(request, null, e instanceof VolleyError ? (VolleyError) e : new VolleyError(e));
                }
            }
        });
        return request;
    }

    private <T> void deliver(final Request<T> request, final T result, final VolleyError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (inFlight) {
                    inFlight.remove(request);
                }
                if (request.canceled) {
                    return;
                }
                if (error != null) {
                    request.deliverError(error);
                } else {
                    request.deliverResponse(result);
                }
            }
        });
    }

    public void cancelAll(Object tag) {
        synchronized (inFlight) {
            for (Request<?> request : inFlight) {
                if (tag.equals(request.getTag())) {
                    request.cancel();
                }
            }
        }
    }
}
