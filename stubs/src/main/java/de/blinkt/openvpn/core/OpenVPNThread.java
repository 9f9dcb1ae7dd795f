/*
 * Stand-in for the ics-openvpn wrapper's OpenVPNThread (de.blinkt.openvpn.core): stop() ends the
 * stand-in connection and announces DISCONNECTED.
 */
package de.blinkt.openvpn.core;

import android.content.Context;

public class OpenVPNThread {
    private static Context context;

    /** Used by OpenVpnApi of this stand-in: remembers where to announce the stop. */
    public static void started(Context appContext) {
        context = appContext;
    }

    public static void stop() {
        if (context != null) {
            OpenVPNService.announce(context, "DISCONNECTED");
        }
    }
}
