/*
 * Builder for g_2. Each setter returns this so calls can be chained.
 */
package com.bytedance.sdk.openadsdk.l;

import com.bytedance.sdk.openadsdk.l.a.a;
import com.bytedance.sdk.openadsdk.l.b.c;

import java.net.Socket;
import java.util.concurrent.ExecutorService;

public final class g$a {

    public a a;
    public c b;
    public ExecutorService c;
    public Socket d;
    public g$c e;

    public g$a a(c db) {
        if (db == null)
            throw new IllegalArgumentException("db == null");
        this.b = db;
        return this;
    }

    public g$a a(ExecutorService executor) {
        if (executor == null)
            throw new IllegalArgumentException("executor == null");
        this.c = executor;
        return this;
    }

    public g$a a(Socket socket) {
        if (socket == null)
            throw new IllegalArgumentException("socket == null");
        this.d = socket;
        return this;
    }

    /**
     * The callback is not checked for null, so g_2 may get no callback.
     */
    public g$a a(g$c callback) {
        this.e = callback;
        return this;
    }

    /**
     * The l.b.c instance, executor and socket are required.
     */
    public g_2 a() {
        if (b == null || c == null || d == null)
            throw new IllegalArgumentException();
        return new g_2(this);
    }
}
