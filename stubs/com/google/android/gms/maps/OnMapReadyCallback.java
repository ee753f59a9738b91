package com.google.android.gms.maps;

/**
 * Stand-in for the map-ready callback of Google Play services' Maps SDK.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
