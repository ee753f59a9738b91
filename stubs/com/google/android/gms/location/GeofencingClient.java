package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the geofencing client of Google Play services' location API, i.e. the device's
 * geofencing. One device-wide store keeps the fences by request id with their PendingIntent. As on
 * a device, every call fails with status 1000 while location is off (and the store is dropped
 * then), and an add past 100 fences fails with status 1001. The device's location comes from the
 * test hook setDeviceLocation, which sends a fence's PendingIntent for each fence entered or left.
 * Answers are real play-services-tasks Tasks.
 */
public class GeofencingClient {

    private static final int GEOFENCE_NOT_AVAILABLE = 1000;
    private static final int GEOFENCE_TOO_MANY_GEOFENCES = 1001;
    private static final int MAX_GEOFENCES = 100;

    private static final Map<String, Fence> FENCES = new LinkedHashMap<>();
    /**
     * The application the store belongs to. Robolectric starts each test with a new one, and the
     * store then starts empty, as on a new device.
     */
    private static Context owner;
    /**
     * The last location told through setDeviceLocation as {latitude, longitude}, or null.
     */
    private static double[] deviceLocation;

    private final Context context;

    GeofencingClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        if (!isAvailable(context)) {
            return notAvailable();
        }
        Set<String> ids = new HashSet<>(FENCES.keySet());
        for (Geofence geofence : request.geofences) {
            ids.add(geofence.getRequestId());
        }
        if (ids.size() > MAX_GEOFENCES) {
            return Tasks.forException(new ApiException(new Status(GEOFENCE_TOO_MANY_GEOFENCES)));
        }
        for (Geofence geofence : request.geofences) {
            Fence fence = new Fence(geofence, pendingIntent);
            fence.inside = deviceLocation != null && fence.contains(deviceLocation);
            FENCES.put(geofence.getRequestId(), fence);
            if (fence.inside && (request.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0) {
                fence.report(context, Geofence.GEOFENCE_TRANSITION_ENTER);
            }
        }
        return Tasks.forResult(null);
    }

    /**
     * Removes every fence added with this PendingIntent.
     */
    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        if (!isAvailable(context)) {
            return notAvailable();
        }
        for (Fence fence : new ArrayList<>(FENCES.values())) {
            if (fence.pendingIntent.equals(pendingIntent)) {
                FENCES.remove(fence.geofence.getRequestId());
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(List<String> geofenceRequestIds) {
        if (!isAvailable(context)) {
            return notAvailable();
        }
        FENCES.keySet().removeAll(geofenceRequestIds);
        return Tasks.forResult(null);
    }

    /**
     * Test hook: the request ids of the device's fences in the order added; empty while location
     * is off.
     */
    public static List<String> getRegisteredIds(Context context) {
        isAvailable(context);
        return new ArrayList<>(FENCES.keySet());
    }

    /**
     * Test hook: the device is now at this place. Each fence it entered or left whose transition
     * types include that transition sends its PendingIntent with a fill-in that
     * GeofencingEvent.fromIntent reads. Nothing is sent while location is off.
     */
    public static void setDeviceLocation(Context context, double latitude, double longitude) {
        boolean available = isAvailable(context);
        deviceLocation = new double[]{latitude, longitude};
        if (!available) {
            return;
        }
        for (Fence fence : new ArrayList<>(FENCES.values())) {
            boolean inside = fence.contains(deviceLocation);
            if (inside != fence.inside) {
                fence.inside = inside;
                fence.report(context, inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT);
            }
        }
    }

    /**
     * Starts a new store for a new application, and drops every fence while location is off.
     */
    private static boolean isAvailable(Context context) {
        Context app = context.getApplicationContext();
        if (app != owner) {
            owner = app;
            FENCES.clear();
            deviceLocation = null;
        }
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isLocationEnabled()) {
            FENCES.clear();
            return false;
        }
        return true;
    }

    private static Task<Void> notAvailable() {
        return Tasks.forException(new ApiException(new Status(GEOFENCE_NOT_AVAILABLE)));
    }

    private static class Fence {
        final Geofence geofence;
        final PendingIntent pendingIntent;
        boolean inside;

        Fence(Geofence geofence, PendingIntent pendingIntent) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
        }

        boolean contains(double[] location) {
            float[] distance = new float[1];
            Location.distanceBetween(location[0], location[1], geofence.latitude, geofence.longitude, distance);
            return distance[0] <= geofence.radius;
        }

        /**
         * Sends the PendingIntent when the fence's transition types include this transition.
         */
        void report(Context context, int transition) {
            if ((geofence.transitionTypes & transition) == 0) {
                return;
            }
            Intent fillIn = new Intent()
                    .putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
                    .putStringArrayListExtra(GeofencingEvent.EXTRA_REQUEST_IDS,
                            new ArrayList<>(Collections.singletonList(geofence.getRequestId())));
            try {
                pendingIntent.send(context, 0, fillIn);
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }
}
