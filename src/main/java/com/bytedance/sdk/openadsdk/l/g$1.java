package com.bytedance.sdk.openadsdk.l;

public class g$1 implements b$b {

    public final g_2 a;

    public g$1(g_2 task) {
        a = task;
    }

    // Adds the request's counters to the server's and wakes the threads waiting on the request.
    @Override
    public void a(b_2 request) {
        a.c_3.addAndGet(request.c_3.get());
        a.d_3.addAndGet(request.d_3.get());

        // notifyAll needs the monitor of request.m held, otherwise it throws
        // IllegalMonitorStateException.
        synchronized (request.m) {
            request.m.notifyAll();
        }

        if (request.d()) {
            g_2.a(a).a(a.g(), null);
        }
    }
}
