// Stand-in for the org.b library's HTTP manager: GET requests through OkHttp (which follows the
// JVM's proxy settings), results handed to the callback on the main thread.
package org.b.f;

import android.os.Handler;
import android.os.Looper;

import org.b.b.e;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpManager {
    private final OkHttpClient client = new OkHttpClient();

    /** Sends params as a GET; see org.b.b.e for what the callback hears. */
    public void a(final k params, final e callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        OkHttpClient c = client.newBuilder().connectTimeout(params.connectTimeout, TimeUnit.MILLISECONDS).build();
        c.newCall(new Request.Builder().url(params.uri).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                main.post(() -> {
                    callback.onError(ex, false);
                    callback.onFinished();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code() + " " + params.uri);
                    if (params.savePath == null) {
                        result = r.body().string();
                    } else {
                        File file = new File(params.savePath);
                        if (file.getParentFile() != null) file.getParentFile().mkdirs();
                        try (OutputStream out = new FileOutputStream(file)) {
                            out.write(r.body().bytes());
                        }
                        result = file;
                    }
                } catch (IOException ex) {
                    onFailure(call, ex);
                    return;
                }
                main.post(() -> {
                    try {
                        callback.onSuccess(result);
                    } catch (Throwable ex) {
                        callback.onError(ex, true);
                    }
                    callback.onFinished();
                });
            }
        });
    }
}
