package com.sdk.saibo.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;

import androidx.core.content.ContextCompat;

import com.sdk.saibo.database.Profile;
import com.sdk.saibo.interfaces.SetProfile;
import com.sdk.saibo.service.SSVpnService;

/**
 * Starts and stops SSVpnService for the activity that owns it. States go out through
 * SS_SDK.setState: 1 starting, 2 connected (sent by the service), 3 stopping, 4 stopped.
 */
public class VpnSocket {
    /**
     * Request code of the VPN consent screen. Its result comes back through the activity's
     * onActivityResult, which calls serviceLoad.
     */
    public static final int REQUEST_CONNECT = 1;

    private static VpnSocket vpnSocket;
    private static SetProfile setProfile;
    private Activity activity;

    private VpnSocket() {
    }

    public static VpnSocket instance(Activity activity) {
        if (vpnSocket == null) {
            vpnSocket = new VpnSocket();
        }
        vpnSocket.activity = activity;
        return vpnSocket;
    }

    /**
     * The source that fills the profile in serviceLoad.
     */
    public static void setProfile(SetProfile profile) {
        setProfile = profile;
    }

    public void openVpn() {
        SS_SDK.getInstance().setState(1);
        Intent intent = VpnService.prepare(activity);
        if (intent != null) {
            activity.startActivityForResult(intent, REQUEST_CONNECT);
        } else {
            serviceLoad();
        }
    }

    /**
     * Also called after the user refused the consent screen, so consent is checked again.
     */
    public void serviceLoad() {
        SS_SDK sdk = SS_SDK.getInstance();
        if (VpnService.prepare(activity) != null) {
            sdk.setState(4);
            return;
        }
        Profile profile = sdk.currentProfile();
        if (profile == null) {
            profile = sdk.profileManager.createProfile(null);
            sdk.profileId(profile.id);
        }
        setProfile.set(profile);
        sdk.profileManager.updateProfile(profile);
        ContextCompat.startForegroundService(activity, new Intent(activity, SSVpnService.class));
    }

    public void serviceStop() {
        SS_SDK sdk = SS_SDK.getInstance();
        if (SSVpnService.isRunning()) {
            sdk.setState(3);
            SSVpnService.stop();
        } else if (sdk.getVPNstate() == 1 || sdk.getVPNstate() == 2) {
            // Consent still pending or the service not started yet.
            sdk.setState(3);
            activity.stopService(new Intent(activity, SSVpnService.class));
            sdk.setState(4);
        }
    }
}
