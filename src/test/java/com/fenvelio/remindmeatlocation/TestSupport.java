package com.fenvelio.remindmeatlocation;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvelio.remindmeatlocation.activity.MainActivity;
import com.fenvelio.remindmeatlocation.database.DatabaseClient;
import com.fenvelio.remindmeatlocation.database.GeofenceDao;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

/**
 * Shared steps of the tests: a fresh database for each test's new application, the device's
 * permissions, and waiting for the app's AsyncTasks and main-thread callbacks.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Drops the database singleton that a previous test's application built. */
    public static void freshDatabase() throws Exception {
        Field field = DatabaseClient.class.getDeclaredField("mInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs a query with the app's DAO off the main thread, as Room requires, and returns its answer. */
    public static <T> T db(Function<GeofenceDao, T> query) throws Exception {
        GeofenceDao dao = DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase().geofenceDao();
        return Executors.newSingleThreadExecutor().submit(() -> query.apply(dao)).get(10, TimeUnit.SECONDS);
    }

    public static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Runs queued AsyncTasks and main-thread messages until both are quiet. */
    public static void drain() throws InterruptedException {
        for (int round = 0; round < 8; round++) {
            CountDownLatch latch = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
            latch.await(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the activity that the given one started last, with that intent, as Android would. */
    public static <T extends Activity> T startNext(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        drain();
        return activity;
    }

    /** The map that the activity's map fragment shows. */
    public static GoogleMap map(FragmentActivity activity) {
        return ((SupportMapFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.map)).getGoogleMap();
    }

    /** The reminder's geofence, row, list entry, marker and circle are gone; left are still shown. */
    public static void assertRemovedEverywhere(MainActivity main, int id, int left) throws Exception {
        assertFalse(GeofencingClient.getRegisteredIds(RuntimeEnvironment.getApplication()).contains(id + ""));
        assertNull(db(dao -> dao.getGeoFenceById(id)));
        assertEquals(left, ((RecyclerView) main.findViewById(R.id.rv_geofence_list)).getAdapter().getItemCount());
        assertEquals(left, map(main).getCircles().size());
        assertEquals(left + 1, map(main).getMarkers().size()); // and the current position's
    }
}
