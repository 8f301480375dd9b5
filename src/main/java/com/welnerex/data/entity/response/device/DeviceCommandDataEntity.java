/*
 * Holds one command addressed to a user device, mapped by Gson from JSON and made Serializable
 * rather than Parcelable.
 */
package com.welnerex.data.entity.response.device;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceCommandDataEntity implements Serializable {
    public enum Command {
        REBOOT, CLEAR_DATA, CLEAR_CACHE, SYNC_DATA;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    public long id;
    @SerializedName("user_device_id")
    public long userDeviceId;
    /**
     * Kept as a raw String; Command.toString gives the matching lowercase form, such as
     * CLEAR_CACHE to "clear_cache".
     */
    public String command;
    public boolean executed;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
}
