/*
 * Location message mapped by Gson from lowercase JSON keys. It nests a UserDataBO with a channel,
 * coordinates, and integer values for location type, number of drivers, direction and distance.
 */
package com.fendaro.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationBO {

    @Expose
    @SerializedName("userData")
    public UserDataBO userData;

    @Expose
    @SerializedName("channel")
    public String channel;

    @Expose
    @SerializedName("latitude")
    public double latitude;

    @Expose
    @SerializedName("longitude")
    public double longitude;

    @Expose
    @SerializedName("locationType")
    public int locationType;

    /**
     * Numeric fields are primitives, so absent keys leave them at zero.
     */
    @Expose
    @SerializedName("numberofdrivers")
    public int numberofdrivers;

    @Expose
    @SerializedName("direction")
    public int direction;

    @Expose
    @SerializedName("distance")
    public int distance;

}
