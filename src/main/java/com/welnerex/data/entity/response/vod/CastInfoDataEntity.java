/*
 * Holds one cast member's credit as a Parcelable, with Gson annotations mapping the snake_case
 * JSON keys. writeToParcel and the Parcel constructor move all eleven fields in one fixed order.
 * CREATOR is the entry point Android uses to rebuild instances and arrays.
 */
package com.welnerex.data.entity.response.vod;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CastInfoDataEntity implements Parcelable {

    public boolean adult;

    public int gender;

    public long id;

    @SerializedName("known_for_department")
    public String knownForDepartment;

    public String name;

    @SerializedName("original_name")
    public String originalName;

    public float popularity;

    @SerializedName("profile_path")
    public String profilePath;

    public String character;

    @SerializedName("credit_id")
    public String creditId;

    public int order;

    /**
     * The read sequence must match writeToParcel exactly. A field added to one side and not the
     * other misaligns every value after it.
     */
    protected CastInfoDataEntity(Parcel in) {
        // Parcel has no boolean primitive here, so adult travels as a byte. Any non-zero byte
        // reads back as true, matching the 1 written for true.
        adult = in.readByte() != 0;
        gender = in.readInt();
        id = in.readLong();
        knownForDepartment = in.readString();
        name = in.readString();
        originalName = in.readString();
        popularity = in.readFloat();
        profilePath = in.readString();
        character = in.readString();
        creditId = in.readString();
        order = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (adult ? 1 : 0));
        dest.writeInt(gender);
        dest.writeLong(id);
        dest.writeString(knownForDepartment);
        dest.writeString(name);
        dest.writeString(originalName);
        // popularity goes through the Parcel as a float, and the constructor reads it back as a
        // float at the same position.
        dest.writeFloat(popularity);
        dest.writeString(profilePath);
        dest.writeString(character);
        dest.writeString(creditId);
        dest.writeInt(order);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CastInfoDataEntity> CREATOR = new Creator<CastInfoDataEntity>() {
        @Override
        public CastInfoDataEntity createFromParcel(Parcel in) {
            return new CastInfoDataEntity(in);
        }

        @Override
        public CastInfoDataEntity[] newArray(int size) {
            return new CastInfoDataEntity[size];
        }
    };
}
