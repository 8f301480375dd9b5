/*
 * Describes one pagination link with a URL, a label and an active flag, made Parcelable so it can
 * travel inside ChannelResponse.
 */
package com.welnerex.data.entity.response.content;

import android.os.Parcel;
import android.os.Parcelable;

public class LinksDataEntity implements Parcelable {

    public String url;
    public String label;
    public boolean active;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(label);
        // The active flag is sent as one byte, 1 or 0, and the parcel constructor treats any
        // nonzero byte as true.
        dest.writeByte((byte) (active ? 1 : 0));
    }

    protected LinksDataEntity(Parcel in) {
        url = in.readString();
        label = in.readString();
        active = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LinksDataEntity> CREATOR = new Creator<LinksDataEntity>() {
        @Override
        public LinksDataEntity createFromParcel(Parcel in) {
            return new LinksDataEntity(in);
        }

        @Override
        public LinksDataEntity[] newArray(int size) {
            return new LinksDataEntity[size];
        }
    };

}
