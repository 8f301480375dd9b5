// Stand-in for ProfileManager of the OpenVPN for Android library (de.blinkt.openvpn), which is
// published nowhere: the members this app calls, written from its callers.
package de.blinkt.openvpn.core;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import de.blinkt.openvpn.VpnProfile;

/**
 * The VPN profiles known to this process, by UUID. They are kept in memory only.
 */
public class ProfileManager {

    private static ProfileManager instance;
    private final Map<String, VpnProfile> profiles = new LinkedHashMap<>();

    private ProfileManager() {
    }

    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    public synchronized void addProfile(VpnProfile profile) {
        profiles.put(profile.getUUIDString(), profile);
    }

    /**
     * The user stopped the VPN: whatever was starting or running counts as stopped.
     */
    public static void setConntectedVpnProfileDisconnected(Context context) {
        // The library only forgets its last-connected profile here; this stub sets the state to
        // not connected instead.
        VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
    }
}
