/*
 * Driver position sample holding an id, a channel, coordinates, a bearing and a date string. It is
 * built through its constructor, and its fields carry @SerializedName but no @Expose.
 */
package com.fendaro.items;

import com.google.gson.annotations.SerializedName;

public class DriverLocationBO {

    @SerializedName("Id")
    public String id;

    @SerializedName("Channel")
    public String channel;

    @SerializedName("Latitude")
    public double latitude;

    @SerializedName("Longitude")
    public double longitude;

    @SerializedName("Bearing")
    public float bearing;

    @SerializedName("Date")
    public String date;

    /**
     * Assigns every field exactly as given, with no range checks on latitude, longitude or
     * bearing.
     */
    public DriverLocationBO(String id, String channel, double latitude, double longitude, float bearing, String date) {
        this.id = id;
        this.channel = channel;
        this.latitude = latitude;
        this.longitude = longitude;
        this.bearing = bearing;
        this.date = date;
    }
}
