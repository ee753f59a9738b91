/*
 * Robolectric tests of the main map screen, run against seeded Room data and Robolectric's
 * location manager. Reminders are inserted directly, and the activity is built and drained until
 * its map is ready. GPS fixes are pushed through ShadowLocationManager. Assertions read the map's
 * markers and circles, the geofencing client's registered ids, the list and the database. The
 * tests cover the permission and GPS-off paths, the empty-list dialog, the list header, deleting,
 * favouriting and registration failures.
 */
package com.fenvelio.remindmeatlocation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvelio.remindmeatlocation.R;
import com.fenvelio.remindmeatlocation.TestSupport;
import com.fenvelio.remindmeatlocation.database.GeofenceModel;
import com.fenvelio.remindmeatlocation.utils.Preferences;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Both fields belong to each test's own application. The shadow lets tests switch providers
     * and location on or off and push fixes.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowLocationManager location =
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

    @Before
    public void setUp() throws Exception {
        TestSupport.freshDatabase();
    }

    /** Stores reminders at (10+i, 20+i) and answers their ids as request ids. */
    private static List<String> seed(int count) throws Exception {
        GeofenceModel[] models = new GeofenceModel[count];
        // Reminder i sits at latitude 10+i and longitude 20+i with a 100 m radius, never expires
        // and fires on enter. So seed(2) stores (10, 20) and (11, 21).
        for (int i = 0; i < count; i++) {
            models[i] = new GeofenceModel();
            models[i].setLatitude(10 + i);
            models[i].setLongitude(20 + i);
            models[i].setRadius(100);
            models[i].setExpire_time(Geofence.NEVER_EXPIRE);
            models[i].setTransition_type(Geofence.GEOFENCE_TRANSITION_ENTER);
            models[i].setRemind_me_about("task " + i);
            models[i].setPlace_name("place " + i);
        }
        // One batch insert off the main thread; the lambda returns null because db needs a value
        // to hand back.
        TestSupport.db(dao -> {
            dao.insertAllGeoFence(models);
            return null;
        });
        // The database assigns the ids, so they are read back after the insert.
        return ids();
    }

    private static List<String> ids() throws Exception {
        return TestSupport.db(dao -> {
            List<String> ids = new ArrayList<>();
            // Kept in getAllGeofence order and turned into strings, since geofence request ids are
            // strings.
            for (GeofenceModel m : dao.getAllGeofence()) ids.add(m.getGeofenceId() + "");
            return ids;
        });
    }

    /** MainActivity as the app starts it; drained so that the map's onMapReady has run. */
    private MainActivity launch() throws Exception {
        // Built with no intent, the way the app starts it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.drain();
        return activity;
    }

    private void fix(double lat, double lng) throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        // Delivers the fix to every registered listener; drain then runs the activity's handling
        // of it.
        location.simulateLocation(fix);
        TestSupport.drain();
    }

    /** The list's row at a position, laid out as on screen. */
    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_geofence_list);
        // Layout is needed to bind rows, because findViewHolderForAdapterPosition gives null for a
        // position that has no bound view.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void firstFixPlacesTheCurrentMarkerAndRegistersEveryReminderWithMarkerAndCircle() throws Exception {
        List<String> ids = seed(2);
        TestSupport.grantLocation();
        MainActivity activity = launch();
        fix(51.5, -0.12);

        GoogleMap map = TestSupport.map(activity);
        // The first marker is the current position, and the camera moves onto it.
        assertEquals(new LatLng(51.5, -0.12), map.getMarkers().get(0).getPosition());
        assertEquals(new LatLng(51.5, -0.12), map.getCameraPosition().target);
        // Both seeded ids are registered, in database order.
        assertEquals(ids, GeofencingClient.getRegisteredIds(app));
        // Three markers: the current position plus one per reminder. Index 2 is reminder 1 at (11,
        // 21).
        assertEquals(3, map.getMarkers().size());
        assertEquals(new LatLng(11, 21), map.getMarkers().get(2).getPosition());
        assertEquals(2, map.getCircles().size());
    }

    @Test
    public void withoutPermissionTheDialogAsksAndARefusalClosesTheScreen() throws Exception {
        // No permission is granted, so launching shows the asking dialog.
        seed(1);
        MainActivity activity = launch();
        Dialog asking = ShadowDialog.getLatestDialog();
        assertTrue(asking.isShowing());
        // OK on the dialog requests permissions with code 34.
        asking.findViewById(R.id.txtOk).performClick();
        assertEquals(34, shadowOf(activity).getLastRequestedPermission().requestCode);

        String[] perms = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // A denial is built for each requested permission and delivered by hand, since Robolectric
        // does not answer the request itself.
        int[] denied = new int[perms.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(34, perms, denied);
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        // The refusal dialog shows, and the screen closes only after its positive button.
        assertFalse(activity.isFinishing());
        refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.drain();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withGpsOffTheSettingsOpenAndOkStartsUpdatesWhileCancelCloses() throws Exception {
        seed(1);
        TestSupport.grantLocation();
        // GPS is off before launch, so the activity opens location settings with request code 1.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = launch();
        IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(1, settings.requestCode);

        // With GPS on and RESULT_OK, updates start: one fix gives two markers, the current
        // position and the single reminder.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        fix(51.5, -0.12);
        assertEquals(2, TestSupport.map(activity).getMarkers().size());

        // A RESULT_CANCELED from settings closes the screen.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    /**
     * Clicks Yes on the empty-list dialog and returns the start that followed it.
     */
    private static IntentForResult yesOnTheNoReminderDialog(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_yes).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void withNoRemindersYesOpensTheFormCountingOpensAndAtTwoPassesTheAd() throws Exception {
        TestSupport.grantLocation();
        // Nothing is seeded, so the empty-list dialog shows. Yes opens the form with code 102 and
        // moves the open counter from 0 to 1.
        IntentForResult form = yesOnTheNoReminderDialog(launch());
        assertEquals(SetReminderActivity.class.getName(), form.intent.getComponent().getClassName());
        assertEquals(102, form.requestCode);
        assertEquals(1, Preferences.getInt("key_set_remind_open_count"));

        // With the counter preset to 2, Yes still opens the form and the counter stays at 2.
        Preferences.setInt("key_set_remind_open_count", 2);
        form = yesOnTheNoReminderDialog(launch());
        assertEquals(SetReminderActivity.class.getName(), form.intent.getComponent().getClassName());
        assertEquals(2, Preferences.getInt("key_set_remind_open_count"));
    }

    @Test
    public void theHeaderTogglesTheListAndCloseHidesIt() throws Exception {
        seed(1);
        TestSupport.grantLocation();
        MainActivity activity = launch();
        View list = activity.findViewById(R.id.ll_list);
        View header = activity.findViewById(R.id.ll_geofence_list_header);
        // With one reminder the list starts visible. The header toggles it to GONE and back, and
        // drain runs posted work before the check.
        assertEquals(View.VISIBLE, list.getVisibility());
        header.performClick();
        assertEquals(View.GONE, list.getVisibility());
        header.performClick();
        TestSupport.drain();
        assertEquals(View.VISIBLE, list.getVisibility());
        activity.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void theDeleteIconRemovesGeofenceRowMarkerCircleAndListEntry() throws Exception {
        List<String> ids = seed(2);
        TestSupport.grantLocation();
        MainActivity activity = launch();
        fix(51.5, -0.12);

        // Deleting row 0 removes the first id everywhere. The marker at index 1 is now reminder 1
        // at (11, 21).
        row(activity, 0).findViewById(R.id.iv_delete).performClick();
        TestSupport.drain();
        assertEquals(ids.subList(1, 2), GeofencingClient.getRegisteredIds(app));
        assertEquals(ids.subList(1, 2), ids());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_geofence_list)).getAdapter().getItemCount());
        GoogleMap map = TestSupport.map(activity);
        assertEquals(2, map.getMarkers().size());
        assertEquals(new LatLng(11, 21), map.getMarkers().get(1).getPosition());
        assertEquals(1, map.getCircles().size());
    }

    private static CheckBox box(Activity activity) {
        return row(activity, 0).findViewById(R.id.cb_favUnfav);
    }

    @Test
    public void theFavouriteBoxStoresAFavouriteCopyAndASecondTapRemovesItThroughRedraws() throws Exception {
        seed(2);
        TestSupport.grantLocation();
        MainActivity activity = launch();

        // Ticking row 0 stores a favourite copy of reminder 0, found by its coordinates (10, 20)
        // and holding its text.
        box(activity).performClick();
        TestSupport.drain();
        assertEquals(1, TestSupport.db(dao -> dao.getAllFavouriteGeofence()).size());
        assertTrue(TestSupport.db(dao -> dao.checkIfFavGeoFenceExist(10, 20)));
        assertEquals("task 0", TestSupport.db(dao -> dao.checkFavGeoFenceExist(10, 20)).getRemind_me_about());

        // Deleting the other reminder redraws the list, and row 0's box is still ticked.
        row(activity, 1).findViewById(R.id.iv_delete).performClick();
        TestSupport.drain();
        assertTrue(box(activity).isChecked());

        // A second tap deletes the favourite. notifyDataSetChanged forces a rebind, so the box is
        // read from fresh state.
        box(activity).performClick();
        TestSupport.drain();
        assertTrue(TestSupport.db(dao -> dao.getAllFavouriteGeofence()).isEmpty());
        ((RecyclerView) activity.findViewById(R.id.rv_geofence_list)).getAdapter().notifyDataSetChanged();
        assertFalse(box(activity).isChecked());
    }

    @Test
    public void aRegistrationFailingWith1000ShowsTheAlertAndWith1001TheLimitToast() throws Exception {
        seed(1);
        TestSupport.grantLocation();
        launch();
        // With location off, registration fails with status 1000, GEOFENCE_NOT_AVAILABLE, and the
        // alert dialog with its description view shows.
        location.setLocationEnabled(false);
        fix(51.5, -0.12);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.description));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The earlier reminder stays, so 101 are stored. That is over the limit of 100 geofences
        // per app, so registration fails with 1001, GEOFENCE_TOO_MANY_GEOFENCES, and the limit
        // toast shows.
        seed(100);
        location.setLocationEnabled(true);
        launch();
        fix(51.5, -0.12);
        assertEquals(app.getString(R.string.reminder_exceed_msg), ShadowToast.getTextOfLatestToast());
    }
}
