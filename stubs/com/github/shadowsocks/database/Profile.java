// Stand-in for the VPN core (a device-level service, not rebuilt). A server profile the core connects with.
package com.github.shadowsocks.database;

public class Profile {
    private long id;
    private String name = "";
    private String host = "";
    private String method = "";
    private int remotePort;
    private String password = "";
    private boolean ipv6;

    public long getId() {
        return id;
    }

    /**
     * Package-private in this stub, so only ProfileManager assigns ids, unlike the real Profile,
     * whose id can be set from anywhere.
     */
    void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setIpv6(boolean ipv6) {
        this.ipv6 = ipv6;
    }
}
