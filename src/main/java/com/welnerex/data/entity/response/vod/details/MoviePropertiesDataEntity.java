/*
 * Holds the descriptive metadata of a movie as Gson maps it from JSON: titles, images, credits,
 * plot, genre, timing and rating. It copies that metadata to and from a Parcel. Nearly every field
 * is a String, so both directions are long runs of writeString and readString whose positions must
 * line up exactly.
 */
package com.welnerex.data.entity.response.vod.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoviePropertiesDataEntity implements Parcelable {

    @SerializedName("kinopoisk_url")
    public String kinopoiskUrl;
    @SerializedName("tmdb_id")
    public String tmdbId;
    public String name;
    @SerializedName("o_name")
    public String oName;
    @SerializedName("cover_big")
    public String coverBig;
    @SerializedName("movie_image")
    public String movieImage;
    public String releasedate;
    @SerializedName("episode_run_time")
    public String episodeRunTime;
    @SerializedName("youtube_trailer")
    public String youtubeTrailer;
    public String director;
    public String actors;
    public String cast;
    public String description;
    public String plot;
    public String country;
    public String genre;
    @SerializedName("backdrop_path")
    public List<String> backdropPath;
    @SerializedName("duration_secs")
    public int durationSecs;
    public String duration;
    /**
     * Kept as a String here, unlike the float rating on MovieDetailsDataEntity, so the value stays
     * as text and is never parsed into a number.
     */
    public String rating;

    /**
     * The read sequence mirrors writeToParcel: sixteen strings, then the string list, the int, and
     * two more strings. Inserting a field in only one of the two methods shifts every value after
     * it.
     */
    protected MoviePropertiesDataEntity(Parcel in) {
        kinopoiskUrl = in.readString();
        tmdbId = in.readString();
        name = in.readString();
        oName = in.readString();
        coverBig = in.readString();
        movieImage = in.readString();
        releasedate = in.readString();
        episodeRunTime = in.readString();
        youtubeTrailer = in.readString();
        director = in.readString();
        actors = in.readString();
        cast = in.readString();
        description = in.readString();
        plot = in.readString();
        country = in.readString();
        genre = in.readString();
        backdropPath = in.createStringArrayList();
        durationSecs = in.readInt();
        duration = in.readString();
        rating = in.readString();
    }

    public static final Creator<MoviePropertiesDataEntity> CREATOR = new Creator<MoviePropertiesDataEntity>() {
        @Override
        public MoviePropertiesDataEntity createFromParcel(Parcel in) {
            return new MoviePropertiesDataEntity(in);
        }

        @Override
        public MoviePropertiesDataEntity[] newArray(int size) {
            return new MoviePropertiesDataEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(kinopoiskUrl);
        dest.writeString(tmdbId);
        dest.writeString(name);
        dest.writeString(oName);
        dest.writeString(coverBig);
        dest.writeString(movieImage);
        dest.writeString(releasedate);
        dest.writeString(episodeRunTime);
        dest.writeString(youtubeTrailer);
        dest.writeString(director);
        dest.writeString(actors);
        dest.writeString(cast);
        dest.writeString(description);
        dest.writeString(plot);
        dest.writeString(country);
        dest.writeString(genre);
        dest.writeStringList(backdropPath);
        dest.writeInt(durationSecs);
        dest.writeString(duration);
        dest.writeString(rating);
    }
}
