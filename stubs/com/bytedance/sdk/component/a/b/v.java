// Stand-in for part of an ad SDK's internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.component.a.b;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The SDK's HTTP client: the served OkHttp client with the built timeouts. */
public class v {
    public final OkHttpClient client;

    v(OkHttpClient client) {
        this.client = client;
    }

    /** Builder: a connect, b read, c write timeout, then a() builds. */
    public static class a {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public a a(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public a b(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public a c(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public v a() {
            return new v(builder.build());
        }
    }
}
