package dev.unlock.billing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import dev.unlock.billing.constant.EventKit;
import dev.unlock.billing.utils.SkuRequestAPI;

/** Test helpers: the backend stand-in on a free port as the app's backend, and waiting on the app. */
public final class TestEnv {

    /**
     * Also clears the upload-in-flight marks: they are static, and an earlier test's main looper
     * was reset before its answers could clear them.
     */
    public static Backend backend() throws Exception {
        EventKit.eventPostLastTime = 0;
        SkuRequestAPI.settlementPostLastTime = 0;
        SkuRequestAPI.trafficPostLastTime = 0;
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

    /** Adds a 3000-coin group with one channel, new-fr-1, to the list the backend sends next. */
    public static void addPaidGroup(Backend backend) {
        backend.data.getAsJsonArray("serverGroup").add(JsonParser.parseString("{name:'New',groupid:4,coin:3000,icon:'flag_fr',melrerix:'3000'}"));
        backend.data.getAsJsonArray("serverList").add(JsonParser.parseString("{hashid:'new-fr-1',groupid:4,groupName:'New',title:'France 1',countryCode:'FR',coin:3000,serverPort:8388}"));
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
