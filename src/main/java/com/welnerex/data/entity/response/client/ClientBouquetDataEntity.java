/*
 * Bean that Gson fills with id, bouquet_name and type, plus a device-only show flag. The type
 * arrives as a plain string, and Type gives the lower-case values it can be compared with.
 */
package com.welnerex.data.entity.response.client;

import com.google.gson.annotations.SerializedName;

/**
 * Bouquet of the client account. show is set on the device only and is never sent or read as
 * JSON.
 */
public class ClientBouquetDataEntity {

    public enum Type {
        LIVE, MOVIE, SERIES;

        @Override
        public String toString() {
            // Lower-cased name: LIVE gives "live", MOVIE gives "movie" and SERIES gives "series".
            return name().toLowerCase();
        }
    }

    private long id;

    @SerializedName("bouquet_name")
    private String bouquetName;

    private String type;

    /**
     * Starts false on every parsed object, because Gson skips transient fields.
     */
    private transient boolean show;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBouquetName() {
        return bouquetName;
    }

    public void setBouquetName(String bouquetName) {
        this.bouquetName = bouquetName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
