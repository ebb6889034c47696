/*
 * Sends one request to each base URL of a comma separated list in turn, starting as soon as the
 * object is built, and stops at the first success status. The constructor splits the list and
 * calls send(0, null). send skips blank entries, joins the trimmed base with path and enqueues the
 * call on the shared OkHttp client. A network failure or non-success status calls send again with
 * the next index and that error, so the chain continues on OkHttp's callback threads. The body
 * bytes or the last error are posted to the main thread through the shared handler.
 */
package com.android.myvolley.toolbox;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.myvolley.Response;
import com.android.myvolley.VolleyError;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One backend request tried against each base URL of a comma separated list in turn, until one
 * answers with a success status. The body bytes of that answer, or the last error, are delivered on
 * the main thread. Method 0 is GET, 1 is POST.
 */
public class ByteRequestOneMultipleUrl {
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    public static final Handler main = new Handler(Looper.getMainLooper());

    public final int method;
    public final String[] baseUrls;
    public final String path;
    public final byte[] body;
    public final Response.Listener<byte[]> listener;
    public final Response.ErrorListener errorListener;

    public ByteRequestOneMultipleUrl(Context context, int method, String baseServerList, String path, byte[] body,
                                     Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        this.method = method;
        // A null list gives an empty array, so send(0, null) reports "no base server" at once;
        // "a,,b" gives three entries, and send skips the empty middle one.
        this.baseUrls = baseServerList == null ? new String[0] : baseServerList.split(",");
        this.path = path;
        this.body = body;
        this.listener = listener;
        this.errorListener = errorListener;
        // The request starts from the constructor, so every field above must be assigned before
        // this call.
        send(0, null);
    }

    void send(int index, VolleyError lastError) {
        while (index < baseUrls.length && baseUrls[index].trim().isEmpty()) index++;
        if (index >= baseUrls.length) {
            // lastError is null only when no URL was tried, for example when every entry is blank.
            VolleyError error = lastError != null ? lastError : new VolleyError("no base server", null);
            main.post(() -> errorListener.onErrorResponse(error));
            return;
        }
        String base = baseUrls[index].trim();
        Request.Builder builder = new Request.Builder().url((base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + path);
        // Any method other than 1 keeps the builder's default GET; a null body is posted as an
        // empty body.
        if (method == 1) {
            builder.post(RequestBody.create(MediaType.parse("application/octet-stream"), body == null ? new byte[0] : body));
        }
        final int next = index + 1;
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                send(next, new VolleyError(e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // try-with-resources closes the response on every path, including the retry
                // branch.
                try (okhttp3.Response r = response) {
                    if (!r.isSuccessful()) {
                        // A non-success status is handled like a network failure, so only the last
                        // tried server's status reaches errorListener.
                        send(next, new VolleyError("HTTP " + r.code(), null));
                        return;
                    }
                    // The body is read on the callback thread before posting, so the listener
                    // receives plain bytes.
                    byte[] bytes = r.body().bytes();
                    main.post(() -> listener.onResponse(bytes));
                }
            }
        });
    }
}
