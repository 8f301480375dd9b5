// Stand-in for VPNLaunchHelper of the OpenVPN for Android library (de.blinkt.openvpn), which is
// published nowhere: the members this app calls, written from its callers. There is no OpenVPN
// binary here, so no tunnel is made and the state says so.
package de.blinkt.openvpn.core;

import android.content.Context;

import de.blinkt.openvpn.VpnProfile;

public class VPNLaunchHelper {

    /**
     * Would start the OpenVPN process for the profile. This build has none, so the state goes
     * straight back to "no process", with a message that names the server that was not reached.
     */
    public static void startOpenVpn(VpnProfile startprofile, Context context) {
        // Starts no service, where the library launches OpenVPNService for the profile.
        String server = startprofile == null ? "no profile"
                : startprofile.mServerName + ":" + startprofile.mServerPort + "/" + startprofile.mProtocol;
        VpnStatus.updateStateString("NOPROCESS",
                "OpenVPN is not part of this build; no tunnel to " + server, 0,
                ConnectionStatus.LEVEL_NOTCONNECTED);
    }
}
