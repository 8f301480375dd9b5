/*
 * Describes one series episode with display strings, three duration fields and an optional nested
 * continue-watching record, and passes it between components as a Parcelable. The nested record is
 * written as a Parcelable inside this one. Both classes must keep their read and write orders
 * consistent for an episode to survive a round trip.
 */
package com.welnerex.data.entity.response.vod;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EpisodeDataEntity implements Parcelable {

    public long id;

    public String name;

    public String released;

    public String url;

    public String icon;

    @SerializedName("movie_image")
    public String movieImage;

    @SerializedName("cover_big")
    public String coverBig;

    public boolean favourite;

    /**
     * Three duration fields come from separate JSON keys and are not derived from one another
     * here: a text form, whole seconds and milliseconds.
     */
    public String duration;

    @SerializedName("duration_secs")
    public long durationSecs;

    @SerializedName("length_milliseconds")
    public long lengthMilliseconds;

    public String plot;

    @SerializedName("continue_watching")
    public VodContinueWatchingDataEntity continueWatching;

    protected EpisodeDataEntity(Parcel in) {
        id = in.readLong();
        name = in.readString();
        released = in.readString();
        url = in.readString();
        icon = in.readString();
        movieImage = in.readString();
        coverBig = in.readString();
        // Any non-zero byte reads back as true, and writeToParcel writes 1 or 0.
        favourite = in.readByte() != 0;
        duration = in.readString();
        durationSecs = in.readLong();
        lengthMilliseconds = in.readLong();
        plot = in.readString();
        // Uses the nested class's loader to resolve the record. A null continueWatching written by
        // writeParcelable comes back as null.
        continueWatching = in.readParcelable(VodContinueWatchingDataEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(released);
        dest.writeString(url);
        dest.writeString(icon);
        dest.writeString(movieImage);
        dest.writeString(coverBig);
        dest.writeByte((byte) (favourite ? 1 : 0));
        dest.writeString(duration);
        dest.writeLong(durationSecs);
        dest.writeLong(lengthMilliseconds);
        dest.writeString(plot);
        dest.writeParcelable(continueWatching, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EpisodeDataEntity> CREATOR = new Creator<EpisodeDataEntity>() {
        @Override
        public EpisodeDataEntity createFromParcel(Parcel in) {
            return new EpisodeDataEntity(in);
        }

        @Override
        public EpisodeDataEntity[] newArray(int size) {
            return new EpisodeDataEntity[size];
        }
    };
}
