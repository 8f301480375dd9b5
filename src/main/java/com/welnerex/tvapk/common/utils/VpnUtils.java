/*
 * Connects the device through a VPN profile bundled as an app asset, using the OpenVPN core
 * classes. prepareVpn parses the asset into vpnProfile, registers it with ProfileManager and
 * starts the tunnel. Before starting, it asks the user for VPN consent when the system requires
 * it. stopVpn marks the profile disconnected, and stops the running tunnel through mVPNService,
 * which is set only while a binding made with mConnection is live.
 */
package com.welnerex.tvapk.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.IBinder;
import android.widget.Toast;

import com.welnerex.tvapk.R;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class VpnUtils {
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. While it is null, stopVpn
     * only marks the profile disconnected.
     */
    public OpenVPNService mVPNService;
    public VpnProfile vpnProfile;
    private final Activity activity;
    private final Context context;
    private String TAG = getClass().toString();
    /**
     * Request code for the consent screen; the activity's onActivityResult receives it when the
     * user responds.
     */
    public static final int START_VPN_PROFILE = 70;

    public enum VpnStatusMessage {
        NOPROCESS,
        VPN_GENERATE_CONFIG,
        WAIT, AUTH, GET_CONFIG,
        ASSIGN_IP,
        ADD_ROUTES,
        CONNECTED
    }

    public VpnUtils(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Bound to the VPN service, keep its instance
            OpenVPNService.LocalBinder binder = (OpenVPNService.LocalBinder) service;
            // The cast assumes the bound service hands back an OpenVPNService.LocalBinder; any
            // other binder throws ClassCastException.
            mVPNService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mVPNService = null;

        }
    };

    /**
     * Each successful call parses the asset again and passes the freshly built profile to
     * ProfileManager.addProfile. On an I/O or parse error it returns false and leaves vpnProfile
     * as it was.
     */
    public boolean loadVpnProfile() {

        ConfigParser cp = new ConfigParser();
        try {
            InputStream conf = context.getAssets().open("ukrvpn.ovpn");
            InputStreamReader isr = new InputStreamReader(conf);
            cp.parseConfig(isr);
            vpnProfile = cp.convertProfile();
            vpnProfile.mName = "FernIPTV";

            ProfileManager.getInstance(context).addProfile(vpnProfile);
        } catch (IOException | ConfigParser.ConfigParseError e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void prepareVpn() {
        if (loadVpnProfile()) {
            startVpn();
        } else {
            showMessage("Error loading profile");
        }
    }

    public void startVpn() {
        // prepare returns a consent Intent when the user has not yet allowed this app to run a
        // VPN, and null once consent has been given.
        Intent intent = VpnService.prepare(context);
        if (intent != null) {
            VpnStatus.updateStateString("USER_VPN_PERMISSION", "", R.string.state_user_vpn_permission,
                    ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);
            try {
                // The tunnel is not started on this path; it waits for the user's answer, which
                // comes back with START_VPN_PROFILE. If no activity can show the consent screen,
                // the exception is swallowed and nothing starts.
                activity.startActivityForResult(intent, START_VPN_PROFILE);
            } catch (ActivityNotFoundException ane) {
                // no activity available to grant the VPN permission
            }
        } else {
            // Uses vpnProfile as last loaded, so loadVpnProfile must have succeeded first, which
            // prepareVpn ensures.
            VPNLaunchHelper.startOpenVpn(vpnProfile, context);
        }
    }

    public void stopVpn() {
        // The profile is marked disconnected even when no service is bound, so this state changes
        // whether or not the tunnel can be stopped.
        ProfileManager.setConntectedVpnProfileDisconnected(context);
        if (mVPNService != null && mVPNService.getManagement() != null)
            mVPNService.getManagement().stopVPN(false);
    }

    public boolean checkStatus() {
        // Reports the library's global VPN status, not whether this instance started the VPN.
        return VpnStatus.isVPNActive();
    }

    private void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


}
