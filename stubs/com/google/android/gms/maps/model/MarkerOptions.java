package com.google.android.gms.maps.model;

/**
 * Stand-in for the marker options of Google Play services' Maps SDK: the place and whether a user
 * may drag it. The icon is accepted and not drawn.
 */
public final class MarkerOptions {

    LatLng position;
    boolean draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
