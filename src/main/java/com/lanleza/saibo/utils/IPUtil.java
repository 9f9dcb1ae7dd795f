/*
 * Reads the phone's current Wi-Fi name and its local IPv4 address. getIPAddress asks WifiManager
 * first. When that reports 0 or no context is given, it scans the up, non-loopback network
 * interfaces for a private-range IPv4 address. Every failure ends in an empty string.
 */
package com.lanleza.saibo.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 局域网信息（主机加速时手机作代理，主机填写手机的 IP）
 */
public class IPUtil {

    /**
     * 当前连接的 Wi-Fi 名称（系统可能给出带引号的名称或 "<unknown ssid>"），取不到时为 ""
     */
    public static String getConnectWifiSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) return "";
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) return "";
        // Every double quote is removed, so a quoted name comes back bare; "<unknown ssid>" is
        // returned unchanged.
        return info.getSSID().replace("\"", "");
    }

    /**
     * 手机在局域网（Wi-Fi 或自己开的热点）上的 IPv4 地址，取不到时为 ""
     */
    public static String getIPAddress(Context context) {
        if (context != null) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
                int ip = wifiManager.getConnectionInfo().getIpAddress();
                // A value of 0 means WifiManager has no address for this connection.
                if (ip != 0) {
                    return WifiUttil.intToIp(ip);
                }
            }
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // The first private-range IPv4 address (10/8, 172.16/12 or 192.168/16) wins,
                    // so when several interfaces qualify, the interface order decides.
                    if (address instanceof Inet4Address && address.isSiteLocalAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
        return "";
    }
}
