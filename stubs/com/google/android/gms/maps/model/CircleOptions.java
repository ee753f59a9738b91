package com.google.android.gms.maps.model;

/**
 * Stand-in for the circle options of Google Play services' Maps SDK: centre and radius in metres.
 * The colours are accepted and not drawn.
 */
public final class CircleOptions {

    LatLng center;
    double radius;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }
}
