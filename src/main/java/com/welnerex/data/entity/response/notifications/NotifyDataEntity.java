/*
 * Represents one notification with a title, message, type string, read flag and creation time. The
 * Parcel constructor and writeToParcel carry these fields in one fixed order. The nested Type enum
 * supplies three severity constants that print in lowercase.
 */
package com.welnerex.data.entity.response.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NotifyDataEntity implements Parcelable {

    public long id;

    public String title;

    public String message;

    public String type;

    public boolean read;

    @SerializedName("created_at")
    public String createdAt;


    protected NotifyDataEntity(Parcel in) {
        id = in.readLong();
        title = in.readString();
        message = in.readString();
        type = in.readString();
        // Any non-zero byte reads back as true, and writeToParcel writes 1 for true and 0 for
        // false.
        read = in.readByte() != 0;
        createdAt = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(type);
        dest.writeByte((byte) (read ? 1 : 0));
        dest.writeString(createdAt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotifyDataEntity> CREATOR = new Creator<NotifyDataEntity>() {
        @Override
        public NotifyDataEntity createFromParcel(Parcel in) {
            return new NotifyDataEntity(in);
        }

        @Override
        public NotifyDataEntity[] newArray(int size) {
            return new NotifyDataEntity[size];
        }
    };

    public enum Type {
        DANGER,
        WARNING,
        INFO;

        /**
         * Returns the lowercase name, so DANGER prints as danger. name() and valueOf still use the
         * uppercase constant.
         */
        @Override
        public String toString() {
            return this.name().toLowerCase();
        }
    }


}
