/*
 * Carries the resume point for one episode as Gson reads it from JSON, and can be flattened into a
 * Parcel and rebuilt from it.
 */
package com.welnerex.data.entity.response.vod;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VodContinueWatchingDataEntity implements Parcelable {

    @SerializedName("episode_id")
    public long episodeId;
    @SerializedName("episode_name")
    public String episodeName;
    @SerializedName("episode_url")
    public String episodeUrl;
    /**
     * position is read and written as a long and percentage as an int, both after the two strings,
     * in the order writeToParcel emits them.
     */
    public long position;
    public int percentage;

    protected VodContinueWatchingDataEntity(Parcel in) {
        episodeId = in.readLong();
        episodeName = in.readString();
        episodeUrl = in.readString();
        position = in.readLong();
        percentage = in.readInt();
    }

    public static final Creator<VodContinueWatchingDataEntity> CREATOR = new Creator<VodContinueWatchingDataEntity>() {
        @Override
        public VodContinueWatchingDataEntity createFromParcel(Parcel in) {
            return new VodContinueWatchingDataEntity(in);
        }

        @Override
        public VodContinueWatchingDataEntity[] newArray(int size) {
            return new VodContinueWatchingDataEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(episodeId);
        dest.writeString(episodeName);
        dest.writeString(episodeUrl);
        dest.writeLong(position);
        dest.writeInt(percentage);
    }
}
