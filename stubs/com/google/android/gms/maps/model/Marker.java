package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for a marker of Google Play services' Maps SDK: its place on the map; remove() takes
 * it off the map that holds it.
 */
public final class Marker {

    private final List<Marker> map;
    private LatLng position;
    private final boolean draggable;

    /**
     * Made by the stand-in GoogleMap, which passes the list of markers it shows.
     */
    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.draggable = options.draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void remove() {
        map.remove(this);
    }
}
