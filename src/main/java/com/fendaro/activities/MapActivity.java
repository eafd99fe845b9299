/*
 * Reads the order from the intent's JSON extra, sets the title and a back control, and once the
 * map is ready puts one marker at the pick-up position and one at the drop-off position. Each
 * marker is titled with its string resource.
 */
package com.fendaro.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.fendaro.R;
import com.fendaro.fragments.riksos.item.OrderBO;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

/**
 * Shows an order's pick-up and drop-off positions on a map. Started with the order as Gson JSON
 * under "RiksoBO" and the screen title under "PageTitle".
 */
public class MapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        // Gson builds the OrderBO from the JSON string. The lambda below captures this local,
        // which must stay effectively final.
        OrderBO order = new Gson().fromJson(getIntent().getStringExtra("RiksoBO"), OrderBO.class);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("PageTitle"));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        MapView mapView = findViewById(R.id.map_view);
        // The callback runs once the GoogleMap is ready, so the markers are added then and not
        // during onCreate.
        mapView.getMapAsync(googleMap -> {
            googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(order.pickupLatitude, order.pickupLongitude))
                    .title(getString(R.string.riksos_label_pick_up)));
            googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(order.dropOffLatitude, order.dropOffLongitude))
                    .title(getString(R.string.riksos_label_drop_off)));
        });
    }
}
