/*
 * Immutable payload with no getters. Its fields are read only when the object is serialized: pin
 * and avatar are sent under their own field names, and profileName is sent under profile_name.
 */
package com.welnerex.data.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the create and update profile calls, sent as form fields named by SerializedName.
 */
public class ProfileRequest {

    @SerializedName("profile_name")
    private final String profileName;

    private final String pin;

    private final String avatar;

    public ProfileRequest(String profileName, String pin, String avatar) {
        this.profileName = profileName;
        this.pin = pin;
        this.avatar = avatar;
    }
}
