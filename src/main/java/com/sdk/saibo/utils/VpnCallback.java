package com.sdk.saibo.utils;

/**
 * Receives the VPN state (1 starting, 2 connected, 3 stopping, 4 stopped) and the traffic totals
 * relayed by SS_SDK.
 */
public interface VpnCallback {
    void callback(int state);

    void trafficinfo(String up, String down);
}
