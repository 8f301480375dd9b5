/*
 * Pairs one channel with one programme-guide entry and carries the pair between Android components
 * as a Parcelable; the parcel constructor reads the two fields back in the same order that
 * writeToParcel writes them.
 */
package com.welnerex.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;

public class ReminderDataEntity implements Parcelable {

    private ChannelDataEntity channel;
    private EpgDataEntity epg;

    public ChannelDataEntity getChannel() {
        return channel;
    }

    public void setChannel(ChannelDataEntity channel) {
        this.channel = channel;
    }

    public EpgDataEntity getEpg() {
        return epg;
    }

    public void setEpg(EpgDataEntity epg) {
        this.epg = epg;
    }

    public ReminderDataEntity() {
    }

    /**
     * Reads channel then epg, mirroring writeToParcel; changing the order in only one place would
     * assign data to the wrong field.
     */
    protected ReminderDataEntity(Parcel in) {
        channel = in.readParcelable(ChannelDataEntity.class.getClassLoader());
        epg = in.readParcelable(EpgDataEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(channel, flags);
        dest.writeParcelable(epg, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild instances from a parcel through the protected constructor.
     */
    public static final Creator<ReminderDataEntity> CREATOR = new Creator<ReminderDataEntity>() {
        @Override
        public ReminderDataEntity createFromParcel(Parcel in) {
            return new ReminderDataEntity(in);
        }

        @Override
        public ReminderDataEntity[] newArray(int size) {
            return new ReminderDataEntity[size];
        }
    };
}
