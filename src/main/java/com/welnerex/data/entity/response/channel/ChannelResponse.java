/*
 * Holds one page of channels together with its pagination details, as mapped by Gson from
 * snake_case JSON keys, and makes the whole page Parcelable. The channel list and the link list
 * are written with writeTypedList and restored with createTypedArrayList using each element type's
 * CREATOR, so ChannelDataEntity and LinksDataEntity must stay Parcelable. The parcel constructor
 * reads thirteen values in exactly the order writeToParcel writes them.
 */
package com.welnerex.data.entity.response.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.welnerex.data.entity.response.content.LinksDataEntity;

import java.util.List;

public class ChannelResponse implements Parcelable {

    @SerializedName("current_page")
    public int currentPage;
    public List<ChannelDataEntity> data;
    @SerializedName("first_page_url")
    public String firstPageUrl;
    /**
     * The fields from, to and total carry no SerializedName, so Gson matches them to JSON keys of
     * exactly those names.
     */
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
     * Interleaves ints, strings and typed lists; moving or inserting one read without the matching
     * write shifts every later field.
     */
    protected ChannelResponse(Parcel in) {
        currentPage = in.readInt();
        data = in.createTypedArrayList(ChannelDataEntity.CREATOR);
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

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChannelResponse> CREATOR = new Creator<ChannelResponse>() {
        @Override
        public ChannelResponse createFromParcel(Parcel in) {
            return new ChannelResponse(in);
        }

        @Override
        public ChannelResponse[] newArray(int size) {
            return new ChannelResponse[size];
        }
    };
}
