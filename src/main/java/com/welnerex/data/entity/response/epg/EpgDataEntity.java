/*
 * Models one program-guide entry and passes it between Android components as a Parcelable. The two
 * timestamp getters turn the raw second-based start and end values into milliseconds and shift
 * them by an offset from TimeUtils. isCurrent, isPast and isFuture then compare those shifted
 * times with TimeUtils.getCurrentTimeStamp(). The integer flags nowPlaying and hasArchive count as
 * true only when they equal 1.
 */
package com.welnerex.data.entity.response.epg;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.welnerex.data.utils.TimeUtils;

import java.util.concurrent.TimeUnit;

public class EpgDataEntity implements Parcelable {

    public long id;

    @SerializedName("epg_id")
    public long epgId;

    public String title;

    public String lang;

    public String start;

    public String end;

    public String description;

    @SerializedName("channel_id")
    public String channelId;

    @SerializedName("start_timestamp")
    public long startTimestamp;

    @SerializedName("end_timestamp")
    public long endTimestamp;

    @SerializedName("now_playing")
    public int nowPlaying;

    @SerializedName("has_archive")
    public int hasArchive;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering one side alone
     * shifts every later value into the wrong field.
     */
    protected EpgDataEntity(Parcel in) {
        id = in.readLong();
        epgId = in.readLong();
        title = in.readString();
        lang = in.readString();
        start = in.readString();
        end = in.readString();
        description = in.readString();
        channelId = in.readString();
        startTimestamp = in.readLong();
        endTimestamp = in.readLong();
        nowPlaying = in.readInt();
        hasArchive = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(epgId);
        dest.writeString(title);
        dest.writeString(lang);
        dest.writeString(start);
        dest.writeString(end);
        dest.writeString(description);
        dest.writeString(channelId);
        dest.writeLong(startTimestamp);
        dest.writeLong(endTimestamp);
        dest.writeInt(nowPlaying);
        dest.writeInt(hasArchive);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EpgDataEntity> CREATOR = new Creator<EpgDataEntity>() {
        @Override
        public EpgDataEntity createFromParcel(Parcel in) {
            return new EpgDataEntity(in);
        }

        @Override
        public EpgDataEntity[] newArray(int size) {
            return new EpgDataEntity[size];
        }
    };

    /**
     * Converts the raw seconds to milliseconds and then adds the TimeUtils offset. For example, a
     * startTimestamp of 1000 gives 1,000,000 plus that offset. getEndTimestamp applies the same
     * conversion to endTimestamp.
     */
    public long getStartTimestamp() {
        return TimeUnit.SECONDS.toMillis(startTimestamp) + TimeUtils.differenceRelativeToUTC();
    }

    public long getEndTimestamp() {
        return TimeUnit.SECONDS.toMillis(endTimestamp) + TimeUtils.differenceRelativeToUTC();
    }

    /**
     * Only the value 1 counts as true; 0, 2 or any other integer gives false. hasArchive() follows
     * the same rule.
     */
    public boolean isNowPlaying() {
        return nowPlaying == 1;
    }

    public boolean hasArchive() {
        return hasArchive == 1;
    }


    /**
     * return if current program is now playing.
     * @return boolean
     */
    public boolean isCurrent() {
        // An adjusted start or end of zero is treated as unknown, so the entry is reported as not
        // current.
        if (getStartTimestamp() == 0 || getEndTimestamp() == 0) {
            return false;
        }

        long now = TimeUtils.getCurrentTimeStamp();
        // Both bounds are inclusive. With start 10:00 and end 11:00, a now of exactly 11:00 is
        // still current.
        return getStartTimestamp() <= now && now <= getEndTimestamp();
    }

    /**
     * return if current program is passed.
     * @return boolean
     */
    public boolean isPast() {
        // The comparison is strict, so at the exact end instant isCurrent holds and this returns
        // false.
        return (getEndTimestamp() != 0) && (TimeUtils.getCurrentTimeStamp() > getEndTimestamp());
    }

    /**
     * return if current program is in future.
     * @return boolean
     */
    public boolean isFuture() {
        // The comparison is strict, so at the exact start instant isCurrent holds and this returns
        // false.
        return (getStartTimestamp() != 0) && (TimeUtils.getCurrentTimeStamp() < getStartTimestamp());
    }
}
