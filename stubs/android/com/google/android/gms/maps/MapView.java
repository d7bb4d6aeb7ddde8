// Stand-in for Google Maps' view (com.google.android.gms.maps): shows the map's contents as text.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A map drawn as text: the camera target and one line per marker (title and position).
 * getMapAsync hands its map on the main thread.
 */
public class MapView extends TextView {

    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    void render(GoogleMap map) {
        StringBuilder text = new StringBuilder("Map");
        if (map.cameraTarget != null) {
            text.append(" at ").append(map.cameraTarget);
        }
        for (MarkerOptions marker : map.markers) {
            text.append("\n\u25BC ").append(marker.getTitle()).append(" (").append(marker.getPosition()).append(')');
        }
        setText(text);
    }
}
