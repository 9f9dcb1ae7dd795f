/*
 * Stand-in for the ics-openvpn wrapper's OpenVPNService (de.blinkt.openvpn.core), whose real
 * service runs the openvpn binary. No tunnel is built here: the service class only holds the
 * connection state that OpenVpnApi and OpenVPNThread walk through and announce to the app with
 * the "connectionState" local broadcast (extras "state", "byteIn", "byteOut").
 */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class OpenVPNService extends VpnService {
    private static String status = "DISCONNECTED";

    public static String getStatus() {
        return status;
    }

    public static void setDefaultStatus() {
        status = "DISCONNECTED";
    }

    /**
     * Used by OpenVpnApi and OpenVPNThread of this stand-in: sets the state and broadcasts it with
     * the traffic so far (none: no tunnel carries data).
     */
    public static void announce(Context context, String state) {
        status = state;
        Intent intent = new Intent("connectionState");
        intent.putExtra("state", state);
        intent.putExtra("byteIn", "↓" + formatBytes(0) + "-" + formatBytes(0) + "/s");
        intent.putExtra("byteOut", "↑" + formatBytes(0) + "-" + formatBytes(0) + "/s");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(java.util.Locale.ROOT, "%.2f %s", value, units[unit]);
    }
}
