// Stand-in for the VPN core (a device-level service, not rebuilt). The service as a bound client sees it.
package com.github.shadowsocks.aidl;

import android.os.RemoteException;

public interface IShadowsocksService {
    int getState() throws RemoteException;
}
