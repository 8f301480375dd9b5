// Stand-in for ConnectionStatus of the OpenVPN for Android library (de.blinkt.openvpn), which is
// published nowhere: the members this app calls, written from its callers.
package de.blinkt.openvpn.core;

/**
 * How far a VPN connection has got. This build never makes a tunnel, so the only levels are
 * "not connected" and "waiting for the user" (the VPN permission prompt).
 */
public enum ConnectionStatus {
    /**
     * The library also defines connecting, connected and paused levels.
     */
    LEVEL_NOTCONNECTED,
    LEVEL_WAITING_FOR_USER_INPUT
}
