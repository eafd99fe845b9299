// Stand-in for the Google Maps SDK's MapView, which no registry serves at a support-library
// version. It draws on a plain canvas: no tiles, a plain background with each marker's position
// projected into the view's bounds and drawn as a dot with its title.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapView extends View {
    private final GoogleMap map = new GoogleMap(this);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xF2));
        dotPaint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
        textPaint.setColor(Color.rgb(0x21, 0x21, 0x21));
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map.markers.isEmpty()) return;

        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (MarkerOptions m : map.markers) {
            LatLng p = m.getPosition();
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }

        // One scale for both axes keeps the shape; the markers' box is centred in the view,
        // inside a margin that leaves room for the titles.
        float density = getResources().getDisplayMetrics().density;
        float margin = 48 * density;
        float width = getWidth() - 2 * margin;
        float height = getHeight() - 2 * margin;
        double spanLng = Math.max(maxLng - minLng, 1e-6);
        double spanLat = Math.max(maxLat - minLat, 1e-6);
        double scale = Math.min(width / spanLng, height / spanLat);
        float centreX = getWidth() / 2f;
        float centreY = getHeight() / 2f;
        double midLng = (minLng + maxLng) / 2;
        double midLat = (minLat + maxLat) / 2;

        float radius = 8 * density;
        for (MarkerOptions m : map.markers) {
            LatLng p = m.getPosition();
            float x = (float) (centreX + (p.longitude - midLng) * scale);
            float y = (float) (centreY - (p.latitude - midLat) * scale);
            canvas.drawCircle(x, y, radius, dotPaint);
            if (m.getTitle() != null) {
                float textWidth = textPaint.measureText(m.getTitle());
                canvas.drawText(m.getTitle(), x - textWidth / 2, y - radius - 4 * density, textPaint);
            }
        }
    }
}
