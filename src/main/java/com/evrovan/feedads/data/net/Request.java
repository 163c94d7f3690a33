package com.evrovan.feedads.data.net;

import com.evrovan.feedads.data.net.http.Response.ErrorListener;
import com.evrovan.feedads.data.net.http.Response.ResponseListener;

import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * One request of the queue: method 1 posts getBody(), by default getParams() as a form (JsonRequest
 * overrides it to post JSON), any other method gets; the reply is parsed on the network thread and
 * delivered to the listeners unless cancelled first.
 */
public abstract class Request<T> {

    final int method;
    final String url;
    private final ResponseListener<T> listener;
    private final ErrorListener errorListener;
    private Object tag;
    volatile boolean canceled;
    Call call;

    protected Request(int method, String url, ResponseListener<T> listener, ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    protected Map<String, String> getParams() {
        return null;
    }

    RequestBody getBody() {
        FormBody.Builder form = new FormBody.Builder();
        Map<String, String> params = getParams();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
        }
        return form.build();
    }

    abstract T parse(NetworkResponse response) throws Exception;

    void deliverResponse(T response) {
        if (listener != null) listener.onResponse(response);
    }

    void deliverError(VolleyError error) {
        if (errorListener != null) errorListener.onError(error);
    }

    void cancel() {
        canceled = true;
        if (call != null) call.cancel();
    }
}
