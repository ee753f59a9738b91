/*
 * Room entity for the GeofenceModelFavourite table, with the same fields, columns and accessors as
 * GeofenceModel but its own table and id sequence. Rows are not linked to GeofenceModel by any
 * key. The DAO finds them by exact latitude and longitude, and toGeofence yields a Play Services
 * Geofence keyed by this table's id.
 */
package com.fenvelio.remindmeatlocation.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.android.gms.location.Geofence;

import java.io.Serializable;

@Entity
public class GeofenceModelFavourite implements Serializable {

    /**
     * Autoincremented separately from GeofenceModel, so the same number can occur in both tables,
     * and toGeofence would then give both the same request id. Leaving it at 0 before insert lets
     * Room pick the id.
     */
    @PrimaryKey(autoGenerate = true)
    private int geofenceId;

    /**
     * Together with longitude, this is what checkFavGeoFenceExist and checkIfFavGeoFenceExist
     * compare with =. The stored double must be equal bit for bit, so 12.5 matches 12.5 but not
     * 12.50001.
     */
    private double latitude;
    private double longitude;
    private float radius;
    /**
     * Milliseconds passed to setExpirationDuration, counted from when the geofence is added; -1
     * (Geofence.NEVER_EXPIRE) means no expiry.
     */
    private long expire_time;
    /**
     * OR of Geofence.GEOFENCE_TRANSITION_* flags, such as ENTER (1) plus DWELL (4) giving 5.
     */
    private int transition_type;

    private String place_name;
    private String remind_me_about;
    private String reminder_note;
    private String reminder_image_attachment;

    private boolean anytime;
    private long start_date;
    private long end_date;
    private boolean repeat;
    /**
     * Stored as INTEGER 0 or 1, like the other booleans.
     */
    private boolean is_favourite;
    private String status;
    private String repeat_days;

    public int getGeofenceId() {
        return geofenceId;
    }

    public void setGeofenceId(int geofenceId) {
        this.geofenceId = geofenceId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public int getTransition_type() {
        return transition_type;
    }

    public void setTransition_type(int transition_type) {
        this.transition_type = transition_type;
    }

    public String getPlace_name() {
        return place_name;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    public String getRemind_me_about() {
        return remind_me_about;
    }

    public void setRemind_me_about(String remind_me_about) {
        this.remind_me_about = remind_me_about;
    }

    public String getReminder_note() {
        return reminder_note;
    }

    public void setReminder_note(String reminder_note) {
        this.reminder_note = reminder_note;
    }

    public boolean isAnytime() {
        return anytime;
    }

    public void setAnytime(boolean anytime) {
        this.anytime = anytime;
    }

    public long getStart_date() {
        return start_date;
    }

    public void setStart_date(long start_date) {
        this.start_date = start_date;
    }

    public long getEnd_date() {
        return end_date;
    }

    public void setEnd_date(long end_date) {
        this.end_date = end_date;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public boolean isIs_favourite() {
        return is_favourite;
    }

    public void setIs_favourite(boolean is_favourite) {
        this.is_favourite = is_favourite;
    }

    public String getReminder_image_attachment() {
        return reminder_image_attachment;
    }

    public void setReminder_image_attachment(String reminder_image_attachment) {
        this.reminder_image_attachment = reminder_image_attachment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String isRepeat_days() {
        return repeat_days;
    }

    public void setRepeat_days(String repeat_days) {
        this.repeat_days = repeat_days;
    }

    public String getRepeat_days() {
        return repeat_days;
    }

    /**
     * Copies centre, radius, flags and lifetime into a new Geofence; with geofenceId 7 the request
     * id is "7". A transition_type of 0 makes build() throw IllegalArgumentException.
     */
    public Geofence toGeofence() {
        return new Geofence.Builder()
                .setRequestId(geofenceId + "")
                .setTransitionTypes(transition_type)
                .setCircularRegion(latitude, longitude, radius)
                .setExpirationDuration(expire_time)
                .build();
    }

    /**
     * Omits note, image, dates, repeat settings and status, so two rows that differ only in those
     * fields print the same.
     */
    @Override
    public String toString() {
        return "ClassPojo [transition_type = " + transition_type + ", place_name = " + place_name + ", radius = " + radius + ", longitude = " + longitude + ", expire_time = " + expire_time + ", latitude = " + latitude + ", geofenceId = " + geofenceId + ", is_favourite = " + is_favourite + ", remind_me_about = " + remind_me_about + "]";
    }
}
