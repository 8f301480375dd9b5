/*
 * Mutable card model. Title, icon resource and menu type come in through the constructor, while
 * turnOn starts false and is set afterwards. The fields are public as well as wrapped by
 * accessors.
 */
package com.welnerex.data.entity;

/**
 * One card of the home menu. type.toString() is the name kept in a profile's menu order.
 */
public class HomeMenuEntity {

    public enum Type {
        TV_CHANNELS, VIDEO_CLUB, SERIES, TV_ARCHIVE, RADIO, MULTI_TV, MULTI_EPG, TEST_SPEED,
        REFRESH_DATA, CLEAR_CACHE, SETTINGS, EXIT, START_VPN;

        @Override
        public String toString() {
            // Lower-cased enum name: TV_CHANNELS becomes "tv_channels" and START_VPN becomes
            // "start_vpn".
            return name().toLowerCase();
        }
    }

    public String title;

    public int drawable;

    public Type type;

    public boolean turnOn;

    public HomeMenuEntity(String title, int drawable, Type type) {
        this.title = title;
        this.drawable = drawable;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDrawable() {
        return drawable;
    }

    public Type getType() {
        return type;
    }

    public boolean isTurnOn() {
        return turnOn;
    }

    public void setTurnOn(boolean turnOn) {
        this.turnOn = turnOn;
    }
}
