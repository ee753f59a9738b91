package com.google.android.gms.maps.model;

/**
 * Stand-in for the marker image factory of Google Play services' Maps SDK.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
