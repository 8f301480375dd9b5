// Stand-in for the VpnProfile of the OpenVPN for Android library (de.blinkt.openvpn), which is
// published nowhere: the members this app calls, written from its callers. No tunnel is ever made.
package de.blinkt.openvpn;

import java.util.UUID;

/**
 * One VPN configuration as ConfigParser read it: a display name and the server to connect to.
 */
public class VpnProfile {

    public String mName;
    public String mServerName;
    public String mServerPort;
    /**
     * "udp" or "tcp".
     */
    public String mProtocol;
    public final UUID mUuid = UUID.randomUUID();

    public String getUUIDString() {
        return mUuid.toString();
    }
}
