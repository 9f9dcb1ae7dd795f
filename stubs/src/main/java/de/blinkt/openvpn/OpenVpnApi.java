/*
 * Stand-in for the ics-openvpn wrapper's OpenVpnApi (de.blinkt.openvpn). startVpn walks the
 * connection through WAIT to CONNECTED on the main thread, announcing each state with the
 * "connectionState" local broadcast; no openvpn process or tunnel is started.
 */
package de.blinkt.openvpn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;

public class OpenVpnApi {
    public static void startVpn(Context context, String name, String ip, String port, String config,
                                String route, String username, String password, boolean isBlack,
                                boolean supportGoogle) {
        final Context appContext = context.getApplicationContext();
        OpenVPNThread.started(appContext);
        OpenVPNService.announce(appContext, "WAIT");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if ("WAIT".equals(OpenVPNService.getStatus())) {
                    OpenVPNService.announce(appContext, "CONNECTED");
                }
            }
        });
    }
}
