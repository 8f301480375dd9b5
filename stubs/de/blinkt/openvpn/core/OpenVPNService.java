// Stand-in for OpenVPNService of the OpenVPN for Android library (de.blinkt.openvpn), which is
// published nowhere: the members this app calls, written from its callers. It never opens a tunnel.
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The bound service the home screens talk to. No OpenVPN process ever runs here, so stopping
 * only confirms the stopped state.
 */
public class OpenVPNService extends Service {

    private final IBinder binder = new LocalBinder();
    private final OpenVPNManagement management = replaceConnection -> {
        VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        return false;
    };

    public class LocalBinder extends Binder {
        public OpenVPNService getService() {
            return OpenVPNService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binds for any intent; the library's VpnService returns this binder only for its
        // START_SERVICE action.
        return binder;
    }

    public OpenVPNManagement getManagement() {
        return management;
    }
}
