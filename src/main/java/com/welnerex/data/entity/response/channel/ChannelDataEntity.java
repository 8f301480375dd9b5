/*
 * Describes one channel, filled by Gson from JSON with snake_case keys mapped through
 * SerializedName, and moved between Android components as a Parcelable that also carries its list
 * of programme-guide entries. writeToParcel and the parcel constructor must process the fields in
 * the same sequence, since a parcel holds no field names.
 */
package com.welnerex.data.entity.response.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.welnerex.data.entity.response.epg.EpgDataEntity;

import java.util.List;

public class ChannelDataEntity implements Parcelable {
    public long id;
    public String name;
    @SerializedName("category_id")
    public long categoryId;

    public boolean favourite;
    public long added;
    public String icon;
    public String url;
    public String archive;
    @SerializedName("epg_name")
    public String epgName;

    public boolean selected;

    public List<EpgDataEntity> epgList;

    protected ChannelDataEntity(Parcel in) {
        id = in.readLong();
        name = in.readString();
        categoryId = in.readLong();
        // Booleans travel as single bytes: written as 1 or 0 and read back as true for any nonzero
        // byte.
        favourite = in.readByte() != 0;
        added = in.readLong();
        icon = in.readString();
        url = in.readString();
        archive = in.readString();
        epgName = in.readString();
        selected = in.readByte() != 0;
        // Rebuilds the guide list with EpgDataEntity.CREATOR, matching writeTypedList in
        // writeToParcel.
        epgList = in.createTypedArrayList(EpgDataEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeLong(categoryId);
        dest.writeByte((byte) (favourite ? 1 : 0));
        dest.writeLong(added);
        dest.writeString(icon);
        dest.writeString(url);
        dest.writeString(archive);
        dest.writeString(epgName);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeTypedList(epgList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChannelDataEntity> CREATOR = new Creator<ChannelDataEntity>() {
        @Override
        public ChannelDataEntity createFromParcel(Parcel in) {
            return new ChannelDataEntity(in);
        }

        @Override
        public ChannelDataEntity[] newArray(int size) {
            return new ChannelDataEntity[size];
        }
    };

    /**
     * Only checks for null, so any non-null archive string, whatever its content, reports true.
     */
    public boolean hasArchive() {
        return archive != null;
    }
}
