/*
 * Describes one movie as the server returns it, including a resume point, a cast list and a nested
 * block of extra properties, and makes the whole tree Parcelable. writeToParcel and the Parcel
 * constructor walk the fields in one shared order. The nested objects are handed to their own
 * Parcelable code.
 */
package com.welnerex.data.entity.response.vod.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.welnerex.data.entity.response.vod.CastInfoDataEntity;
import com.welnerex.data.entity.response.vod.VodContinueWatchingDataEntity;

import java.util.List;

public class MovieDetailsDataEntity implements Parcelable {

    public long id;
    public String name;
    @SerializedName("category_id")
    public long categoryId;
    public boolean favourite;
    public String icon;
    public float rating;
    public String url;
    @SerializedName("length_milliseconds")
    public long lengthMilliseconds;
    @SerializedName("continue_watching")
    public VodContinueWatchingDataEntity continueWatching;
    @SerializedName("cast_info")
    public List<CastInfoDataEntity> castInfo;
    @SerializedName("movie_properties")
    public MoviePropertiesDataEntity movieProperties;

    protected MovieDetailsDataEntity(Parcel in) {
        id = in.readLong();
        name = in.readString();
        categoryId = in.readLong();
        // The flag travels as a single byte. writeToParcel stores 1 for true and 0 for false, and
        // any non-zero byte reads back as true.
        favourite = in.readByte() != 0;
        icon = in.readString();
        rating = in.readFloat();
        url = in.readString();
        lengthMilliseconds = in.readLong();
        // writeParcelable records the object's class name before its data, so reading it back
        // needs a class loader that can find that class. A null continueWatching is written as
        // null and comes back as null.
        continueWatching = in.readParcelable(VodContinueWatchingDataEntity.class.getClassLoader());
        // Elements are rebuilt through CastInfoDataEntity.CREATOR, matching the writeTypedList
        // call, which stores no class names.
        castInfo = in.createTypedArrayList(CastInfoDataEntity.CREATOR);
        movieProperties = in.readParcelable(MoviePropertiesDataEntity.class.getClassLoader());
    }

    public static final Creator<MovieDetailsDataEntity> CREATOR = new Creator<MovieDetailsDataEntity>() {
        @Override
        public MovieDetailsDataEntity createFromParcel(Parcel in) {
            return new MovieDetailsDataEntity(in);
        }

        @Override
        public MovieDetailsDataEntity[] newArray(int size) {
            return new MovieDetailsDataEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeLong(categoryId);
        dest.writeByte((byte) (favourite ? 1 : 0));
        dest.writeString(icon);
        dest.writeFloat(rating);
        dest.writeString(url);
        dest.writeLong(lengthMilliseconds);
        dest.writeParcelable(continueWatching, flags);
        dest.writeTypedList(castInfo);
        dest.writeParcelable(movieProperties, flags);
    }
}
