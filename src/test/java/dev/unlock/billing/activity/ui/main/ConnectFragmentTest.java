/*
 * Runs a full connect and disconnect on the Connect tab against a local Backend, and checks the
 * path where the connection test fails. setUp grants VPN consent, points the proxy at a free local
 * port, saves a network-test record of 50 for the backend's address, and gives the user 2000 coins
 * with fast-jp-1 chosen. ConnectionTest.testUrls is a shared static array, so its entries are
 * copied when the test is built and written back in tearDown.
 */
package dev.unlock.billing.activity.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.free.unblock.proxy.mimovpn.R;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.bg.TrafficStatsRuning;
import com.github.shadowsocks.preference.DataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVpnService;

import java.net.ServerSocket;

import backend.Backend;
import dev.unlock.billing.App;
import dev.unlock.billing.AppRuningStore;
import dev.unlock.billing.TestEnv;
import dev.unlock.billing.activity.MainTabActivity;
import dev.unlock.billing.constant.EventConstant;
import dev.unlock.billing.constant.EventKit;
import dev.unlock.billing.networktest.NetworkTestRecord;
import dev.unlock.billing.utils.ConnectionTest;
import dev.unlock.billing.utils.PreferenceHelper;
import dev.unlock.billing.utils.SkuRequestAPI;

@RunWith(RobolectricTestRunner.class)
public class ConnectFragmentTest {
    Backend backend;
    /**
     * The copy is taken when the test instance is made, before any test overwrites entries.
     */
    final String[] urls = ConnectionTest.testUrls.clone();
    ActivityController<MainTabActivity> main;
    ConnectFragment fragment;

    @Before
    public void setUp() throws Exception {
        backend = TestEnv.backendWithList();
        // the VPN consent is already given
        ShadowVpnService.setPrepareResult(null);
        // A ServerSocket bound to port 0 and closed at once yields a port that was free at that
        // moment for the local proxy.
        try (ServerSocket s = new ServerSocket(0)) {
            DataStore.INSTANCE.setPortProxy(s.getLocalPort());
        }
        main = Robolectric.buildActivity(MainTabActivity.class).setup();
        fragment = (ConnectFragment) main.get().getSupportFragmentManager().getFragments().get(0);
        NetworkTestRecord.save(backend.base, 50);
        PreferenceHelper.setUserCoin(2000);
        PreferenceHelper.setChosenChannel("fast-jp-1");
        // Clears any channel left by an earlier test, so the chosen-channel preference decides the
        // connect.
        AppRuningStore.setCurrentChannelItem(null);
    }

    @After
    public void tearDown() {
        // the core's connection is one per process: the screen lets it go as Android would
        main.pause().stop().destroy();
        // Writes the saved URLs back into the same static array, entry by entry.
        System.arraycopy(urls, 0, ConnectionTest.testUrls, 0, urls.length);
        backend.stop();
    }

    String label() {
        return fragment.connectTextView.getText().toString();
    }

    @Test
    public void connectsThroughTheRelayChargesAndDisconnects() {
        // The first test URL points at the backend, so the connection test can succeed.
        ConnectionTest.testUrls[0] = backend.baseUrl() + "/test.txt";
        fragment.connect();
        TestEnv.await(() -> fragment.isConnected && label().equals("Connected"));
        assertEquals("fast-jp-1", AppRuningStore.getChosenChannel().hashid);
        // The connect charges 900 coins: 2000 − 900 = 1100.
        assertEquals(1100, PreferenceHelper.getUserCoin());
        assertTrue(Core.INSTANCE.state == BaseService.State.Connected);

        // Time held so far. The uploaded connectTime must be at least this much.
        long held = System.currentTimeMillis() - TrafficStatsRuning.connectStartTime;
        // A second connect() while connected disconnects.
        fragment.connect();
        TestEnv.await(() -> Core.INSTANCE.state == BaseService.State.Stopped && label().equals("Connect"));
        TestEnv.await(() -> {
            // Both uploads are started again on every poll, until some traffic row shows received
            // bytes and the held time, and both core events have reached the backend.
            SkuRequestAPI.trafficPost();
            EventKit.eventPost();
            return backend.traffic.values().stream().anyMatch(t -> t.getAsJsonObject().get("rxTotal").getAsLong() > 0
                    && t.getAsJsonObject().get("connectTime").getAsLong() >= held)
                    && backend.events.toString().contains("core_connected") && backend.events.toString().contains("core_stopped");
        });
    }

    @Test
    public void surfTestWaitsForASlowTunnel() {
        fragment.testConnectTimer();
        long start = System.currentTimeMillis();
        // Waits over four seconds of real time; the test timer must still exist afterwards, so a
        // slow tunnel does not end the test early.
        TestEnv.await(() -> System.currentTimeMillis() - start > 4000);
        assertNotNull(fragment.timerTestConnect);
        fragment.stopTestConnectTimer();
    }

    @Test
    public void failedSurfTestCountsAFailAndRestoresThePowerIcon() {
        // Every test URL points at loopback port 1, so each attempt is expected to fail quickly.
        for (int i = 0; i < ConnectionTest.testUrls.length; i++) {
            ConnectionTest.testUrls[i] = "http://127.0.0.1:1/";
        }
        int fails = App.getInstance().getConnectFailTimes();
        fragment.connect();
        // The fail counter must rise by exactly one for this connect.
        TestEnv.await(() -> App.getInstance().getConnectFailTimes() == fails + 1);
        TestEnv.await(() -> {
            EventKit.eventPost();
            return backend.events.values().stream().map(e -> e.getAsJsonObject())
                    .anyMatch(e -> e.get("event").getAsString().equals(EventConstant.connect_fail) && e.get("attr").getAsString().contains("fast-jp-1"));
        });
        TestEnv.idle(1500);
        ImageView icon = fragment.root.findViewById(R.id.img_connect);
        // After the failure, the connect icon must be built from the power drawable again.
        assertEquals(R.drawable.power, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
