/*
 * Gson-filled profile record with public fields and a few getters. The JSON keys profile_name,
 * menu_order and updated_at map onto the camel-case fields, and the other fields use their own
 * names.
 */
package com.welnerex.data.entity.response.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One profile of the account. It is kept inside UserInfoDataEntity, so it is Serializable too.
 */
public class UserProfileDataEntity implements Serializable {

    public enum Type {
        KIDS;

        @Override
        public String toString() {
            // Lower-cased name, so KIDS reads as "kids", in the same form as the plain type
            // string.
            return name().toLowerCase();
        }
    }

    public long id;

    @SerializedName("profile_name")
    public String profileName;

    public int avatar;

    public String pin;

    public String type;

    public boolean master;

    /**
     * Holds HomeMenuEntity type names in display order, such as "tv_channels". It is null when the
     * JSON has no menu_order.
     */
    @SerializedName("menu_order")
    public List<String> menuOrder;

    @SerializedName("updated_at")
    public long updatedAt;

    public long getId() {
        return id;
    }

    public String getProfileName() {
        return profileName;
    }

    public int getAvatar() {
        return avatar;
    }

    public String getPin() {
        return pin;
    }

    public String getType() {
        return type;
    }

    public boolean isMaster() {
        return master;
    }
}
