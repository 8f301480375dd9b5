/*
 * Names three themes whose string form is the lower-case constant name, such as "ocean_blue".
 */
package com.welnerex.tvapk.common.utils;

public enum ThemeType {
    FERN, OCEAN_BLUE, STB_EXTREME;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
