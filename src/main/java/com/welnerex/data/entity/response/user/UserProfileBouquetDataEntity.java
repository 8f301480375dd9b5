/*
 * Models one bouquet attached to a user profile: its name, order, type, channel and series id
 * lists, and a nested pivot linking it to a profile. The fields are private and reached only
 * through getters and setters. The public no-argument constructor lets code build an instance
 * directly, while the protected Parcel constructor and CREATOR rebuild one from a Parcel.
 */
package com.welnerex.data.entity.response.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserProfileBouquetDataEntity implements Parcelable {

    private long id;

    @SerializedName("bouquet_name")
    private String bouquetName;

    @SerializedName("bouquet_channels")
    private List<Integer> bouquetChannels;

    @SerializedName("bouquet_series")
    private List<Integer> bouquetSeries;

    @SerializedName("bouquet_order")
    private int bouquetOrder;

    private String type;

    private UserProfilePivotDataEntity pivot;

    /**
     * Reads a long, a string, an int, a string and then the pivot, mirroring writeToParcel. The
     * pivot class's loader is passed so the nested Parcelable's class can be resolved.
     */
    protected UserProfileBouquetDataEntity(Parcel in) {
        id = in.readLong();
        bouquetName = in.readString();
        bouquetOrder = in.readInt();
        type = in.readString();
        pivot = in.readParcelable(UserProfilePivotDataEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(bouquetName);
        dest.writeInt(bouquetOrder);
        dest.writeString(type);
        // A null pivot is allowed, because Parcel writes a null marker that readParcelable turns
        // back into null.
        dest.writeParcelable(pivot, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserProfileBouquetDataEntity> CREATOR = new Creator<UserProfileBouquetDataEntity>() {
        @Override
        public UserProfileBouquetDataEntity createFromParcel(Parcel in) {
            return new UserProfileBouquetDataEntity(in);
        }

        @Override
        public UserProfileBouquetDataEntity[] newArray(int size) {
            return new UserProfileBouquetDataEntity[size];
        }
    };

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
     * one restores plain construction.
     */
    public UserProfileBouquetDataEntity() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBouquetName() {
        return bouquetName;
    }

    public void setBouquetName(String bouquetName) {
        this.bouquetName = bouquetName;
    }

    public List<Integer> getBouquetChannels() {
        return bouquetChannels;
    }

    public void setBouquetChannels(List<Integer> bouquetChannels) {
        this.bouquetChannels = bouquetChannels;
    }

    public List<Integer> getBouquetSeries() {
        return bouquetSeries;
    }

    public void setBouquetSeries(List<Integer> bouquetSeries) {
        this.bouquetSeries = bouquetSeries;
    }

    public int getBouquetOrder() {
        return bouquetOrder;
    }

    public void setBouquetOrder(int bouquetOrder) {
        this.bouquetOrder = bouquetOrder;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public UserProfilePivotDataEntity getPivot() {
        return pivot;
    }

    public void setPivot(UserProfilePivotDataEntity pivot) {
        this.pivot = pivot;
    }
}
