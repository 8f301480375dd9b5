/*
 * Gson fills the public fields from JSON, mapping created_at onto createdAt. The Parcel
 * constructor and writeToParcel copy the same five fields in and out, so an announcement survives
 * being placed in an Intent or Bundle.
 */
package com.welnerex.data.entity.response.announce;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Announcement entry from JSON, Parcelable so it can travel in a Bundle.
 */
public class AnnounceDataEntity implements Parcelable {

    public long id;

    public String title;

    public String message;

    public boolean read;

    @SerializedName("created_at")
    public String createdAt;

    /**
     * Reads must follow the exact order of writeToParcel: long, string, string, byte, string. A
     * mismatch would shift every later field.
     */
    protected AnnounceDataEntity(Parcel in) {
        id = in.readLong();
        title = in.readString();
        message = in.readString();
        // The flag travels as a byte, 1 for true and 0 for false, and any non-zero byte reads back
        // as true.
        read = in.readByte() != 0;
        createdAt = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeByte((byte) (read ? 1 : 0));
        dest.writeString(createdAt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<AnnounceDataEntity> CREATOR = new Creator<AnnounceDataEntity>() {
        @Override
        public AnnounceDataEntity createFromParcel(Parcel in) {
            return new AnnounceDataEntity(in);
        }

        @Override
        public AnnounceDataEntity[] newArray(int size) {
            return new AnnounceDataEntity[size];
        }
    };
}
