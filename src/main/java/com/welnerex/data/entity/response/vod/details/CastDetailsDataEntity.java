/*
 * Plain JSON model of a person's profile that Gson fills. It uses Java Serializable rather than
 * Parcelable, so there is no hand-written read and write order to keep in step.
 */
package com.welnerex.data.entity.response.vod.details;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CastDetailsDataEntity implements Serializable {
    public boolean adult;
    @SerializedName("also_known_as")
    public List<String> alsoKnownAs;
    public String biography;
    public String birthday;
    /**
     * Typed as Object, so Gson stores whatever the JSON holds here, including null.
     */
    public Object deathday;
    public int gender;
    public Object homepage;
    public int id;
    @SerializedName("imdb_id")
    public String imdbId;
    @SerializedName("known_for_department")
    public String knownForDepartment;
    public String name;
    @SerializedName("place_of_birth")
    public String placeOfBirth;
    public double popularity;
    @SerializedName("profile_path")
    public String profilePath;
}
