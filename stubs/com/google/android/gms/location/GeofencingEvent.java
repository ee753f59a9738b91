package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the geofence event of Google Play services' location API: reads the extras that
 * the stand-in GeofencingClient puts in the fill-in intent it sends.
 */
public class GeofencingEvent {

    static final String EXTRA_ERROR_CODE = "com.google.android.gms.location.stub.ERROR_CODE";
    static final String EXTRA_TRANSITION = "com.google.android.gms.location.stub.TRANSITION";
    static final String EXTRA_REQUEST_IDS = "com.google.android.gms.location.stub.REQUEST_IDS";

    private final int errorCode;
    private final int transition;
    private final List<Geofence> triggeringGeofences = new ArrayList<>();

    private GeofencingEvent(Intent intent) {
        errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_REQUEST_IDS);
        if (ids != null) {
            for (String id : ids) {
                triggeringGeofences.add(new Geofence(id, transition, 0, 0, 0));
            }
        }
    }

    /**
     * @return null for a null intent
     */
    public static GeofencingEvent fromIntent(Intent intent) {
        return intent == null ? null : new GeofencingEvent(intent);
    }

    public boolean hasError() {
        return errorCode != -1;
    }

    /**
     * @return -1 when there is no error
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * @return Geofence.GEOFENCE_TRANSITION_ENTER or _EXIT, or -1 when the intent holds none
     */
    public int getGeofenceTransition() {
        return transition;
    }

    /**
     * The triggering fences carry only their request ids.
     */
    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }
}
