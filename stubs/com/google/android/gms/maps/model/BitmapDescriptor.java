package com.google.android.gms.maps.model;

/**
 * Stand-in for a marker image of Google Play services' Maps SDK: nothing is drawn, so it only
 * stands for the image.
 */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
