// Stand-in for part of an ad SDK's network internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.adnet.core;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.component.adnet.err.VAdError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Performs each added request over HTTP off the main thread, retrying as its policy says, and
 * delivers the parsed result or the error on the main thread. */
public class RequestQueue {
    private final ExecutorService network = Executors.newFixedThreadPool(4);
    private final Handler main = new Handler(Looper.getMainLooper());

    public <T> Request<T> add(Request<T> request) {
        // The request runs as soon as it is added, with no cache lookup and no start call; the
        // library's queue dispatches only after it is started.
        network.execute(() -> run(request));
        return request;
    }

    <T> void run(Request<T> request) {
        RetryPolicy policy = request.getRetryPolicy();
        int timeout = policy.timeoutMs;
        VAdError error = null;
        for (int attempt = 0; attempt <= policy.maxRetries && !request.isCanceled(); attempt++) {
            try {
                NetworkResponse response = perform(request, timeout);
                if (response.statusCode < 200 || response.statusCode > 299) {
                    error = new VAdError(response);
                    break;
                }
                Response<T> parsed = request.parseNetworkResponse(response);
                main.post(() -> {
                    if (request.isCanceled()) return;
                    if (parsed.isSuccess()) request.deliverResponse(parsed);
                    else request.deliverError(parsed);
                });
                return;
            } catch (IOException e) {
                error = new VAdError(e);
                timeout = (int) (timeout * (1 + policy.backoff));
            }
        }
        Response<T> failed = Response.error(error);
        main.post(() -> request.deliverError(failed));
    }

    static NetworkResponse perform(Request<?> request, int timeout) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            byte[] body = request.getBody();
            if (request.getMethod() == 1) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", request.getBodyContentType());
                try (OutputStream out = c.getOutputStream()) {
                    if (body != null) out.write(body);
                }
            }
            int status = c.getResponseCode();
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
                if (h.getKey() != null && !h.getValue().isEmpty()) headers.put(h.getKey(), h.getValue().get(0));
            }
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream i = in) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = i.read(buf)) > 0; ) data.write(buf, 0, n);
                }
            }
            return new NetworkResponse(status, data.toByteArray(), headers);
        } finally {
            c.disconnect();
        }
    }
}
