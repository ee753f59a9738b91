package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for a circle of Google Play services' Maps SDK: its centre and radius in metres;
 * remove() takes it off the map that holds it.
 */
public final class Circle {

    private final List<Circle> map;
    private LatLng center;
    private double radius;

    /**
     * Made by the stand-in GoogleMap, which passes the list of circles it shows.
     */
    public Circle(List<Circle> map, CircleOptions options) {
        this.map = map;
        this.center = options.center;
        this.radius = options.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void remove() {
        map.remove(this);
    }
}
