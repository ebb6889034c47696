/*
 * Checks SDK classes directly through their members: a static install that rejects null and keeps
 * the first instance, a builder that refuses to build without a socket, a writer's byte counts, a
 * request callback that copies two counters and removes a stored entry, and a factory registry
 * with a swapped log sink. All three tests use the Robolectric application context and read public
 * fields to see each effect.
 */
package com.bytedance.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.bytedance.sdk.openadsdk.l.a.c;
import com.bytedance.sdk.openadsdk.l.b_2;
import com.bytedance.sdk.openadsdk.l.e_2;
import com.bytedance.sdk.openadsdk.l.g$1;
import com.bytedance.sdk.openadsdk.l.g$a;
import com.bytedance.sdk.openadsdk.l.g$b;
import com.bytedance.sdk.openadsdk.l.g_2;
import com.bytedance.sdk.openadsdk.preload.geckox.a_2;
import com.bytedance.sdk.openadsdk.preload.geckox.h.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class SdkPartsTest {

    @Test
    public void videoCacheInstallsOnceAndRejectsNulls() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            e_2.a(null, context);
            fail("null cache accepted");
        } catch (IllegalArgumentException expected) {
        }
        c first = new c();
        e_2.a(first, context);
        // A second install with a new instance is ignored: b() still returns the first instance
        // and a() the context from the first call.
        e_2.a(new c(), context);
        assertSame(first, e_2.b());
        assertSame(context, e_2.a());
        // the dropped-entry listener reaches the record installed with it
        e_2.d().a("k", "v");
        // After "k" is put into the record d() returns, calling the first listener held by the
        // installed instance with "k" must remove that entry.
        first.listeners.get(0).a("k");
        assertFalse(e_2.d().entries.containsKey("k"));
    }

    @Test
    public void proxyBuilderWriterAndRequestCallback() throws Exception {
        com.bytedance.sdk.openadsdk.l.b.c db = com.bytedance.sdk.openadsdk.l.b.c.a(RuntimeEnvironment.getApplication());
        try {
            // Building without a socket must throw IllegalArgumentException; the same chain plus a
            // socket and a null callback builds below.
            new g$a().a(db).a(Executors.newSingleThreadExecutor()).a();
            fail("missing socket accepted");
        } catch (IllegalArgumentException expected) {
        }
        // A real loopback connection gives the builder a connected socket, and try-with-resources
        // closes both ends.
        try (ServerSocket server = new ServerSocket(0); Socket socket = new Socket("127.0.0.1", server.getLocalPort())) {
            g_2 task = new g$a().a(db).a(Executors.newSingleThreadExecutor()).a(socket).a((com.bytedance.sdk.openadsdk.l.g$c) null).a();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            g$b writer = new g$b(out, 10);
            writer.a(new byte[]{1, 2}, 0, 2);
            writer.a(new byte[]{3}, 0, 1);
            writer.b(new byte[]{4, 5, 6}, 0, 3);
            assertTrue(writer.a());
            assertEquals(13, writer.b());
            assertEquals(5, out.size());

            // An entry is stored under the task's key first so the test can see the callback
            // remove it; the request carries 7 and 9 and is marked finished.
            db.a(task.g(), "partial");
            b_2 request = new b_2();
            request.c_3.set(7);
            request.d_3.set(9);
            request.finished = true;
            // The callback must copy both counters onto the task and drop the stored entry.
            new g$1(task).a(request);
            assertEquals(7, task.c_3.get());
            assertEquals(9, task.d_3.get());
            assertFalse(db.entries.containsKey(task.g()));
        }
    }

    @Test
    public void preloadRegistersAFactoryPerEventClassAndLogs() {
        a_2 registry = new a_2();
        com.bytedance.sdk.openadsdk.preload.geckox.statistic.c.a(registry, new com.bytedance.sdk.openadsdk.preload.geckox.b_2(RuntimeEnvironment.getApplication()));
        // The factory count of 18 must equal the count of distinct factories, so no factory
        // instance is shared between two keys.
        assertEquals(18, registry.factories.size());
        assertEquals(18, registry.factories.values().stream().distinct().count());

        List<String> logged = new ArrayList<>();
        // The sink records each message it gets; the expected list holds only the message logged
        // after the no-argument call and the error message, so "dropped" must not reach it.
        b.b = new com.bytedance.sdk.openadsdk.preload.geckox.h.c() {
            public void a(String format, Object... args) {
                logged.add(format);
            }

            public void a(String tag, String message, Throwable th) {
                logged.add(message);
            }

            public void b(String tag, String message, Throwable th) {
                logged.add(message);
            }
        };
        b.a("dropped");
        b.a();
        b.a("kept");
        b.b("t", "error", null);
        assertEquals(java.util.Arrays.asList("kept", "error"), logged);
    }
}
