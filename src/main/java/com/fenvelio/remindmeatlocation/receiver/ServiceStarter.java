/*
 * Re-registers every stored reminder as a geofence once device location is back on. onReceive
 * checks the location switch and the fine location permission on the main thread. AddAllGeofences
 * then reads every GeofenceModel row in doInBackground. Back on the main thread, onPostExecute
 * turns each row into a Geofence and adds them all in one GeofencingRequest.
 */
package com.fenvelio.remindmeatlocation.receiver;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.fenvelio.remindmeatlocation.database.DatabaseClient;
import com.fenvelio.remindmeatlocation.database.GeofenceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered by MainActivity for android.location.PROVIDERS_CHANGED. The device drops all
 * geofences while location is off, so when it is on again every stored reminder is registered
 * again with MainActivity's PendingIntent.
 */
public class ServiceStarter extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // From API 28, isLocationEnabled reads the device-wide location switch. Older versions
        // only report per-provider flags, so the GPS provider's flag is used there.
        boolean locationOn = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? locationManager.isLocationEnabled()
                : locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Both conditions must hold, so a broadcast that reports location going off does nothing.
        // The permission check here is what the @SuppressLint on onPostExecute relies on.
        if (locationOn && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The application context is passed because the task runs on after onReceive returns,
            // and a receiver's context is only meant for the length of that call.
            new AddAllGeofences(context.getApplicationContext()).execute();
        }
    }

    /**
     * Static, so the task holds no reference to the receiver instance.
     */
    private static class AddAllGeofences extends AsyncTask<Void, Void, List<GeofenceModel>> {

        private final Context context;

        AddAllGeofences(Context context) {
            this.context = context;
        }

        @Override
        protected List<GeofenceModel> doInBackground(Void... voids) {
            // Runs on a worker thread, since Room refuses queries on the main thread by default.
            return DatabaseClient.getInstance(context).getAppDatabase()
                    .geofenceDao()
                    .getAllGeofence();
        }

        @SuppressLint("MissingPermission")
        @Override
        protected void onPostExecute(List<GeofenceModel> models) {
            // An empty list registers nothing. GeofencingRequest.Builder.build does not accept a
            // request with no geofences.
            if (models.isEmpty()) {
                return;
            }
            List<Geofence> geofences = new ArrayList<>();
            for (GeofenceModel model : models) {
                geofences.add(model.toGeofence());
            }
            // INITIAL_TRIGGER_ENTER makes a reminder fire straight away if the device is already
            // inside its circle when it is registered again.
            GeofencingRequest request = new GeofencingRequest.Builder()
                    .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                    .addGeofences(geofences)
                    .build();
            // The same PendingIntent as MainActivity's, so removal by PendingIntent covers these.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                    new Intent(context, GeofenceBroadcastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
            LocationServices.getGeofencingClient(context).addGeofences(request, pendingIntent);
        }
    }
}
