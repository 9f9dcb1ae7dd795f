/*
 * Process-wide singleton that holds VPN connection settings and state for a Shadowsocks-style
 * client. init must run first, because it fills the list of native executables, opens the default
 * SharedPreferences and builds the ProfileManager that later methods use. copyAssets and
 * updateAssets stop leftover native processes, copy ABI-specific and ACL assets into the app data
 * directory, make the executables runnable and record an asset version in preferences. setProfile
 * stores the host, port, password, protocol, route and DNS choices in fields. openVpn registers
 * this object with VpnSocket as the SetProfile source and opens the VPN, and set copies the stored
 * fields into a Profile.
 */
package com.sdk.saibo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.sdk.saibo.database.DBHelper;
import com.sdk.saibo.database.Profile;
import com.sdk.saibo.database.ProfileManager;
import com.sdk.saibo.interfaces.SetProfile;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SS_SDK implements SetProfile {
    private VpnCallback stateCallback;
    /**
     * Package names to route, separated by '|'; the field is static, so every setProfile call
     * overwrites it for the whole process.
     */
    public static String packagename = "com.uu898.uuhavequality|com.tencent.mtt";
    /**
     * Speed limit kept as a string; only the long setProfile replaces it, and only when its
     * argument is non-null.
     */
    public static String limit_speed = "0";
    public ProfileManager profileManager;
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    private static SS_SDK ourInstance;

    private SS_SDK() {
    }

    public void setStateCallback(VpnCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    public static SS_SDK getInstance() {
        if (ourInstance == null) {
            ourInstance = new SS_SDK();
        }
        return ourInstance;
    }


    private int state;
    private String traffic;

    public static boolean supportGoogleLogin = false;

    public int getVPNstate() {
        return state;
    }

    public void setState(int state) {

        // The listener is notified before the field changes, so getVPNstate still returns the
        // previous state during the callback.
        if (stateCallback != null) {
            stateCallback.callback(state);
        }
        this.state = state;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String received, String sent) {

        if (stateCallback != null) {
            // trafficinfo receives its arguments as sent then received, the reverse of this
            // method's parameters; only the received value is cached.
            stateCallback.trafficinfo(sent, received);
        }
        this.traffic = received;
    }


    /**
     * Names of the native executables used for killall, config-file removal and chmod; each init
     * call appends the four names again.
     */
    private ArrayList<String> EXECUTABLES = new ArrayList<>();


    public void init(Context context) {
        EXECUTABLES.add("libpdnsd.so");
        EXECUTABLES.add("libproxychains4.so");
        EXECUTABLES.add("libssr-local.so");
        EXECUTABLES.add("libtun2socks.so");
        settings = PreferenceManager.getDefaultSharedPreferences(context);
        editor = settings.edit();
        profileManager = new ProfileManager(new DBHelper(context));
        SS_SDK.context = context;
    }

    /**
     * Application context stored by init; the preference getters reload settings from it.
     */
    private static Context context;

    public boolean isNatEnabled() {
        //default false
        if (settings != null) {
            settings = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return settings.getBoolean("isNAT", false);
    }

    public boolean isVpnEnabled() {
        return !isNatEnabled();
    }

    /**
     * Returns -1 when no profile id has been stored yet.
     */
    public int profileId() {
        if (settings != null) {
            settings = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return settings.getInt("profileId", -1);
    }

    /**
     * Persists asynchronously through apply and needs the editor that init creates.
     */
    public void profileId(int id) {
        editor.putInt("profileId", id).apply();
    }

    public Profile currentProfile() {
        return profileManager.getProfile(profileId());
    }

    /**
     * Stores the id first and then looks up the profile; when none exists, ProfileManager creates
     * one.
     */
    public Profile switchProfile(int id) {
        profileId(id);
        Profile result = profileManager.getProfile(id);
        if (result == null) {
            result = profileManager.createProfile(result);
        }
        return result;
    }

    /**
     * Copies every file directly under an asset folder into the app data directory under its bare
     * filename, where an empty path means the asset root. A failure on one file is posted to
     * EventBus and the loop goes on.
     */
    private void copyAssets(String path, Context context) {
        AssetManager assetManager = context.getAssets();
        String[] files = null;
        try {
            files = assetManager.list(path);
        } catch (IOException e) {
            e.printStackTrace();
            EventBus.getDefault().post(e);
        }
        if (files != null) {
            for (String filename : files) {
                InputStream in = null;
                OutputStream out = null;

                try {
                    in = assetManager.open(!TextUtils.isEmpty(path) ? path + "/" + filename : filename);
                    out = new FileOutputStream(context.getApplicationInfo().dataDir + "/" + filename);
                    IOUtils.copy(in, out);
                } catch (IOException e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(e);
                }
            }
        }
    }

    /**
     * For each executable, runs killall on it and deletes its config file, for example
     * dataDir/libpdnsd.so-vpn.conf. The processes are started without waiting for them, so they
     * may still be running when this returns.
     */
    public void crashRecovery(Context context) {
        ArrayList<String> cmd = new ArrayList<String>();
        try {
            for (String task : EXECUTABLES) {
                cmd.clear();
                cmd.add("killall");
                cmd.add(task);
                new ProcessBuilder(cmd)
                        .redirectErrorStream(true)
                        .start();
                String conf = context.getApplicationInfo().dataDir + "/" + task + "-vpn.conf";
                cmd.clear();
                cmd.add("rm");
                cmd.add("-f");
                cmd.add(conf);
                new ProcessBuilder(cmd)
                        .redirectErrorStream(true)
                        .start();
            }

        } catch (IOException e) {
            e.printStackTrace();
            EventBus.getDefault().post(e);
        }
    }

    /**
     * Steps in order: stop old processes, copy the assets for the device's primary ABI, copy the
     * acl folder, chmod 755 each executable in nativeLibraryDir, then record version 3. Version 3
     * is written even if earlier steps failed, so updateAssets skips later runs.
     */
    public void copyAssets(Context context) {
        crashRecovery(context);
        copyAssets(Build.SUPPORTED_ABIS[0], context);
        copyAssets("acl", context);
        try {
            ArrayList<String> cmd = new ArrayList<String>();
            for (String task : EXECUTABLES) {
                cmd.clear();
                String executableFilePath = context.getApplicationInfo().nativeLibraryDir + "/" + task;
                cmd.add("chmod");
                cmd.add("755");
                cmd.add(executableFilePath);
                new ProcessBuilder(cmd)
                        .redirectErrorStream(true)
                        .start();
            }

        } catch (IOException e) {
            e.printStackTrace();
            EventBus.getDefault().post(e);
        }
        editor.putInt("currentVersionCode", 3).apply();
    }

    /**
     * Copies the assets again if the stored asset version is not the current one.
     */
    public void updateAssets(Context context) {
        // Needs init to have run, because settings is used directly here.
        if (settings.getInt("currentVersionCode", -1) != 3) {
            copyAssets(context);
        }
    }

    private String host;
    private int remotePort;
    private String password;
    /**
     * Defaults used until a setProfile call changes them.
     */
    private String dns = "8.8.8.8:53";
    private String protocol = "origin";
    private String acl = "all";

    /**
     * Short form: resets protocol to origin and leaves acl and the speed limit unchanged.
     */
    public void setProfile(String host, int remotePort, String password, String packagename) {
        this.host = host;
        this.remotePort = remotePort;
        this.password = password;
        this.protocol = "origin";
        this.packagename = packagename;
        if (packagename.startsWith("com.tencent")) {
            dns = "119.29.29.29:53";
        }

    }


    /**
     * The acl is chosen by precedence, and the last matching rule wins: default_outs, then a
     * non-empty custom acl, otherwise china when isChina is true, and finally default_in whenever
     * packagename is empty. Example: an empty custom acl, isChina true and a non-empty packagename
     * give china. packagename must be non-null, and isChina must be non-null whenever mycustomacl
     * is empty, because it is unboxed there.
     */
    public void setProfile(String host, int remotePort, String password, String protocol,
                           String packagename, boolean supportGoogleLogin, String mycustomacl, Boolean isChina,
                           String limit_speed) {
        this.host = host;
        this.remotePort = remotePort;
        this.password = password;
        this.protocol = protocol;
        this.packagename = packagename;
        if (limit_speed != null) {
            this.limit_speed = limit_speed;
        }
        this.supportGoogleLogin = supportGoogleLogin;
        this.acl = "default_outs";
        if (packagename.equals("com.tencent.shootgame")) {
            dns = "208.67.222.222:53";
        }
        if (!TextUtils.isEmpty(mycustomacl)) {
            acl = mycustomacl;
        }
        if (TextUtils.isEmpty(mycustomacl) && isChina == true) {
            acl = "china";
        }
        if (TextUtils.isEmpty(packagename)) {
            acl = "default_in";
        }

    }


    /**
     * setProfile should be called before this, so that set copies the intended host, port and
     * password.
     */
    public void openVpn(VpnSocket vpnSocket) {
        VpnSocket.setProfile(this);
        vpnSocket.openVpn();
    }


    public void closeVpn(VpnSocket vpnSocket) {
        vpnSocket.serviceStop();
    }



    /**
     * Copies the host, port, password, acl route and protocol stored by setProfile. The DNS, local
     * port 1080, cipher and boolean flags are fixed values written the same way for every profile.
     */
    @Override
    public void set(Profile profile) {
        profile.host = host;
        profile.remotePort = remotePort;
        profile.password = password;
        profile.dns = "119.29.29.29:53";
        profile.localPort = 1080;
        profile.udpdns = true;
        profile.ipv6 = true;
        profile.bypass = true;
        profile.proxyApps = true;
        profile.route = acl;
        profile.method = "aes-128-cfb";
        profile.protocol = protocol;
    }


}
