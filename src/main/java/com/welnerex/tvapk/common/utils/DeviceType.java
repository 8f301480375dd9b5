/*
 * Device kinds whose string form is the lower-case constant name, for example "tv".
 */
package com.welnerex.tvapk.common.utils;

public enum DeviceType {
    MOBILE,
    TV,
    TABLET;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
