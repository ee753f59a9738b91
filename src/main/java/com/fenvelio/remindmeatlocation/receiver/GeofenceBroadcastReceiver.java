/*
 * Turns geofence transitions into notifications. onReceive checks the event, then hands the
 * triggering geofences to NotifyReminders along with a goAsync result. Its background step loads
 * each reminder by the geofence's request id and keeps the ones isDueToday accepts. Its UI-thread
 * step posts one notification per kept reminder and then finishes the broadcast. Each notification
 * opens MainActivity carrying the reminder's id.
 */
package com.fenvelio.remindmeatlocation.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.fenvelio.remindmeatlocation.R;
import com.fenvelio.remindmeatlocation.activity.MainActivity;
import com.fenvelio.remindmeatlocation.database.DatabaseClient;
import com.fenvelio.remindmeatlocation.database.GeofenceModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Receives geofence transitions and posts a notification for each triggering reminder whose
 * schedule holds today. Tapping it opens MainActivity with "geofenceId" (a long).
 */
public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = GeofenceBroadcastReceiver.class.getSimpleName();
    /**
     * Used both to create the channel and to build each notification, so the two must match.
     */
    private static final String CHANNEL_ID = "location_reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // On an error no async work starts and goAsync is not called, so the broadcast ends here.
        if (geofencingEvent.hasError()) {
            Log.e(TAG, "onReceive: error " + geofencingEvent.getErrorCode());
            return;
        }
        // goAsync keeps the broadcast alive until the reminders are loaded and shown.
        new NotifyReminders(context.getApplicationContext(), geofencingEvent.getTriggeringGeofences(), goAsync()).execute();
    }

    /**
     * Any time always holds. Otherwise today must lie within start_date..end_date by calendar
     * day (end_date 0: no end) and, when repeating, be one of repeat_days ("2,3,4", Calendar
     * day numbers).
     */
    private static boolean isDueToday(GeofenceModel model) {
        if (model.isAnytime()) {
            return true;
        }
        // Both sides are cut to local midnight, so only calendar days are compared. For example, a
        // start_date at 18:00 today and a current time of 09:00 both become today's midnight, so
        // the reminder is due.
        long today = startOfDay(System.currentTimeMillis());
        if (today < startOfDay(model.getStart_date())
                || (model.getEnd_date() != 0 && today > startOfDay(model.getEnd_date()))) {
            return false;
        }
        // Wrapping both sides in commas matches whole items only. With repeat_days "2,3,4" on a
        // Tuesday (DAY_OF_WEEK 3), the test is whether ",2,3,4," contains ",3,", which it does.
        // The items must not contain spaces.
        return !model.isRepeat() || ("," + model.getRepeat_days() + ",")
                .contains("," + Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + ",");
    }

    /**
     * Uses the device's default time zone through Calendar.getInstance.
     */
    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static void showNotification(Context context, GeofenceModel model) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O onwards. Creating a channel whose id already exists
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }
        // MainActivity is singleTop: onNewIntent turns geofenceId into ViewReminderActivity.
        Intent intent = new Intent(context, MainActivity.class)
                .putExtra("geofenceId", (long) model.getGeofenceId())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using the reminder id as the request code keeps each reminder's PendingIntent distinct.
        // With one shared code, FLAG_UPDATE_CURRENT would overwrite the geofenceId extra of an
        // earlier notification, because extras do not make intents differ.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, model.getGeofenceId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The notification id is also the reminder id, so a new trigger of the same reminder
        // replaces its earlier notification instead of adding another.
        manager.notify(model.getGeofenceId(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_fence_marker)
                .setContentTitle(model.getRemind_me_about())
                .setContentText(model.getPlace_name())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }

    /**
     * Loads each triggering reminder by its request id (the row id as text) off the main thread.
     */
    private static class NotifyReminders extends AsyncTask<Void, Void, List<GeofenceModel>> {

        private final Context context;
        private final List<Geofence> geofences;
        private final PendingResult pendingResult;

        NotifyReminders(Context context, List<Geofence> geofences, PendingResult pendingResult) {
            this.context = context;
            this.geofences = geofences;
            this.pendingResult = pendingResult;
        }

        @Override
        protected List<GeofenceModel> doInBackground(Void... voids) {
            List<GeofenceModel> due = new ArrayList<>();
            for (Geofence geofence : geofences) {
                // The request id must be the row id written as decimal text, and the DAO is
                // queried once per geofence.
                GeofenceModel model = DatabaseClient.getInstance(context).getAppDatabase()
                        .geofenceDao()
                        .getGeoFenceById(Integer.parseInt(geofence.getRequestId()));
                // null when the reminder was deleted meanwhile.
                if (model != null && isDueToday(model)) {
                    due.add(model);
                }
            }
            return due;
        }

        @Override
        protected void onPostExecute(List<GeofenceModel> due) {
            for (GeofenceModel model : due) {
                showNotification(context, model);
            }
            // Ends the goAsync window after the last notification is posted; until this call the
            // broadcast counts as still running.
            pendingResult.finish();
        }
    }
}
