// Stand-in for the VPN core (a device-level service, not rebuilt). Starting reports Connecting then
// Connected to every connected callback on the main thread, and while connected it serves a local
// SOCKS5 relay on DataStore's proxy port that relays each connection to the host and port the client
// asked for; every second it reports the relayed traffic to the callbacks and to TrafficStatsRuning.
// Stopping reports Stopping then Stopped. It connects nowhere on its own. Its own events (service
// started, connected, stopped, relay error) go to the app's event log through utils.EventKit.
package com.github.shadowsocks;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.github.shadowsocks.aidl.ShadowsocksConnection;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.bg.TrafficStatsRuning;
import com.github.shadowsocks.preference.DataStore;
import com.github.shadowsocks.utils.EventKit;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class Core {
    public static final Core INSTANCE = new Core();

    public Application app;
    public final Handler main = new Handler(Looper.getMainLooper());
    public final List<ShadowsocksConnection.Callback> callbacks = new CopyOnWriteArrayList<>();
    public volatile BaseService.State state = BaseService.State.Idle;
    final AtomicLong tx = new AtomicLong();
    final AtomicLong rx = new AtomicLong();
    long lastTx, lastRx;
    ServerSocket relay;

    /**
     * Keeps only the application and ignores configureClass, which the real Core uses to build the
     * intent opened from the service notification.
     */
    public void init(Application app, Class<?> configureClass) {
        this.app = app;
    }

    /**
     * Empty in this stub, whereas the real Core creates the service notification channels here on
     * Android 8 and later.
     */
    public void updateNotificationChannels() {
    }

    void report(BaseService.State s) {
        state = s;
        for (ShadowsocksConnection.Callback c : callbacks) c.stateChanged(s, "", null);
    }

    /** Connects (VPN consent given): Connecting, relay up, Connected. */
    public void startService() {
        // The real Core only starts the VPN service in the foreground and returns. This stub
        // instead changes state itself on the main thread, and it ignores the call while
        // Connecting or Connected.
        main.post(() -> {
            if (state == BaseService.State.Connecting || state == BaseService.State.Connected) return;
            report(BaseService.State.Connecting);
            EventKit.getInstance().trackEvent("core_service_start");
            try {
                relay = new ServerSocket();
                relay.setReuseAddress(true);
                relay.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), DataStore.INSTANCE.getPortProxy()));
            } catch (IOException e) {
                EventKit.getInstance().trackEvent("core_relay_error");
                report(BaseService.State.Stopped);
                return;
            }
            ServerSocket server = relay;
            Thread t = new Thread(() -> accept(server), "socks-relay");
            t.setDaemon(true);
            t.start();
            tx.set(0);
            rx.set(0);
            lastTx = lastRx = 0;
            TrafficStatsRuning.start();
            report(BaseService.State.Connected);
            EventKit.getInstance().trackEvent("core_connected");
            main.postDelayed(this::tick, 1000);
        });
    }

    void tick() {
        if (state != BaseService.State.Connected) return;
        long t = tx.get(), r = rx.get();
        TrafficStats stats = new TrafficStats(t - lastTx, r - lastRx, t, r);
        lastTx = t;
        lastRx = r;
        TrafficStatsRuning.update(stats);
        long id = DataStore.INSTANCE.getProfileId();
        for (ShadowsocksConnection.Callback c : callbacks) c.trafficUpdated(id, stats);
        main.postDelayed(this::tick, 1000);
    }

    public void stopService() {
        // The real Core sends a close broadcast to its service. This stub instead closes the relay
        // and reports Stopping and Stopped itself, and it does nothing unless Connecting or
        // Connected.
        main.post(() -> {
            if (state != BaseService.State.Connected && state != BaseService.State.Connecting) return;
            report(BaseService.State.Stopping);
            try {
                relay.close();
            } catch (IOException ignored) {
            }
            TrafficStatsRuning.update(new TrafficStats(0, 0, tx.get(), rx.get()));
            TrafficStatsRuning.stop();
            report(BaseService.State.Stopped);
            EventKit.getInstance().trackEvent("core_stopped");
        });
    }

    void accept(ServerSocket server) {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                new Thread(() -> serve(client), "socks-client").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One SOCKS5 CONNECT without authentication, then bytes both ways until either side closes. */
    void serve(Socket client) {
        try (Socket c = client) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            if (in.readUnsignedByte() != 5) return;
            in.skipBytes(in.readUnsignedByte());
            out.write(new byte[]{5, 0});
            in.readUnsignedByte();
            int cmd = in.readUnsignedByte();
            in.readUnsignedByte();
            int type = in.readUnsignedByte();
            String host;
            if (type == 3) {
                byte[] name = new byte[in.readUnsignedByte()];
                in.readFully(name);
                host = new String(name, "US-ASCII");
            } else {
                byte[] addr = new byte[type == 4 ? 16 : 4];
                in.readFully(addr);
                host = InetAddress.getByAddress(addr).getHostAddress();
            }
            int port = in.readUnsignedShort();
            if (cmd != 1) {
                out.write(new byte[]{5, 7, 0, 1, 0, 0, 0, 0, 0, 0});
                return;
            }
            try (Socket target = new Socket()) {
                try {
                    target.connect(new InetSocketAddress(host, port), 10000);
                } catch (IOException e) {
                    out.write(new byte[]{5, 5, 0, 1, 0, 0, 0, 0, 0, 0});
                    return;
                }
                out.write(new byte[]{5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
                Thread up = new Thread(() -> pipe(in, target, tx));
                up.start();
                pipe(target.getInputStream(), c, rx);
                up.join(1000);
            }
        } catch (Exception ignored) {
        }
    }

    static void pipe(InputStream from, Socket to, AtomicLong counter) {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = from.read(buf)) > 0; ) {
                to.getOutputStream().write(buf, 0, n);
                counter.addAndGet(n);
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }
}
