/*
 * Robolectric tests for the favourite places list and its editor, driven through the app's own
 * screens. Favourites go straight into Room through TestSupport.db. The list is opened by clicking
 * the reminder form's favourites icon. Clicks, dialogs and activity results are then played the
 * way Android would deliver them. The Geocoder shadow answers every reverse lookup from one shared
 * list and records which thread asked. Each test starts with a fresh database and an empty address
 * list.
 */
package com.fenvelio.remindmeatlocation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenvelio.remindmeatlocation.R;
import com.fenvelio.remindmeatlocation.TestSupport;
import com.fenvelio.remindmeatlocation.database.GeofenceModelFavourite;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Installs the shadow for every Geocoder made during these tests, including the app's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FavouritesTest.FoundAddresses.class)
public class FavouritesTest {

    /**
     * The device's geocoding service: every Geocoder, the app's own included, finds these
     * addresses. (Robolectric's ShadowGeocoder keeps its addresses per instance, and the app makes
     * its own Geocoder.)
     */
    @Implements(Geocoder.class)
    public static class FoundAddresses {
        /**
         * Static, so addresses the test adds are seen by the Geocoder the app creates.
         */
        static List<Address> found = new ArrayList<>();
        /**
         * Written by the latest lookup: true when it ran on the main looper's thread.
         */
        static boolean onMainThread;

        /**
         * Ignores the coordinates and max and returns the shared list as it stands.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            return found;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Each test runs in a new application, so the database singleton is dropped and rebuilt
        // for it.
        TestSupport.freshDatabase();
        // Reset because the field is static and would otherwise keep an earlier test's addresses.
        FoundAddresses.found = new ArrayList<>();
    }

    private static void storeFavourite(String name, double lat, double lng) throws Exception {
        GeofenceModelFavourite favourite = new GeofenceModelFavourite();
        favourite.setPlace_name(name);
        favourite.setLatitude(lat);
        favourite.setLongitude(lng);
        // The insert runs off the main thread inside db; its return value is discarded.
        TestSupport.db(dao -> dao.insertFavGeoFence(favourite));
    }

    /** The list, opened from the reminder form's favourites icon as the app opens it. */
    private static FavouriteListActivity openList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity form = Robolectric.buildActivity(SetReminderActivity.class,
                new Intent(context, SetReminderActivity.class)).setup().get();
        // Lets the form's background work and posted callbacks finish before its icon is clicked.
        TestSupport.drain();
        form.findViewById(R.id.iv_favourite_list).performClick();
        // Fails unless the list screen was the activity just started, then builds it from that
        // very intent.
        return TestSupport.startNext(form, FavouriteListActivity.class);
    }

    /** The names on the list's rows, laid out as the screen shows them. */
    private static List<String> rows(Activity list) {
        RecyclerView recycler = list.findViewById(R.id.rv_favourite_list);
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView bind its rows as
        // children. Only rows that fit that height are read.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Each bound row's name view is read in screen order.
            names.add(((TextView) recycler.getChildAt(i).findViewById(R.id.tv_fav_place_name)).getText().toString());
        }
        return names;
    }

    private static boolean shows(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void answerClearAll(Activity list, DialogAction action) throws Exception {
        list.findViewById(R.id.tv_clear_all).performClick();
        // The latest dialog must be the clear-all confirmation, which the content text check
        // proves.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.clear_fav_msg), dialog.getContentView().getText().toString());
        // Clicks the chosen button, then drain runs any delete task and the screen update that
        // follows it.
        dialog.getActionButton(action).performClick();
        TestSupport.drain();
    }

    @Test
    public void theListShowsTheStoredFavouritesOrTheEmptyText() throws Exception {
        // With no stored favourites, the empty text shows and clear all is hidden.
        FavouriteListActivity empty = openList();
        assertTrue(shows(empty, R.id.tv_no_fav_place));
        assertFalse(shows(empty, R.id.tv_clear_all));

        storeFavourite("Home", 23.0225, 72.5714);
        storeFavourite("Gym", 23.03, 72.58);
        // Opening the list again reloads from the database, so both rows appear in insertion
        // order.
        FavouriteListActivity list = openList();
        assertEquals(List.of("Home", "Gym"), rows(list));
        assertFalse(shows(list, R.id.tv_no_fav_place));
        assertTrue(shows(list, R.id.tv_clear_all));
    }

    @Test
    public void clearAllAsksThenOkEmptiesTableAndScreenWhileCancelKeepsThem() throws Exception {
        storeFavourite("Home", 23.0225, 72.5714);
        FavouriteListActivity list = openList();

        // Negative keeps the stored row and the row on screen.
        answerClearAll(list, DialogAction.NEGATIVE);
        assertEquals(1, TestSupport.db(dao -> dao.getAllFavouriteGeofence()).size());
        assertEquals(List.of("Home"), rows(list));

        // Positive empties the table, hides the list and clear all, and shows the empty text.
        answerClearAll(list, DialogAction.POSITIVE);
        assertTrue(TestSupport.db(dao -> dao.getAllFavouriteGeofence()).isEmpty());
        assertTrue(shows(list, R.id.tv_no_fav_place));
        assertFalse(shows(list, R.id.rv_favourite_list));
        assertFalse(shows(list, R.id.tv_clear_all));
    }

    @Test
    public void theEditorTakesTheDraggedPlacesAddressChecksTheNameAndSaveRenamesTheListRow() throws Exception {
        storeFavourite("Home", 23.0225, 72.5714);
        FavouriteListActivity list = openList();
        // Lays out the rows so that child 0 exists to be clicked.
        rows(list);
        ((RecyclerView) list.findViewById(R.id.rv_favourite_list)).getChildAt(0).performClick();

        // Robolectric records the start without running it, so the editor is built here from the
        // recorded intent with request code 103.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(103, started.requestCode);
        Intent open = started.intent;
        EditFavPlaceActivity editor = Robolectric.buildActivity(EditFavPlaceActivity.class, open).setup().get();
        TestSupport.drain();
        EditText name = editor.findViewById(R.id.edt_place_name);
        // The editor fills the name field from the favourite carried in the intent.
        assertEquals("Home", name.getText().toString());

        Address office = new Address(Locale.getDefault());
        office.setAddressLine(0, "12 Ring Road, Surat");
        // The address the next reverse lookup will return.
        FoundAddresses.found.add(office);
        GoogleMap map = ((SupportMapFragment) editor.getSupportFragmentManager().findFragmentById(R.id.map)).getGoogleMap();
        // Moving the marker to (21.17, 72.83) makes the editor look up that point's address.
        map.dragMarker(map.getMarkers().get(0), new LatLng(21.17, 72.83));
        TestSupport.drain();
        // The lookup must run off the main thread.
        assertFalse(FoundAddresses.onMainThread);
        // The found address line replaces the name, and the circle follows the marker to latitude
        // 21.17.
        assertEquals("12 Ring Road, Surat", name.getText().toString());
        assertEquals(21.17, map.getCircles().get(0).getCenter().latitude, 0);

        // A name of only spaces is refused with a toast, and the editor stays open.
        name.setText("  ");
        editor.findViewById(R.id.tv_save).performClick();
        assertEquals("Please enter place name", ShadowToast.getTextOfLatestToast());

        name.setText("Office");
        editor.findViewById(R.id.tv_save).performClick();
        TestSupport.drain();
        // A real name saves and finishes the editor; the stored longitude becomes 72.83 from the
        // drag, no longer 72.5714.
        assertTrue(editor.isFinishing());
        GeofenceModelFavourite saved = TestSupport.db(dao -> dao.getAllFavouriteGeofence()).get(0);
        assertEquals("Office", saved.getPlace_name());
        assertEquals(72.83, saved.getLongitude(), 0);

        // Hands the editor's result back to the list as Android would for code 103, after which
        // the list shows the renamed row.
        shadowOf(list).receiveResult(open, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        TestSupport.drain();
        assertEquals(List.of("Office"), rows(list));
    }
}
