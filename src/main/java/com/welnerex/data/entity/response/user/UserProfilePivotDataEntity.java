/*
 * Links a profile id to a bouquet id and carries a locked flag, parceled as a long, a long and an
 * int in that order. The lock state is stored as an int, and isLocked and the boolean setter
 * translate between that int and a boolean.
 */
package com.welnerex.data.entity.response.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserProfilePivotDataEntity implements Parcelable {

    @SerializedName("profile_id")
    private long profileId;


    @SerializedName("bouquet_id")
    private long bouquetId;

    /**
     * Only 1 counts as locked for isLocked; 0 or any other value reads as unlocked.
     */
    private int locked;

    protected UserProfilePivotDataEntity(Parcel in) {
        profileId = in.readLong();
        bouquetId = in.readLong();
        locked = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(profileId);
        dest.writeLong(bouquetId);
        dest.writeInt(locked);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserProfilePivotDataEntity> CREATOR = new Creator<UserProfilePivotDataEntity>() {
        @Override
        public UserProfilePivotDataEntity createFromParcel(Parcel in) {
            return new UserProfilePivotDataEntity(in);
        }

        @Override
        public UserProfilePivotDataEntity[] newArray(int size) {
            return new UserProfilePivotDataEntity[size];
        }
    };

    public long getProfileId() {
        return profileId;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public long getBouquetId() {
        return bouquetId;
    }

    public void setBouquetId(long bouquetId) {
        this.bouquetId = bouquetId;
    }

    public int getLocked() {
        return locked;
    }

    public boolean isLocked() {
        return locked == 1;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public void setLocked(boolean locked) {
        // Stores 1 or 0, so isLocked returns the same boolean that was passed in here.
        this.locked = locked ? 1 : 0;
    }
}
