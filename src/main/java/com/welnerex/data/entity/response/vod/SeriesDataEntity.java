/*
 * Holds one series with its metadata, an optional continue-watching record and its episode list,
 * and passes it as a Parcelable. The episode list is parceled as a typed list of
 * EpisodeDataEntity, so each episode's own nested record travels with it. The constructor and
 * writeToParcel must keep one shared field order.
 */
package com.welnerex.data.entity.response.vod;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeriesDataEntity implements Parcelable {

    public long id;

    @SerializedName("history_id")
    public long historyId;

    public String name;

    @SerializedName("category_id")
    public int categoryId;

    public String url;

    public String cover;

    @SerializedName("backdrop_path")
    public String backdropPath;

    public String youtubeTrailer;

    public String released;

    public long added;

    public String cast;

    /**
     * An int here, unlike the float rating in MovieDataEntity, and it is parceled with writeInt
     * and readInt.
     */
    public int rating;

    public String plot;

    @SerializedName("continue_watching")
    public VodContinueWatchingDataEntity continueWatching;

    public List<EpisodeDataEntity> episodeList;

    protected SeriesDataEntity(Parcel in) {
        id = in.readLong();
        historyId = in.readLong();
        name = in.readString();
        categoryId = in.readInt();
        url = in.readString();
        cover = in.readString();
        backdropPath = in.readString();
        youtubeTrailer = in.readString();
        released = in.readString();
        added = in.readLong();
        cast = in.readString();
        rating = in.readInt();
        plot = in.readString();
        // Resolved with the nested class's loader. A null record written by writeParcelable reads
        // back as null.
        continueWatching = in.readParcelable(VodContinueWatchingDataEntity.class.getClassLoader());
        // Rebuilds the episodes through EpisodeDataEntity.CREATOR, and a null list written by
        // writeTypedList reads back as null.
        episodeList = in.createTypedArrayList(EpisodeDataEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(historyId);
        dest.writeString(name);
        dest.writeInt(categoryId);
        dest.writeString(url);
        dest.writeString(cover);
        dest.writeString(backdropPath);
        dest.writeString(youtubeTrailer);
        dest.writeString(released);
        dest.writeLong(added);
        dest.writeString(cast);
        dest.writeInt(rating);
        dest.writeString(plot);
        dest.writeParcelable(continueWatching, flags);
        dest.writeTypedList(episodeList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SeriesDataEntity> CREATOR = new Creator<SeriesDataEntity>() {
        @Override
        public SeriesDataEntity createFromParcel(Parcel in) {
            return new SeriesDataEntity(in);
        }

        @Override
        public SeriesDataEntity[] newArray(int size) {
            return new SeriesDataEntity[size];
        }
    };
}
