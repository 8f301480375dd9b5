/*
 * Settings row model whose title, icon and type are fixed at construction. Only the description
 * can change later, through setDesc, so a row can have its subtitle updated in place without being
 * rebuilt.
 */
package com.welnerex.data.entity;

/**
 * One row of the settings list; type says what a click on it does.
 */
public class SettingsDataEntity {

    public enum Type {
        AUTO_RUN_APP, AUTO_RUN_VPN, UPDATE, CHANGE_SCREEN_DISPLAY, LANGUAGE, THEME, SPEEDTEST,
        DNS_SERVERS, PROFILE_LIST, CHANGE_BOUQUET, AUTO_LOGIN, PIN, CHANGE_PROFILE, USER_DATA,
        LOG_OUT, VPN
    }

    private final String title;

    private String desc;

    private final int drawable;

    private final Type type;

    public SettingsDataEntity(String title, String desc, int drawable, Type type) {
        this.title = title;
        this.desc = desc;
        this.drawable = drawable;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getDrawable() {
        return drawable;
    }

    public Type getType() {
        return type;
    }
}
