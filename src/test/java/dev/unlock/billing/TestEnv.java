package dev.unlock.billing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import dev.unlock.billing.utils.SkuRequestAPI;

/** Test helpers: the backend stand-in on a free port as the app's backend, and waiting on the app. */
public final class TestEnv {

    public static Backend backend() throws Exception {
        Backend backend = new Backend(App.getInstance().getAesPass(), 0);
        App.getInstance().getAppRuningStore().updateBaseServerList(backend.baseUrl());
        return backend;
    }

    /**
     * The backend stand-in, with its server list loaded by the app's own start-up query (one query,
     * so no later answer replaces the list a test reads).
     */
    public static Backend backendWithList() throws Exception {
        Backend backend = backend();
        SkuRequestAPI.skuGot = false;
        await(SkuRequestAPI::isSkuGot);
        return backend;
    }

    /** Runs the main looper (and real time, for network threads) until the condition holds. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not reached");
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
