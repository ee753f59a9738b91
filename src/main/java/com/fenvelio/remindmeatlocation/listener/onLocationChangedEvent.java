package com.fenvelio.remindmeatlocation.listener;

import android.location.Location;

/**
 * Location fixes handed on by LocationProvider.
 */
public interface onLocationChangedEvent {

    void onLocationUpdate(Location location);

    void onSingleLocationUpdate(Location location);
}
