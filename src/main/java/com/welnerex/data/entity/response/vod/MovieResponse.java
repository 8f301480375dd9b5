/*
 * Represents one page of a paginated movie listing: the page's MovieDataEntity items, link
 * entries, page numbers, counts and URLs for neighbouring pages. It is Parcelable so a whole page
 * can be passed between components. Both lists are written with writeTypedList and rebuilt with
 * the element classes' CREATORs, so each element type must itself be Parcelable.
 */
package com.welnerex.data.entity.response.vod;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.welnerex.data.entity.response.content.LinksDataEntity;

import java.util.List;

public class MovieResponse implements Parcelable {

    @SerializedName("current_page")
    public int currentPage;

    public List<MovieDataEntity> data;

    @SerializedName("first_page_url")
    public String firstPageUrl;

    public int from;

    @SerializedName("last_page")
    public int lastPage;

    @SerializedName("last_page_url")
    public String lastPageUrl;

    public List<LinksDataEntity> links;

    @SerializedName("next_page_url")
    public String nextPageUrl;

    public String path;

    @SerializedName("per_page")
    public int perPage;

    @SerializedName("prev_page_url")
    public String prevPageUrl;

    public int to;

    public int total;

    protected MovieResponse(Parcel in) {
        currentPage = in.readInt();
        // createTypedArrayList returns null when a null list was written, so an absent data list
        // stays null rather than becoming empty.
        data = in.createTypedArrayList(MovieDataEntity.CREATOR);
        firstPageUrl = in.readString();
        from = in.readInt();
        lastPage = in.readInt();
        lastPageUrl = in.readString();
        links = in.createTypedArrayList(LinksDataEntity.CREATOR);
        nextPageUrl = in.readString();
        path = in.readString();
        perPage = in.readInt();
        prevPageUrl = in.readString();
        to = in.readInt();
        total = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currentPage);
        // writeTypedList writes a count followed by each element. Its position among the
        // neighbouring fields must match the constructor's reads.
        dest.writeTypedList(data);
        dest.writeString(firstPageUrl);
        dest.writeInt(from);
        dest.writeInt(lastPage);
        dest.writeString(lastPageUrl);
        // The links list is written between lastPageUrl and nextPageUrl. The constructor rebuilds
        // it at that same position through LinksDataEntity.CREATOR.
        dest.writeTypedList(links);
        dest.writeString(nextPageUrl);
        dest.writeString(path);
        dest.writeInt(perPage);
        dest.writeString(prevPageUrl);
        dest.writeInt(to);
        dest.writeInt(total);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MovieResponse> CREATOR = new Creator<MovieResponse>() {
        @Override
        public MovieResponse createFromParcel(Parcel in) {
            return new MovieResponse(in);
        }

        @Override
        public MovieResponse[] newArray(int size) {
            return new MovieResponse[size];
        }
    };
}
