/*
 * Three button callbacks; only the refresh callback carries a flag, noVPN.
 */
package com.welnerex.tvapk.common.interfaces;

public interface OnLoadingDataPopupButtons {
    void onExitButton();

    void onVPNButton();

    void onRefreshButton(boolean noVPN);
}
