/*
 * Describes a registered device and its settings as mapped by Gson from JSON, with nested enums
 * whose toString gives lowercase names for settings and DNS modes. Settings such as language,
 * theme and dns are kept as plain strings rather than enum values.
 */
package com.welnerex.data.entity.response.device;

import com.google.gson.annotations.SerializedName;

public class DeviceDataEntity {

    public enum Settings {
        ALL, LANGUAGE, THEME, DNS, VPN, DEVICE_TYPE, AUTO_LOGIN, AUTO_LOGIN_PROFILE_ID;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    public enum Dns {
        HTTP, HTTPS;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    public int id;
    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("device_name")
    public String deviceName;
    @SerializedName("device_type")
    public String deviceType;
    public String timezone;
    public String language;
    public String theme;
    public String licence;
    @SerializedName("screen_format")
    public String screenFormat;
    public String country;
    public String city;
    public boolean vpn;
    public String dns;
    public String ip;
    @SerializedName("version_code")
    public String versionCode;
    @SerializedName("version_name")
    public String versionName;
    @SerializedName("token_created_at")
    public String tokenCreatedAt;
    @SerializedName("token_last_used_at")
    public String tokenLastUsedAt;
    @SerializedName("token_expires_at")
    public String tokenExpiresAt;

    /**
     * These buffer fields have no SerializedName, so they bind only to JSON keys spelled exactly
     * like the field names.
     */
    public int minBufferMs;
    public int maxBufferMs;
    public int startBufferMs;
    public int retryBufferMs;

    @SerializedName("auto_login")
    public boolean autoLogin;

    /**
     * Boxed Long, so Gson leaves it null when the JSON omits the key or sends null, unlike the
     * primitive fields that default to zero.
     */
    @SerializedName("auto_login_profile_id")
    public Long autoLoginProfileId;
}
