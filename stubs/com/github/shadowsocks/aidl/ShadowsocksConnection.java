// Stand-in for the VPN core (a device-level service, not rebuilt). A client's connection to the core: the
// callback gets the service at once, then every state change and traffic report, on the main thread.
package com.github.shadowsocks.aidl;

import android.content.Context;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;

public class ShadowsocksConnection {
    private Callback callback;

    public ShadowsocksConnection(boolean listenForDeath) {
    }

    public void connect(Context context, Callback callback) {
        if (this.callback != null) return;
        this.callback = callback;
        Core.INSTANCE.callbacks.add(callback);
        Core.INSTANCE.main.post(() -> callback.onServiceConnected(() -> Core.INSTANCE.state.ordinal()));
    }

    public void disconnect(Context context) {
        if (callback == null) return;
        Core.INSTANCE.callbacks.remove(callback);
        Callback c = callback;
        callback = null;
        c.onServiceDisconnected();
    }

    public interface Callback {
        void stateChanged(BaseService.State state, String profileName, String msg);

        void trafficUpdated(long profileId, TrafficStats stats);

        void trafficPersisted(long profileId);

        void onServiceConnected(IShadowsocksService service);

        void onServiceDisconnected();

        void onBinderDied();
    }
}
