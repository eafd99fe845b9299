// Stand-in for the Google Maps SDK's MarkerOptions, which no registry serves at a support-library
// version; the maps stand-ins draw on a plain canvas. Where a marker goes and what it is called.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
