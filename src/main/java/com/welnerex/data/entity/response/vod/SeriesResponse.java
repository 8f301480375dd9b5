/*
 * Holds one page of a paginated series listing as Gson fills it from JSON. Snake_case keys are
 * mapped through SerializedName, and the other fields are matched by their Java names. It also
 * implements Parcelable so that a page can be passed in a Bundle or Intent. writeToParcel flattens
 * the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package com.welnerex.data.entity.response.vod;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.welnerex.data.entity.response.content.LinksDataEntity;

import java.util.List;

public class SeriesResponse implements Parcelable {

    @SerializedName("current_page")
    public int currentPage;
    public List<SeriesDataEntity> data;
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

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a field on one side alone shifts every later value.
     * A list written as null comes back as null.
     */
    protected SeriesResponse(Parcel in) {
        currentPage = in.readInt();
        data = in.createTypedArrayList(SeriesDataEntity.CREATOR);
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

    /**
     * Android uses this to rebuild single instances and typed arrays from a Parcel.
     */
    public static final Creator<SeriesResponse> CREATOR = new Creator<SeriesResponse>() {
        @Override
        public SeriesResponse createFromParcel(Parcel in) {
            return new SeriesResponse(in);
        }

        @Override
        public SeriesResponse[] newArray(int size) {
            return new SeriesResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currentPage);
        dest.writeTypedList(data);
        dest.writeString(firstPageUrl);
        dest.writeInt(from);
        dest.writeInt(lastPage);
        dest.writeString(lastPageUrl);
        dest.writeTypedList(links);
        dest.writeString(nextPageUrl);
        dest.writeString(path);
        dest.writeInt(perPage);
        dest.writeString(prevPageUrl);
        dest.writeInt(to);
        dest.writeInt(total);
    }
}
