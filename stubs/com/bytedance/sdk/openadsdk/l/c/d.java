// Stand-in for part of an ad SDK's internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk.l.c;

import java.io.IOException;

/** A proxy write failure. */
public class d extends Exception {
    public d(IOException cause) {
        super(cause);
    }
}
