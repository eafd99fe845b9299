// Stand-in for the Google Maps SDK's OnMapReadyCallback, which no registry serves at a
// support-library version; the maps stand-ins draw on a plain canvas.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
