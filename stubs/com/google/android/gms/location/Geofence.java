/*
 * Holds a request id, a transition mask and a circle, which the geofencing client in the same
 * package reads through package-private fields.
 */
package com.google.android.gms.location;

/**
 * Stand-in for a geofence of Google Play services' location API: a circle (metres) with a request
 * id and the transitions it reports. Expiry is not modelled; the app only uses NEVER_EXPIRE.
 */
public class Geofence {

    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final int GEOFENCE_TRANSITION_DWELL = 4;
    public static final long NEVER_EXPIRE = -1L;

    private final String requestId;
    final int transitionTypes;
    final double latitude;
    final double longitude;
    final float radius;

    Geofence(String requestId, int transitionTypes, double latitude, double longitude, float radius) {
        this.requestId = requestId;
        this.transitionTypes = transitionTypes;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public String getRequestId() {
        return requestId;
    }

    public static final class Builder {

        private String requestId;
        private int transitionTypes;
        private double latitude;
        private double longitude;
        private float radius;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        /**
         * The duration is ignored, so no fence built here ever expires, unlike in Play services.
         */
        public Builder setExpirationDuration(long durationMillis) {
            return this;
        }

        /**
         * @throws IllegalArgumentException when no transition type is set
         */
        public Geofence build() {
            if (transitionTypes == 0) {
                throw new IllegalArgumentException("Transitions types not set.");
            }
            return new Geofence(requestId, transitionTypes, latitude, longitude, radius);
        }
    }
}
