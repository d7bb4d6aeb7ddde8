// Stand-in for Google Maps (com.google.android.gms.maps.model): a marker to add.
package com.google.android.gms.maps.model;

/**
 * A marker's position and title.
 */
public class MarkerOptions {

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
