/*
 * Holds one content category as mapped by Gson from JSON and passes it between Android components
 * as a Parcelable, with a nested Type enum for the lowercase kind names.
 */
package com.welnerex.data.entity.response.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CategoryDataEntity implements Parcelable {
    public CategoryDataEntity() {
    }


    public enum Type {
        /**
         * Through toString, LIVE prints as "live".
         */
        LIVE, MOVIE, SERIES, RADIO;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    public long id;
    @SerializedName("category_name")
    public String categoryName;

    @SerializedName("cat_order")
    public int catOrder;

    /**
     * Stored as an int flag; only the value 1 counts as locked, so 0, 2 or any other number reads
     * as unlocked.
     */
    private int locked;

    /**
     * Field order here must match writeToParcel: id, categoryName, catOrder, locked.
     */
    public CategoryDataEntity(Parcel in) {
        id = in.readLong();
        categoryName = in.readString();
        catOrder = in.readInt();
        locked = in.readInt();
    }

    public static final Creator<CategoryDataEntity> CREATOR = new Creator<CategoryDataEntity>() {
        @Override
        public CategoryDataEntity createFromParcel(Parcel in) {
            return new CategoryDataEntity(in);
        }

        @Override
        public CategoryDataEntity[] newArray(int size) {
            return new CategoryDataEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(categoryName);
        parcel.writeInt(catOrder);
        parcel.writeInt(locked);
    }

    public boolean isLocked() {
        return locked == 1;
    }
}
