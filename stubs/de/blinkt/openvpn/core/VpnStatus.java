// Stand-in for VpnStatus of the OpenVPN for Android library (de.blinkt.openvpn), which is
// published nowhere: the members this app calls, written from its callers. No tunnel is ever made,
// so the state reported never reaches "connected".
package de.blinkt.openvpn.core;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The VPN state, shared by the whole process, and the listeners told of each change. Listeners
 * are called on the thread that changes the state.
 */
public class VpnStatus {

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent);

        /**
         * Nothing in this stub calls this; the library does when a profile connects.
         */
        void setConnectedVPN(String uuid);
    }

    private static final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static String lastState = "NOPROCESS";
    private static String lastMessage = "";
    private static int lastResId = 0;
    private static ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;

    /**
     * The listener hears the current state at once, then every change.
     */
    public static synchronized void addStateListener(StateListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
            listener.updateState(lastState, lastMessage, lastResId, lastLevel, null);
        }
    }

    public static synchronized void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public static synchronized void updateStateString(String state, String msg, int resid, ConnectionStatus level) {
        lastState = state;
        lastMessage = msg;
        lastResId = resid;
        lastLevel = level;
        for (StateListener listener : stateListeners) {
            listener.updateState(state, msg, resid, level, null);
        }
    }

    /**
     * True from a start until the VPN is stopped or a start ends without a tunnel.
     */
    public static synchronized boolean isVPNActive() {
        return lastLevel != ConnectionStatus.LEVEL_NOTCONNECTED;
    }
}
