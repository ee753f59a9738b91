/*
 * Robolectric tests of the screen that shows one reminder, reached by tapping a row in
 * MainActivity's list or, after a new reminder is saved, opened by MainActivity with that
 * reminder's id. setUp gives a fresh database, location permission and ignored battery
 * optimisation. seed() inserts rows directly, and launchMain() builds MainActivity and feeds it a
 * GPS fix. open() builds what a screen last started for result after checking its class and
 * request code, and back() replays a finished screen's result to its caller. Each test opens,
 * acts, goes back, then checks the database and the list.
 */
package com.fenvelio.remindmeatlocation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelio.remindmeatlocation.R;
import com.fenvelio.remindmeatlocation.TestSupport;
import com.fenvelio.remindmeatlocation.database.GeofenceModel;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

/** Job 11: a reminder opened from the list or by its id, deleted or edited there. */
@RunWith(RobolectricTestRunner.class)
public class ViewReminderActivityTest {

    /**
     * The application context, used for system services and the package name.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.freshDatabase();
        TestSupport.grantLocation();
        shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(context.getPackageName(), true);
    }

    private static int seed(String about, double lat) throws Exception {
        GeofenceModel model = new GeofenceModel();
        model.setRemind_me_about(about);
        model.setPlace_name(about + " place");
        model.setLatitude(lat);
        model.setLongitude(-0.1);
        model.setRadius(100);
        model.setExpire_time(-1);
        model.setTransition_type(1);
        // Only latitude and the text differ between seeded rows; the new row id comes back as an
        // int to compare with getGeofenceId.
        return (int) (long) TestSupport.db(dao -> dao.insertGeoFence(model));
    }

    /** MainActivity as the user opens it, with its first location fix. */
    private MainActivity launchMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.drain();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.1);
        // Sent after setup and a drain, so it reaches the MainActivity just built; it sits at
        // 51.5,-0.1, the first seeded reminder's point.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        TestSupport.drain();
        return main;
    }

    /** Starts what the caller started for result, as Android would. */
    private static <T extends Activity> T open(Activity from, Class<T> type, int requestCode) throws Exception {
        IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        // The codes used here are 105 for the reminder view, 102 for the form and 101 for the
        // picker.
        assertEquals(requestCode, next.requestCode);
        // Built from the very intent that was started, so extras such as position and geofenceId
        // reach the new screen.
        T activity = Robolectric.buildActivity(type, next.intent).setup().get();
        TestSupport.drain();
        return activity;
    }

    /** Hands the callee's result back to its caller, as Android does when it finishes. */
    private static void back(Activity caller, Activity callee) throws Exception {
        // Fails at once if the callee never finished, rather than replaying an empty result.
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        TestSupport.drain();
    }

    private static ViewReminderActivity openRow(MainActivity main, int position) throws Exception {
        ((RecyclerView) main.findViewById(R.id.rv_geofence_list)).findViewHolderForAdapterPosition(position)
                .itemView.findViewById(R.id.ll_reminder_details).performClick();
        ViewReminderActivity view = open(main, ViewReminderActivity.class, 105);
        // The row passes its adapter position along, which the view is expected to return with its
        // result.
        assertEquals(position, view.getIntent().getIntExtra("position", -1));
        return view;
    }

    private static String about(Activity view) {
        // Searching from the decor view lets the same lookup serve both an activity and a list
        // row.
        return about(view.getWindow().getDecorView());
    }

    private static String about(View view) {
        return ((TextView) view.findViewById(R.id.tv_remind_me_about)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aRowOpensItsReminderAndDeleteThereRemovesIt() throws Exception {
        seed("Buy milk", 51.5);
        // Inserted second and shown at position 1, which openRow opens below.
        int deleted = seed("Post letter", 51.6);
        MainActivity main = launchMain();

        ViewReminderActivity view = openRow(main, 1);
        assertEquals("Post letter", about(view));
        view.findViewById(R.id.tv_delete).performClick();
        back(main, view);

        TestSupport.assertRemovedEverywhere(main, deleted, 1);
    }

    @Test
    public void aReminderJustAddedOpensByItsIdAndDeleteThereRemovesIt() throws Exception {
        seed("Buy milk", 51.5);
        MainActivity main = launchMain();
        main.findViewById(R.id.iv_add_reminder).performClick();
        SetReminderActivity form = open(main, SetReminderActivity.class, 102);
        form.findViewById(R.id.iv_select_location).performClick();
        PickLocationActivity pick = open(form, PickLocationActivity.class, 101);
        TestSupport.map(pick).clickMap(new LatLng(51.51, -0.12));
        pick.findViewById(R.id.tv_done).performClick();
        back(form, pick);
        type(form, R.id.edt_remind_me_about, "Return books");
        type(form, R.id.edt_place_name, "Library");
        form.findViewById(R.id.tv_done).performClick();
        back(main, form);

        // After the form's result, MainActivity itself starts the view for the new reminder with
        // request code 105.
        ViewReminderActivity view = open(main, ViewReminderActivity.class, 105);
        // The id arrives as a long extra and is narrowed to match the ids seed() returns.
        int id = (int) view.getIntent().getLongExtra("geofenceId", -1);
        assertEquals("Return books", about(view));
        view.findViewById(R.id.tv_delete).performClick();
        back(main, view);

        TestSupport.assertRemovedEverywhere(main, id, 1);
    }

    @Test
    public void editThereChangesTheStoredRowAndTheListAtOnce() throws Exception {
        int id = seed("Buy milk", 51.5);
        MainActivity main = launchMain();
        ViewReminderActivity view = openRow(main, 0);

        view.findViewById(R.id.tv_edit).performClick();
        // Edit opens the form for result with code 102, the same code MainActivity uses.
        SetReminderActivity form = open(view, SetReminderActivity.class, 102);
        type(form, R.id.edt_remind_me_about, "Buy bread");
        form.findViewById(R.id.tv_done).performClick();
        // Results are replayed in order: form to view first, then view to MainActivity, so the
        // list is refreshed by the second hand-back.
        back(view, form);
        back(main, view);

        List<GeofenceModel> stored = TestSupport.db(dao -> dao.getAllGeofence());
        assertEquals(1, stored.size());
        assertEquals(id, stored.get(0).getGeofenceId());
        assertEquals("Buy bread", stored.get(0).getRemind_me_about());
        // Fields left untouched keep their stored values; only the typed one changed.
        assertEquals("Buy milk place", stored.get(0).getPlace_name());
        RecyclerView list = main.findViewById(R.id.rv_geofence_list);
        // Laid out by hand so the RecyclerView binds its rows before position 0 is read.
        list.layout(0, 0, 480, 800);
        assertEquals("Buy bread", about(list.findViewHolderForAdapterPosition(0).itemView));
    }
}
