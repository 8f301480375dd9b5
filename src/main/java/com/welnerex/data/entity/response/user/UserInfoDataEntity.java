/*
 * Carries a user's account data: limits, counts, dates, trial flag, allowed output formats, a
 * profile list and one separate profile object. Gson annotations map the snake_case JSON keys, and
 * the class is Serializable as a whole.
 */
package com.welnerex.data.entity.response.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserInfoDataEntity implements Serializable {

    public long id;

    public String username;

    public String password;

    public List<UserProfileDataEntity> profiles;

    @SerializedName("max_profiles")
    public int maxProfiles;

    @SerializedName("max_devices")
    public int maxDevices;

    @SerializedName("active_cons")
    public int activeCons;

    /**
     * The JSON key is singular, max_connection, while the field name is plural.
     */
    @SerializedName("max_connection")
    public int maxConnections;

    @SerializedName("exp_date")
    public long expDate;

    @SerializedName("created_at")
    public long createdAt;

    @SerializedName("is_trial")
    public boolean isTrial;

    @SerializedName("allowed_output_formats")
    public List<String> allowedOutputFormats;

    public String status;

    public String message;

    public UserProfileDataEntity profile;

    /**
     * Returns the single profile field, not an entry taken from the profiles list.
     */
    public UserProfileDataEntity getProfile() {
        return profile;
    }
}
