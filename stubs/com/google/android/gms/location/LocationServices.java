package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for the entry point of Google Play services' location API: only geofencing.
 */
public class LocationServices {

    private LocationServices() {
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        return new GeofencingClient(context);
    }
}
