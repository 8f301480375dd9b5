/*
 * Theme choices whose toString yields the lowercase name, for example OCEAN_BLUE to "ocean_blue".
 */
package com.welnerex.data.entity;

public enum Theme {
    FERN,
    OCEAN_BLUE,
    STB_EXTREME;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
