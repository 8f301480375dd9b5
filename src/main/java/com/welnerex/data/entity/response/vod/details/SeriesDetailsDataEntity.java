/*
 * Describes one series as Gson reads it from JSON: cover art, credits, release data, favourite
 * flag, trailer, plot, rating and a resume point. It also supports Parcelable copying.
 * writeToParcel and the Parcel constructor share one field order. Cast entries and the resume
 * point are handed to their own Parcelable implementations.
 */
package com.welnerex.data.entity.response.vod.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.welnerex.data.entity.response.vod.CastInfoDataEntity;
import com.welnerex.data.entity.response.vod.EpisodeDataEntity;
import com.welnerex.data.entity.response.vod.VodContinueWatchingDataEntity;

import java.util.LinkedHashMap;
import java.util.List;

public class SeriesDetailsDataEntity implements Parcelable {
    public long id;
    public String title;
    public String cover;
    @SerializedName("cover_big")
    public String coverBig;
    public String cast;
    @SerializedName("cast_info")
    public List<CastInfoDataEntity> castInfo;
    public LinkedHashMap<String, List<EpisodeDataEntity>> seasons;
    public String genre;
    public String director;
    public String released;
    public boolean favourite;
    /**
     * Read and written as a long, so values beyond the int range are kept intact.
     */
    public long added;
    @SerializedName("youtube_trailer")
    public String youtubeTrailer;
    /**
     * A single String here, whereas MoviePropertiesDataEntity keeps backdrop_path as a list. The
     * JSON value for this field must therefore be a string or null for Gson to read it.
     */
    @SerializedName("backdrop_path")
    public String backdropPath;
    public String plot;
    /**
     * An int, so Gson cannot read a JSON number with a fractional part into this field. It is
     * parceled with writeInt.
     */
    public int rating;
    @SerializedName("continue_watching")
    public VodContinueWatchingDataEntity continueWatching;

    protected SeriesDetailsDataEntity(Parcel in) {
        id = in.readLong();
        title = in.readString();
        cover = in.readString();
        coverBig = in.readString();
        cast = in.readString();
        castInfo = in.createTypedArrayList(CastInfoDataEntity.CREATOR);
        genre = in.readString();
        director = in.readString();
        released = in.readString();
        // Decodes the byte written for favourite: 1 means true, 0 means false, and any non-zero
        // value reads as true.
        favourite = in.readByte() != 0;
        added = in.readLong();
        youtubeTrailer = in.readString();
        backdropPath = in.readString();
        plot = in.readString();
        rating = in.readInt();
        // Read last because writeParcelable emits it last. A null resume point comes back as null.
        continueWatching = in.readParcelable(VodContinueWatchingDataEntity.class.getClassLoader());
    }

    public static final Creator<SeriesDetailsDataEntity> CREATOR = new Creator<SeriesDetailsDataEntity>() {
        @Override
        public SeriesDetailsDataEntity createFromParcel(Parcel in) {
            return new SeriesDetailsDataEntity(in);
        }

        @Override
        public SeriesDetailsDataEntity[] newArray(int size) {
            return new SeriesDetailsDataEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(coverBig);
        dest.writeString(cast);
        dest.writeTypedList(castInfo);
        dest.writeString(genre);
        dest.writeString(director);
        dest.writeString(released);
        dest.writeByte((byte) (favourite ? 1 : 0));
        dest.writeLong(added);
        dest.writeString(youtubeTrailer);
        dest.writeString(backdropPath);
        dest.writeString(plot);
        dest.writeInt(rating);
        dest.writeParcelable(continueWatching, flags);
    }
}
