// Stand-in for the VPN core (a device-level service, not rebuilt). Service states, numbered in order
// so that 1 and 2 are Connecting and Connected.
package com.github.shadowsocks.bg;

public class BaseService {
    public enum State {
        Idle, Connecting, Connected, Stopping, Stopped
    }
}
