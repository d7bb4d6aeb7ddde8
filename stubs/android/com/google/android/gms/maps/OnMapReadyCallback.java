// Stand-in for Google Maps (com.google.android.gms.maps): told when the map is ready.
package com.google.android.gms.maps;

/**
 * Receives the map of a MapView.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
