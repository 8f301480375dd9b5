/*
 * Single callback reporting that a view closed, passing its title string.
 */
package com.welnerex.tvapk.common.interfaces;

public interface OnViewCloseListener {
    void onClosedView(String title);
}
