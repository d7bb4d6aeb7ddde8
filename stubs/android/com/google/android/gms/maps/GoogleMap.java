// Stand-in for Google Maps (com.google.android.gms.maps): a map that records what is put on it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the markers, the camera target and the minimum zoom; its MapView lists them as text.
 */
public class GoogleMap {

    public final List<MarkerOptions> markers = new ArrayList<>();
    public LatLng cameraTarget;
    public float minZoom;
    private final MapView view;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public void setMinZoomPreference(float minZoom) {
        this.minZoom = minZoom;
    }

    public void addMarker(MarkerOptions marker) {
        markers.add(marker);
        view.render(this);
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        view.render(this);
    }
}
