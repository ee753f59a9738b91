/*
 * Robolectric tests of the reminder form. Each test starts on a fresh database with location
 * granted, GPS enabled and battery optimisation already ignored, then opens the form from
 * MainActivity. Helpers type into and read fields, seed saved places, peek at the map picker's
 * intent and open the saved-places screen. back() replays a finished screen's result into its
 * caller. The tests cover a full save through MainActivity into the database, the validation
 * toasts and the battery prompt, the saved-place chips and their list screen, editing an existing
 * row, and the favourites link.
 */
package com.fenvelio.remindmeatlocation.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dpro.widgets.WeekdaysPicker;
import com.fenvelio.remindmeatlocation.R;
import com.fenvelio.remindmeatlocation.TestSupport;
import com.fenvelio.remindmeatlocation.database.GeofenceModel;
import com.fenvelio.remindmeatlocation.database.SavedPlaceModel;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetReminderActivityTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshDatabase();
        // Location, GPS and battery are all set as allowed, so Done is not held up by a prompt
        // unless a test turns one off again.
        TestSupport.grantLocation();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.drain();
    }

    /** Taps MainActivity's view (null: the add icon) and starts the form it opens. */
    private SetReminderActivity form(View tap) throws Exception {
        (tap == null ? main.findViewById(R.id.iv_add_reminder) : tap).performClick();
        return TestSupport.startNext(main, SetReminderActivity.class);
    }

    /** The finished callee's result, handed back to its caller. */
    private static Intent back(Activity caller, Activity callee) throws Exception {
        // Fails at once if Done was refused, rather than replaying an empty result.
        assertTrue(callee.isFinishing());
        Intent result = shadowOf(callee).getResultIntent();
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), result);
        // Drained after the result is delivered so the caller's handling of it runs before the
        // test goes on.
        TestSupport.drain();
        // Returned so a test can read extras the form sent, such as reminder_start_date.
        return result;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void fill(Activity form, String about, String place, String radius) {
        type(form, R.id.edt_remind_me_about, about);
        type(form, R.id.edt_place_name, place);
        type(form, R.id.edt_radius, radius);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void place(String name, double lat) throws Exception {
        SavedPlaceModel place = new SavedPlaceModel();
        place.setPlace_name(name);
        place.setLatitude(lat);
        place.setLongitude(lat + 10);
        TestSupport.db(dao -> { dao.insertPlaces(place); return null; });
    }

    /** The form's place name, and the coordinates it hands the map picker. */
    private static String chosen(SetReminderActivity form) {
        click(form, R.id.iv_select_location);
        // Clicking the icon only records the picker intent; getNextStartedActivity takes it off
        // the queue, and a missing extra reads as 0.
        Intent pick = shadowOf(form).getNextStartedActivity();
        return text(form, R.id.edt_place_name) + "@" + pick.getDoubleExtra("lat", 0) + "," + pick.getDoubleExtra("lng", 0);
    }

    private static View row(Activity a, int list, int position, int id) {
        RecyclerView rv = a.findViewById(list);
        // Works only for rows the RecyclerView has bound, so the position must be on screen.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static SavedPlacesActivity more(SetReminderActivity form) throws Exception {
        ViewGroup chips = form.findViewById(R.id.cg_saved_places);
        // The last chip is the one that opens the saved-places screen; with two places seeded
        // there are three chips, as checked further down.
        chips.getChildAt(chips.getChildCount() - 1).performClick();
        return TestSupport.startNext(form, SavedPlacesActivity.class);
    }

    @Test
    public void aFilledFormIsStoredThroughMainWithEveryValueItSent() throws Exception {
        // Granted before the form opens, ahead of the gallery step later in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        SetReminderActivity form = form(null);
        fill(form, "Buy milk", "Shop", "150");
        type(form, R.id.edt_reminder_note, "Note");
        // The exit button is stored as transition type 2, as the assertion below expects.
        click(form, R.id.rb_exit);
        click(form, R.id.iv_select_location);
        PickLocationActivity pick = TestSupport.startNext(form, PickLocationActivity.class);
        ((SupportMapFragment) pick.getSupportFragmentManager().findFragmentById(R.id.map)).getGoogleMap()
                .clickMap(new LatLng(48.5, 2.5));
        click(pick, R.id.tv_done);
        back(form, pick);
        click(form, R.id.imgGallery);
        // The gallery result is replayed with a file URI, and the form is expected to store its
        // path, /sdcard/m.jpg.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/m.jpg")));
        click(form, R.id.ll_schedule);
        click(form, R.id.ll_end_date);
        DatePickerDialog endDate = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, so this is 15 January 2099; only the year is checked below.
        endDate.updateDate(2099, 0, 15);
        endDate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.drain();
        click(form, R.id.switch_repeat);
        ViewGroup days = form.findViewById(R.id.weekdays);
        // Taps the day views at child index 3 to 6; the stored repeat days asserted below are
        // whatever these taps leave selected.
        for (int i = 3; i < 7; i++) {
            days.getChildAt(i).performClick();
        }
        click(form, R.id.tv_done);
        Intent sent = back(main, form);

        // Only one reminder may have been stored, however many screens the result passed through.
        List<GeofenceModel> stored = TestSupport.db(dao -> dao.getAllGeofence());
        GeofenceModel r = stored.get(0);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(r.getEnd_date());
        // Every field goes into one string, so a single failure shows them all: count, about,
        // place@lat,lng, radius as a float, transition, note, image path, end year, repeat flag,
        // days.
        assertEquals("1 Buy milk Shop@48.5,2.5 150.0 2 Note /sdcard/m.jpg 2099 true 2,3,4", stored.size() + " "
                + r.getRemind_me_about() + " " + r.getPlace_name() + "@" + r.getLatitude() + "," + r.getLongitude()
                + " " + r.getRadius() + " " + r.getTransition_type() + " " + r.getReminder_note() + " "
                + r.getReminder_image_attachment() + " " + end.get(Calendar.YEAR) + " " + r.isRepeat() + " " + r.getRepeat_days());
        // The start date must be set and must match the extra the form sent back to MainActivity.
        assertTrue(r.getStart_date() > 0 && r.getStart_date() == sent.getLongExtra("reminder_start_date", 0));
        SavedPlaceModel p = TestSupport.db(dao -> dao.getAllSavedPlaceModel()).get(0);
        // Done also saved the picked point under the typed name as a saved place.
        assertEquals("Shop@48.5,2.5", p.getPlace_name() + "@" + p.getLatitude() + "," + p.getLongitude());
    }

    @Test
    public void doneNamesEachMistakeOnItsOwn() throws Exception {
        // Seeded so a chip can supply coordinates once the missing-location error has been seen.
        place("Home", 10.5);
        SetReminderActivity form = form(null);
        fill(form, "Buy milk", "Shop", "150");
        click(form, R.id.tv_done);
        // With every text field filled, the only thing wrong is the missing location.
        assertEquals("Please select location", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) form.findViewById(R.id.cg_saved_places)).getChildAt(0).performClick();

        // Each column breaks one field, checks that field's own toast, then restores it, so only
        // one mistake exists at a time; radius appears twice, empty and then 99.
        int[] fields = {R.id.edt_remind_me_about, R.id.edt_place_name, R.id.edt_radius, R.id.edt_radius};
        String[] typos = {" ", " ", "", "99"};
        String[] says = {"Please enter remind me about", "Please enter place name", "Please enter Radius",
                "Radius must be grater than or equal to 100"};
        for (int i = 0; i < fields.length; i++) {
            String kept = text(form, fields[i]);
            type(form, fields[i], typos[i]);
            click(form, R.id.tv_done);
            assertEquals(says[i], ShadowToast.getTextOfLatestToast());
            type(form, fields[i], kept);
        }
        // None of those errors let the form finish.
        assertFalse(form.isFinishing());
        // 100 is the smallest radius the form accepts.
        type(form, R.id.edt_radius, "100");
        PowerManager power = (PowerManager) form.getSystemService(Context.POWER_SERVICE);
        // Turning optimisation back on makes the next Done start the system settings request (code
        // 1002) instead of finishing.
        shadowOf(power).setIgnoringBatteryOptimizations(form.getPackageName(), false);
        click(form, R.id.tv_done);
        IntentForResult prompt = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS + " 1002", prompt.intent.getAction() + " " + prompt.requestCode);
        // Cancelled while still optimised, the form asks again in a toast.
        shadowOf(form).receiveResult(prompt.intent, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("disable battery optimization"));
        // Toasts are cleared so the count below only sees what the second cancel shows, which
        // should be nothing once optimisation is ignored.
        ShadowToast.reset();
        shadowOf(power).setIgnoringBatteryOptimizations(form.getPackageName(), true);
        shadowOf(form).receiveResult(prompt.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, ShadowToast.shownToastCount());
        click(form, R.id.tv_done);
        assertTrue(form.isFinishing());
        TestSupport.drain();
        // Saving with an existing chip's place leaves one saved place, not two.
        assertEquals(1, TestSupport.db(dao -> dao.getAllSavedPlaceModel()).size());
    }

    @Test
    public void savedPlacesShowAsChipsAndTheMoreScreenReturnsOrDeletesThem() throws Exception {
        place("Home", 10.5);
        place("Work", 11.5);
        SetReminderActivity form = form(null);
        ViewGroup chips = form.findViewById(R.id.cg_saved_places);
        assertEquals(3, chips.getChildCount());
        chips.getChildAt(0).performClick();
        // The chip sets both the place name and the coordinates the form hands the picker.
        assertEquals("Home@10.5,20.5", chosen(form));

        SavedPlacesActivity places = more(form);
        // One of two places deleted, so the screen stays open.
        delete(places, 1);
        row(places, R.id.rv_saved_places, 0, R.id.ll_saved_place).performClick();
        // Tapping the remaining row returns it to the form, as chosen() then shows.
        back(form, places);
        assertEquals("Work@11.5,21.5", chosen(form));
        fill(form, "Buy milk", "Work", "100");
        click(form, R.id.tv_done);
        TestSupport.drain();
        assertEquals(1, TestSupport.db(dao -> dao.getAllSavedPlaceModel()).size());
        // Deleting the last place should close the screen, which delete() checks when left is 0.
        delete(more(form), 0);
    }

    /** Deletes the first listed place through its icon and the dialog that asks first. */
    private static void delete(SavedPlacesActivity places, int left) throws Exception {
        // The icon only opens a dialog, so the count must not change until its positive button is
        // pressed.
        row(places, R.id.rv_saved_places, 0, R.id.iv_delete_saved_place_name).performClick();
        assertEquals(left + 1, TestSupport.db(dao -> dao.getAllSavedPlaceModel()).size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.drain();
        assertEquals(left, TestSupport.db(dao -> dao.getAllSavedPlaceModel()).size());
        // The screen finishes only once no places are left.
        assertEquals(left == 0, places.isFinishing());
    }

    @Test
    public void editFromTheListShowsTheReminderAndDoneUpdatesItsRow() throws Exception {
        GeofenceModel m = new GeofenceModel();
        m.setRemind_me_about("Buy milk");
        m.setPlace_name("Shop");
        m.setLatitude(48.5);
        m.setLongitude(2.5);
        m.setRadius(150);
        m.setTransition_type(2);
        m.setRepeat(true);
        m.setRepeat_days("2,3,4");
        // insertGeoFence gives a long row id, narrowed here to compare with getGeofenceId.
        int id = (int) (long) TestSupport.db(dao -> dao.insertGeoFence(m));
        // Rebuilt after the insert so its list contains the new row.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.drain();

        SetReminderActivity form = form(row(main, R.id.rv_geofence_list, 0, R.id.iv_edit));
        // Transition 2 shows as the exit button checked, and stored days "2,3,4" come back as the
        // selected days [2, 3, 4].
        assertEquals("Buy milk Shop 150 true true [2, 3, 4]", text(form, R.id.edt_remind_me_about) + " "
                + text(form, R.id.edt_place_name) + " " + text(form, R.id.edt_radius) + " "
                + ((Checkable) form.findViewById(R.id.rb_exit)).isChecked() + " "
                + ((Checkable) form.findViewById(R.id.switch_repeat)).isChecked() + " "
                + ((WeekdaysPicker) form.findViewById(R.id.weekdays)).getSelectedDays());
        type(form, R.id.edt_remind_me_about, "Buy bread");
        click(form, R.id.tv_done);
        back(main, form);
        List<GeofenceModel> stored = TestSupport.db(dao -> dao.getAllGeofence());
        // Still one row with the same id, so Done on an opened reminder updates it instead of
        // inserting another.
        assertEquals("1 " + id + " Buy bread 2,3,4", stored.size() + " " + stored.get(0).getGeofenceId() + " "
                + stored.get(0).getRemind_me_about() + " " + stored.get(0).getRepeat_days());
    }

    @Test
    public void theFavouritesIconOpensTheFavouritesList() throws Exception {
        SetReminderActivity form = form(null);
        click(form, R.id.iv_favourite_list);
        // Passes if the activity the form started is the favourites list.
        TestSupport.startNext(form, FavouriteListActivity.class);
    }
}
