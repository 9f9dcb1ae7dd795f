package com.sdk.saibo.database;

/**
 * One row of the profile table. SetProfile.set fills it before the VPN service starts.
 */
public class Profile {
    public int id = 0;
    public String host = "";
    public int remotePort = 8388;
    public String password = "";
    public String dns = "8.8.8.8:53";
    public int localPort = 1080;
    public boolean udpdns = false;
    public boolean ipv6 = false;
    public boolean bypass = false;
    public boolean proxyApps = false;
    public String route = "all";
    public String method = "aes-128-cfb";
    public String protocol = "origin";
}
