/*
 * Robolectric tests that carry a place picked on the map picker back into the reminder form. setUp
 * starts MainActivity on a fresh database and taps its add icon to get a SetReminderActivity.
 * pick() then opens the picker from that form, and done() taps the picker's Done and hands its
 * result to the form by hand, as Android would on finishing. Calls must go in that order: the form
 * must exist before pick(), and done() must follow the map taps so the result holds them. The
 * first test installs a geocoder shadow that always finds one address; the second runs without it
 * and expects the no-address toast.
 */
package com.fenvelio.remindmeatlocation.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.widget.TextView;

import com.fenvelio.remindmeatlocation.R;
import com.fenvelio.remindmeatlocation.TestSupport;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PickLocationActivityTest {

    /** A geocoder finding one address anywhere (ShadowGeocoder's list is per instance, and the screen makes its own). */
    @Implements(Geocoder.class)
    public static class AddressFound {
        /**
         * Stands in for Geocoder.getFromLocation on every Geocoder made while a test uses this
         * shadow, whatever the coordinates, so the picker's own geocoder gets this address too.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.UK);
            address.setAddressLine(0, "10 Downing St");
            return Collections.singletonList(address);
        }
    }

    /**
     * Rebuilt in setUp for each test; every picker result is replayed into this form.
     */
    private SetReminderActivity form;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshDatabase();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.drain();
        main.findViewById(R.id.iv_add_reminder).performClick();
        form = TestSupport.startNext(main, SetReminderActivity.class);
    }

    /** Taps the form's location icon and starts the picker it opens. */
    private PickLocationActivity pick() throws Exception {
        // Each call builds a new picker from what the form sends at that moment, which is how the
        // first test sees its earlier pick restored.
        form.findViewById(R.id.iv_select_location).performClick();
        return TestSupport.startNext(form, PickLocationActivity.class);
    }

    private static GoogleMap map(PickLocationActivity pick) {
        // Reaches the map inside the picker's fragment so tests can click and drag on it without
        // touch events.
        return ((SupportMapFragment) pick.getSupportFragmentManager().findFragmentById(R.id.map)).getGoogleMap();
    }

    /** Done on the picker, its result handed back to the form. */
    private void done(PickLocationActivity pick) {
        pick.findViewById(R.id.tv_done).performClick();
        // The picker's own start intent is passed as the request being answered, with whatever
        // result code and intent Done set.
        shadowOf(form).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @Test
    @Config(shadows = AddressFound.class)
    public void aPlaceChosenOnTheMapComesBackIntoTheForm() throws Exception {
        ((TextView) form.findViewById(R.id.edt_radius)).setText("250");
        PickLocationActivity pick = pick();
        GoogleMap map = map(pick);
        // The click drops the marker and the drag then moves it, so the circle must follow the
        // drag's end point, not the click.
        map.clickMap(new LatLng(51.5, -0.12));
        map.dragMarker(map.getMarkers().get(0), new LatLng(51.25, -0.25));
        TestSupport.drain();
        // Centre 51.25,-0.25 is the drag target, and radius 250 is the value typed in the form
        // before the picker opened; delta 0 demands exact equality.
        assertEquals(new LatLng(51.25, -0.25), map.getCircles().get(0).getCenter());
        assertEquals(250, map.getCircles().get(0).getRadius(), 0);
        ((TextView) pick.findViewById(R.id.edt_radius)).setText("300");
        // The picker's radius was changed to 300 just before Done, so that value, not the form's
        // 250, must reach the form.
        done(pick);

        assertEquals("10 Downing St", text(R.id.edt_place_name));
        assertEquals("300", text(R.id.edt_radius));
        pick = pick();
        // Reopening the picker puts the marker back at the dragged point, not the first click.
        assertEquals(new LatLng(51.25, -0.25), map(pick).getMarkers().get(0).getPosition());
    }

    @Test
    public void aPlaceWithNoAddressKeepsTheTypedName() throws Exception {
        ((TextView) form.findViewById(R.id.edt_place_name)).setText("Gym");
        PickLocationActivity pick = pick();
        map(pick).clickMap(new LatLng(40.4, -3.7));
        TestSupport.drain();
        // Without the AddressFound shadow no address comes back, and the picker says so in a
        // toast.
        assertEquals(pick.getString(R.string.no_address_found), ShadowToast.getTextOfLatestToast());
        done(pick);

        // The typed name survives because no address replaced it; the radius reads 100, as nothing
        // was typed there.
        assertEquals("Gym", text(R.id.edt_place_name));
        assertEquals("100", text(R.id.edt_radius));
    }
}
