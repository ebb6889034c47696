/*
 * Wraps an output stream. a(...) writes one block at most once. b(...) writes and adds the length
 * to a running byte count that starts at the constructor value. IOExceptions are rethrown as d.
 */
package com.bytedance.sdk.openadsdk.l;

import com.bytedance.sdk.openadsdk.l.c.d;

import java.io.IOException;
import java.io.OutputStream;

public class g$b {
    public boolean c;
    public final OutputStream a;
    public int b;

    public g$b(OutputStream output, int bytesWritten) {
        this.a = output;
        this.b = bytesWritten;
    }

    public boolean a() {
        return c;
    }

    // Writes the data only on the first call; later calls do nothing.
    public void a(byte[] buffer, int offset, int len) throws d {
        if (!c) {
            try {
                this.a.write(buffer, offset, len);
                // The flag is set only after a successful write, so a failed write can be tried
                // again.
                c = true;
            } catch (IOException e) {
                throw new d(e);
            }
        }
    }

    public void b(byte[] buffer, int offset, int len) throws d {
        try {
            a.write(buffer, offset, len);
            // If the stream is built with 100, writing 50 here makes b() return 150.
            b += len;
        } catch (IOException e) {
            throw new d(e);
        }
    }

    public int b() {
        return b;
    }
}
