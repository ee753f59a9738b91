/*
 * Gathers location permission checks, the GPS settings screen and GPS fix updates into one
 * process-wide singleton. A screen sets its onLocationChangedEvent, checks or requests permission,
 * makes sure GPS is on, then calls startLocationUpdates. Every fix goes through the one shared
 * LocationListener, which forwards it to the event field. stopLocationUpdates removes that same
 * listener object.
 */
package com.fenvelio.remindmeatlocation.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenvelio.remindmeatlocation.RemindMeApplication;
import com.fenvelio.remindmeatlocation.listener.onLocationChangedEvent;

/**
 * GPS location through Android's LocationManager. Each fix goes to the onLocationChangedEvent
 * set last, since one instance serves the whole app.
 */
public class LocationProvider {

    private static LocationProvider mInstance;

    private onLocationChangedEvent onLocationChangedEvent;

    /**
     * One listener for the life of the instance, so removeUpdates matches exactly what
     * requestLocationUpdates registered. The callbacks other than onLocationChanged are left
     * empty.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The field is read on each delivery, so calling setonLocationChangedEvent redirects
            // fixes without restarting updates.
            onLocationChangedEvent.onLocationUpdate(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * synchronized, so two threads calling at the same moment still share one instance.
     */
    public static synchronized LocationProvider getInstance() {
        if (mInstance == null) {
            mInstance = new LocationProvider();
        }
        return mInstance;
    }

    /**
     * Looked up on each call from the application context, so the singleton keeps no Activity
     * alive.
     */
    private LocationManager getLocationManager() {
        return (LocationManager) RemindMeApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setonLocationChangedEvent(onLocationChangedEvent onLocationChangedEvent) {
        this.onLocationChangedEvent = onLocationChangedEvent;
    }

    public boolean checkLocationPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The answer comes to the activity's onRequestPermissionsResult with request code 34.
     */
    public void requestLocationPermission(Activity activity) {
        // Coarse is asked for together with fine, but every check in this class tests fine only.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, 34);
    }

    public boolean checkGpsEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, on every API level, which matches updates coming only
        // from GPS.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Opens the location settings. The activity's onActivityResult gets request code 1.
     */
    public void startGpsFromSetting(Activity activity) {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
    }

    /**
     * Asks for every GPS fix, delivered on the calling thread's looper. Does nothing without the
     * fine location permission, which LocationManager requires.
     */
    public void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(RemindMeApplication.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A minimum time of 0 ms and a minimum distance of 0 m ask for every fix as soon as the
        // provider has it.
        getLocationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
    }

    public void stopLocationUpdates() {
        // Removes only this instance's listener; other listeners on the LocationManager keep their
        // updates.
        getLocationManager().removeUpdates(locationListener);
    }
}
