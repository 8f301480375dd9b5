/*
 * Holds one movie or history item from the VOD responses and carries it through Parcels. Gson
 * fills the fields, with annotations mapping the snake_case keys. The Parcel constructor and
 * writeToParcel mirror each other field by field, including the nested continue-watching record
 * and the selected flag.
 */
package com.welnerex.data.entity.response.vod;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MovieDataEntity implements Parcelable {

    public long id;

    @SerializedName("history_id")
    public long historyId;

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

    public String genre;

    public String director;

    public float rating;

    public String released;

    public String cast;

    @SerializedName("movie_image")
    public String movieImage;

    @SerializedName("backdrop_path")
    public String backdropPath;

    @SerializedName("cover_big")
    public String coverBig;

    /**
     * Kept as a String, unlike the long field of the same name in EpisodeDataEntity, so any
     * numeric use needs parsing first.
     */
    @SerializedName("length_milliseconds")
    public String lengthMilliseconds;

    @SerializedName("continue_watching")
    public VodContinueWatchingDataEntity continueWatching;

    /**
     * Parceled together with the other fields, so its value survives passing the movie between
     * components.
     */
    public boolean selected;

    /**
     * Must track writeToParcel one to one. rating is a float and the two booleans are bytes, so
     * reading a different type at any position misreads everything after it.
     */
    protected MovieDataEntity(Parcel in) {
        id = in.readLong();
        historyId = in.readLong();
        name = in.readString();
        categoryId = in.readLong();
        // Any non-zero byte reads as true, and writeToParcel writes 1 or 0.
        favourite = in.readByte() != 0;
        added = in.readLong();
        icon = in.readString();
        url = in.readString();
        archive = in.readString();
        epgName = in.readString();
        genre = in.readString();
        director = in.readString();
        rating = in.readFloat();
        released = in.readString();
        cast = in.readString();
        movieImage = in.readString();
        backdropPath = in.readString();
        coverBig = in.readString();
        lengthMilliseconds = in.readString();
        // Resolved with the nested class's loader. A null record written by writeParcelable reads
        // back as null.
        continueWatching = in.readParcelable(VodContinueWatchingDataEntity.class.getClassLoader());
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(historyId);
        dest.writeString(name);
        dest.writeLong(categoryId);
        dest.writeByte((byte) (favourite ? 1 : 0));
        dest.writeLong(added);
        dest.writeString(icon);
        dest.writeString(url);
        dest.writeString(archive);
        dest.writeString(epgName);
        dest.writeString(genre);
        dest.writeString(director);
        dest.writeFloat(rating);
        dest.writeString(released);
        dest.writeString(cast);
        dest.writeString(movieImage);
        dest.writeString(backdropPath);
        dest.writeString(coverBig);
        dest.writeString(lengthMilliseconds);
        dest.writeParcelable(continueWatching, flags);
        // selected is written last, after the nested record, and the constructor reads it last
        // too.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MovieDataEntity> CREATOR = new Creator<MovieDataEntity>() {
        @Override
        public MovieDataEntity createFromParcel(Parcel in) {
            return new MovieDataEntity(in);
        }

        @Override
        public MovieDataEntity[] newArray(int size) {
            return new MovieDataEntity[size];
        }
    };
}
