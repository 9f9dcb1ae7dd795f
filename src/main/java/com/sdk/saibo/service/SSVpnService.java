/*
 * Holds at most one session, tracked in the static running field. onStartCommand claims that
 * field, goes foreground, writes the config, builds the TUN and starts a one-second traffic poll.
 * stopVpn is the teardown shared by the static stop, onRevoke, onDestroy and every failed start:
 * it cancels the poll, closes the TUN, drops the notification and clears running before posting
 * state 4.
 */
package com.sdk.saibo.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import com.lanleza.saibo.R;
import com.sdk.saibo.database.Profile;
import com.sdk.saibo.utils.SS_SDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Shadowsocks VpnService that VpnSocket.serviceLoad starts. It takes the current profile of
 * SS_SDK, writes the engine config (dataDir/libssr-local.so-vpn.conf, the file crashRecovery
 * removes), opens the TUN for the apps in SS_SDK.packagename and reports state 2 and the
 * traffic totals through SS_SDK. Stopping reports state 4.
 */
public class SSVpnService extends VpnService {
    private static final int NOTIFICATION_ID = 2;
    private static final String NOTIFICATION_CHANNEL = "ss_service";
    /**
     * Cleared only in stopVpn, which is why onRevoke and onDestroy compare it with this before
     * tearing down.
     */
    private static SSVpnService running;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ParcelFileDescriptor tun;
    /**
     * Counter values at start, and each report is the difference. For example, an rx counter at 10
     * MB at start and 15 MB now is shown as about 5 MB down.
     */
    private long rxBase;
    private long txBase;

    private final Runnable trafficTask = new Runnable() {
        @Override
        public void run() {
            SS_SDK.getInstance().setTraffic(
                    Formatter.formatFileSize(SSVpnService.this, rxBytes() - rxBase),
                    Formatter.formatFileSize(SSVpnService.this, txBytes() - txBase));
            handler.postDelayed(this, 1000);
        }
    };

    public static boolean isRunning() {
        return running != null;
    }

    public static void stop() {
        if (running != null) {
            running.stopVpn();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start while a session is up keeps the existing tunnel and config.
        if (running != null) {
            // Already connected.
            SS_SDK.getInstance().setState(2);
            return START_NOT_STICKY;
        }
        running = this;
        // The service goes foreground before any failure check, because a service started with
        // startForegroundService must call startForeground. stopVpn removes the notification
        // again.
        startForeground(NOTIFICATION_ID, createNotification());
        Profile profile = SS_SDK.getInstance().currentProfile();
        // prepare returns non-null when VPN consent is missing or was revoked, so without consent
        // the service stops at once.
        if (profile == null || prepare(this) != null) {
            stopVpn();
            return START_NOT_STICKY;
        }
        try {
            writeConfig(profile);
        } catch (Exception e) {
            e.printStackTrace();
            stopVpn();
            return START_NOT_STICKY;
        }
        tun = openTun(profile);
        // Baselines are taken after the config and TUN are ready, so the first sample a second
        // later counts only this session.
        rxBase = rxBytes();
        txBase = txBytes();
        handler.postDelayed(trafficTask, 1000);
        SS_SDK.getInstance().setState(2);
        return START_NOT_STICKY;
    }

    @Override
    public void onRevoke() {
        // Only the live instance reacts here: it reports state 3, then stopVpn reports 4.
        if (running == this) {
            SS_SDK.getInstance().setState(3);
            stopVpn();
        }
    }

    @Override
    public void onDestroy() {
        if (running == this) {
            stopVpn();
        }
        super.onDestroy();
    }

    private Notification createNotification() {
        // Notification channels exist only from Android O. On older versions the channel id given
        // to the builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setOngoing(true)
                .build();
    }

    /**
     * The ACL is dataDir/&lt;route&gt;.acl when that file exists.
     */
    private void writeConfig(Profile profile) throws JSONException, IOException {
        JSONObject config = new JSONObject();
        config.put("server", profile.host);
        config.put("server_port", profile.remotePort);
        config.put("password", profile.password);
        config.put("method", profile.method);
        config.put("protocol", profile.protocol);
        config.put("local_address", "127.0.0.1");
        config.put("local_port", profile.localPort);
        config.put("dns", profile.dns);
        config.put("udpdns", profile.udpdns);
        config.put("ipv6", profile.ipv6);
        // For example, route "all" looks for dataDir/all.acl, and without that file no acl key is
        // written.
        File acl = new File(getApplicationInfo().dataDir, profile.route + ".acl");
        if (acl.exists()) {
            config.put("acl", acl.getAbsolutePath());
        }
        // SS_SDK.limit_speed is read when the config is written, so a later change reaches only
        // the next start's config.
        config.put("limit_speed", SS_SDK.limit_speed);
        FileOutputStream out = new FileOutputStream(new File(getApplicationInfo().dataDir, "libssr-local.so-vpn.conf"));
        try {
            out.write(config.toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    /**
     * Only the apps in SS_SDK.packagename ('|'-separated; Google services added when
     * supportGoogleLogin) that are installed go through the TUN; when none is, every app but
     * this one does. A host that cannot build a tunnel (no VPN support) gives null and the
     * connection runs without one.
     */
    private ParcelFileDescriptor openTun(Profile profile) {
        List<String> packages = new ArrayList<>();
        // With proxyApps off or an empty package string the allow-list stays empty, which leads to
        // the disallow branch below.
        if (profile.proxyApps && !TextUtils.isEmpty(SS_SDK.packagename)) {
            // The string is split on a literal '|', so "com.a|com.b" gives two packages. The two
            // Google packages are added only alongside this list.
            packages.addAll(Arrays.asList(SS_SDK.packagename.split("\\|")));
            if (SS_SDK.supportGoogleLogin) {
                packages.add("com.google.android.gms");
                packages.add("com.google.android.gsf");
            }
        }
        List<String> installed = new ArrayList<>();
        for (String packageName : packages) {
            // Names that are not installed are dropped, because addAllowedApplication throws for
            // an unknown package.
            if (isInstalled(packageName)) {
                installed.add(packageName);
            }
        }
        try {
            Builder builder = new Builder()
                    .setSession(getString(R.string.app_name))
                    .setMtu(1500)
                    .addAddress(InetAddress.getByName("26.26.26.1"), 24)
                    .addRoute(InetAddress.getByName("0.0.0.0"), 0)
                    .addDnsServer(InetAddress.getByName(profile.dns.split(":")[0]));
            if (profile.ipv6) {
                builder.addAddress(InetAddress.getByName("fdfe:dcba:9876::1"), 126)
                        .addRoute(InetAddress.getByName("::"), 0);
            }
            // Allowed and disallowed lists cannot be mixed on one builder, so the disallow is used
            // only when the allow-list is empty.
            if (installed.isEmpty()) {
                builder.addDisallowedApplication(getPackageName());
            }
            for (String packageName : installed) {
                builder.addAllowedApplication(packageName);
            }
            // establish returns null when consent is missing. Any exception, such as an
            // unresolvable DNS host, also yields null.
            return builder.establish();
        } catch (Exception e) {
            Log.w("SSVpnService", "no tunnel", e);
            return null;
        }
    }

    private boolean isInstalled(String packageName) {
        try {
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void stopVpn() {
        // This may run more than once: a second call finds no callback and a null tun, and only
        // repeats stopForeground, stopSelf and the state-4 post.
        handler.removeCallbacks(trafficTask);
        if (tun != null) {
            try {
                tun.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            tun = null;
        }
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
        running = null;
        stopSelf();
        // Stopped is reported after the stop call has returned, as a tunnel's teardown ends later:
        // callers set their restart flag after closing (BackMainlandFragment line picker).
        handler.post(() -> SS_SDK.getInstance().setState(4));
    }

    /**
     * The engine runs in the app's process, so the app's own traffic since start is what it
     * carries. Device totals stand in where per-app counters are unsupported.
     */
    private long rxBytes() {
        long bytes = TrafficStats.getUidRxBytes(Process.myUid());
        // When the per-uid counter returns UNSUPPORTED (-1), the device total is used instead,
        // clamped at 0 in case that is unsupported too.
        return bytes == TrafficStats.UNSUPPORTED ? Math.max(TrafficStats.getTotalRxBytes(), 0) : bytes;
    }

    private long txBytes() {
        long bytes = TrafficStats.getUidTxBytes(Process.myUid());
        return bytes == TrafficStats.UNSUPPORTED ? Math.max(TrafficStats.getTotalTxBytes(), 0) : bytes;
    }
}
