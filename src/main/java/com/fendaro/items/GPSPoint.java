/*
 * Plain latitude and longitude pair, set by the constructor but publicly mutable.
 */
package com.fendaro.items;

public class GPSPoint {
    public double latitude;
    public double longitude;

    public GPSPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
