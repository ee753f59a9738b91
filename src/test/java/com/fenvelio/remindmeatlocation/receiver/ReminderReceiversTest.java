/*
 * Drives reminders from the database through to notifications. Stored reminders are registered
 * with the GeofencingClient stub once MainActivity is launched and given a location fix. Moving
 * the stub's device location into a fence then fires the fence's PendingIntent, which posts a
 * notification. The tests follow a tap on that notification into ViewReminderActivity, check the
 * date and weekday filtering, and check that the fences are registered again when location is
 * switched off and back on. TestSupport.drain follows each step so that queued work finishes
 * before anything is asserted.
 */
package com.fenvelio.remindmeatlocation.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.fenvelio.remindmeatlocation.R;
import com.fenvelio.remindmeatlocation.TestSupport;
import com.fenvelio.remindmeatlocation.activity.MainActivity;
import com.fenvelio.remindmeatlocation.activity.ViewReminderActivity;
import com.fenvelio.remindmeatlocation.database.GeofenceModel;
import com.google.android.gms.location.GeofencingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Jobs 17 and 18: the notification at a fence, and the fences again when location is back on. */
@RunWith(RobolectricTestRunner.class)
public class ReminderReceiversTest {

    /**
     * One day in milliseconds, used to place start and end dates around the current time.
     */
    private static final long DAY = 86_400_000L;
    private final Context context = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

    @Before
    public void setUp() throws Exception {
        TestSupport.freshDatabase();
        TestSupport.grantLocation();
    }

    /**
     * An any-time reminder centred on 51.5, -0.1 with a 100 m radius. Transition type 1 equals the
     * stub's GEOFENCE_TRANSITION_ENTER, and -1 equals its NEVER_EXPIRE; enter() moves the device
     * to exactly this centre.
     */
    private static GeofenceModel reminder(String about) {
        GeofenceModel model = new GeofenceModel();
        model.setRemind_me_about(about);
        model.setPlace_name(about + " place");
        model.setLatitude(51.5);
        model.setLongitude(-0.1);
        model.setRadius(100);
        model.setExpire_time(-1);
        model.setTransition_type(1);
        model.setAnytime(true);
        return model;
    }

    /** Not any time: from start to end (0: no end), repeating on the given days unless null. */
    private static GeofenceModel reminder(String about, long start, long end, String days) {
        GeofenceModel model = reminder(about);
        model.setAnytime(false);
        model.setStart_date(start);
        model.setEnd_date(end);
        // Repeat is on only when days are given; the days string is a comma-separated list of
        // Calendar day numbers.
        model.setRepeat(days != null);
        model.setRepeat_days(days);
        return model;
    }

    private static String seed(GeofenceModel model) throws Exception {
        // The returned row id is turned into a String because the registered request ids are
        // compared as strings.
        return TestSupport.db(dao -> dao.insertGeoFence(model)) + "";
    }

    /** MainActivity with its first fix, which registers the stored reminders. */
    private ActivityController<MainActivity> launchMain() throws Exception {
        return launchMain(null);
    }

    /** MainActivity started with the given intent, as a tap on a notification starts it. */
    private ActivityController<MainActivity> launchMain(Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume; with a null intent
        // Robolectric supplies a default launch intent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        TestSupport.drain();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.0);
        fix.setLongitude(0.5);
        // The fix at 52.0, 0.5 lies far outside every test fence at 51.5, -0.1, so registering the
        // fences fires no initial enter.
        shadowOf(locationManager).simulateLocation(fix);
        TestSupport.drain();
        return controller;
    }

    private List<Notification> enter() throws Exception {
        // Moving to the fence centre takes each registered fence from outside to inside, so the
        // stub sends its PendingIntent with an enter transition; drain then lets the notification
        // be posted.
        GeofencingClient.setDeviceLocation(context, 51.5, -0.1);
        TestSupport.drain();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String title(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void enteringAFenceNotifiesAndTheTapOpensThatReminder() throws Exception {
        String id = seed(reminder("Buy milk"));
        ActivityController<MainActivity> main = launchMain();

        List<Notification> shown = enter();
        assertEquals(1, shown.size());
        assertEquals("Buy milk", title(shown.get(0)));

        // Delivering the notification's saved intent as a new intent stands for a tap while
        // MainActivity is still running. The tap must start exactly one ViewReminderActivity for
        // result, with request code 105 and the tapped reminder's id, which the final null check
        // confirms.
        main.newIntent(shadowOf(shown.get(0).contentIntent).getSavedIntent());
        IntentForResult next = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(ViewReminderActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(105, next.requestCode);
        // The id extra is read as a long, so both sides are compared as strings.
        assertEquals(id, next.intent.getLongExtra("geofenceId", -1) + "");
        assertNull(shadowOf(main.get()).getNextStartedActivityForResult());
    }

    @Test
    public void withTheAppClosedTheTapStartsMainWhichOpensThatReminderAndDeleteThereRemovesIt() throws Exception {
        String kept = seed(reminder("Buy milk"));
        String id = seed(reminder("Post letter"));
        // The stub keeps the fences after MainActivity is destroyed, so entering still posts
        // notifications with the app closed.
        launchMain().pause().stop().destroy();
        // Both reminders share one place, so entering posts two notifications; the one titled Post
        // letter is picked.
        Notification tapped = enter().stream().filter(n -> title(n).equals("Post letter")).findFirst().get();

        MainActivity main = launchMain(shadowOf(tapped.contentIntent).getSavedIntent()).get();
        IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(105, next.requestCode);
        ViewReminderActivity view = Robolectric.buildActivity(ViewReminderActivity.class, next.intent).setup().get();
        TestSupport.drain();
        view.findViewById(R.id.tv_delete).performClick();
        // The view's result is passed back to MainActivity by hand because the two activities are
        // built separately here.
        shadowOf(main).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(view).getResultIntent());
        TestSupport.drain();

        // Only the kept reminder's fence remains registered after the delete.
        assertEquals(Arrays.asList(kept), GeofencingClient.getRegisteredIds(context));
        TestSupport.assertRemovedEverywhere(main, Integer.parseInt(id), 1);
    }

    @Test
    public void onlyAReminderWithinItsDatesAndDaysNotifies() throws Exception {
        long now = System.currentTimeMillis();
        // Calendar numbers days from 1 (Sunday) to 7 (Saturday), so today % 7 + 1 is tomorrow and
        // (today + 1) % 7 + 1 is the day after. For example, today = 7 gives days 1 and 2, so
        // Other days never includes today.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        seed(reminder("Due", now - DAY, now + DAY, today + ""));
        // The end date was two days ago, so this reminder is outside its dates even without repeat
        // days.
        seed(reminder("Ended", now - 9 * DAY, now - 2 * DAY, null));
        // An end of 0 means no end date, so only the weekday rule keeps this reminder quiet.
        seed(reminder("Other days", now - DAY, 0, (today % 7 + 1) + "," + ((today + 1) % 7 + 1)));
        launchMain();

        List<Notification> shown = enter();
        assertEquals(1, shown.size());
        assertEquals("Due", title(shown.get(0)));
    }

    @Test
    public void locationBackOnWithMainResumedRegistersEveryReminderAgain() throws Exception {
        List<String> ids = Arrays.asList(seed(reminder("Buy milk")), seed(reminder("Post letter")));
        launchMain();
        // Ids come back in insertion order because the stub keeps its fences in a LinkedHashMap.
        assertEquals(ids, GeofencingClient.getRegisteredIds(context));

        shadowOf(locationManager).setLocationEnabled(false);
        // Turning location off clears every fence in the stub.
        assertTrue(GeofencingClient.getRegisteredIds(context).isEmpty());
        // Robolectric sends only MODE_CHANGED here; a device also sends PROVIDERS_CHANGED.
        shadowOf(locationManager).setLocationEnabled(true);
        // Sent by hand so that whatever listens for this broadcast registers the fences again
        // while the MainActivity from launchMain is still resumed.
        context.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        TestSupport.drain();

        assertEquals(ids, GeofencingClient.getRegisteredIds(context));
    }
}
