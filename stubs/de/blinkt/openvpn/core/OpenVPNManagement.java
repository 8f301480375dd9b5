// Stand-in for OpenVPNManagement of the OpenVPN for Android library (de.blinkt.openvpn), which is
// published nowhere: the members this app calls, written from its callers.
package de.blinkt.openvpn.core;

/**
 * Control of the running OpenVPN process.
 */
public interface OpenVPNManagement {
    /**
     * Returns whether a running process was told to stop.
     */
    boolean stopVPN(boolean replaceConnection);
}
