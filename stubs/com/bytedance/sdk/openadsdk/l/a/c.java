// Stand-in for part of an ad SDK's internals (an ad service's code, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk.l.a;

import java.util.ArrayList;
import java.util.List;

/** The disk video cache; it tells its listeners about each entry it drops. */
public class c extends a {
    public final List<Listener> listeners = new ArrayList<>();

    public void a(Listener listener) {
        listeners.add(listener);
    }

    public interface Listener {
        void a(String key);
    }
}
