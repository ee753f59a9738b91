/*
 * Displays one saved reminder and passes the user's delete or edit choice back to the screen that
 * opened it. initViews either shows the model passed in the intent at once or starts GetGeofence.
 * GetGeofence reads the row by id off the main thread and shows it when the query returns. Delete
 * returns the position or the id the screen came with. Edit opens SetReminderActivity, and
 * onActivityResult passes that form's result on with the edit action.
 */
package com.fenvelio.remindmeatlocation.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.fenvelio.remindmeatlocation.R;
import com.fenvelio.remindmeatlocation.database.DatabaseClient;
import com.fenvelio.remindmeatlocation.database.GeofenceModel;
import com.fenvelio.remindmeatlocation.utils.PearlTextUtils;

/**
 * Shows one reminder, passed as "geofence_model" with its list "position", or as "geofenceId"
 * (a long) and then loaded from the database. Delete and edit go back to MainActivity
 * (request 105) with "action" set to "action_delete" or "action_edit".
 */
public class ViewReminderActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back, iv_attachment;
    private TextView tv_remind_me_about, tv_place_name, tv_reminder_note, tv_edit, tv_delete;
    /**
     * Null until the intent or GetGeofence supplies it; showReminder and edit both depend on it.
     */
    private GeofenceModel geofenceModel;
    /**
     * The list position it came with, or -1 when it came by id.
     */
    private int position = -1;
    /**
     * Set only when the screen came by id; in the position case it stays 0.
     */
    private int geofenceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_reminder);
        // Lets the layout draw behind a transparent status bar.
        StatusBarUtil.setTransparent(this);
        findViews();
        initViews();
        setListeners();
    }

    @Override
    public void findViews() {
        iv_back = findViewById(R.id.iv_back);
        tv_remind_me_about = findViewById(R.id.tv_remind_me_about);
        tv_place_name = findViewById(R.id.tv_place_name);
        tv_reminder_note = findViewById(R.id.tv_reminder_note);
        iv_attachment = findViewById(R.id.iv_attachment);
        tv_edit = findViewById(R.id.tv_edit);
        tv_delete = findViewById(R.id.tv_delete);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        if (intent.hasExtra("geofence_model")) {
            // A model passed in is shown at once, without touching the database.
            geofenceModel = (GeofenceModel) intent.getSerializableExtra("geofence_model");
            position = intent.getIntExtra("position", -1);
            showReminder();
        } else {
            // The long extra is narrowed to int for the DAO, and a missing extra gives -1.
            geofenceId = (int) intent.getLongExtra("geofenceId", -1);
            // The text views keep their layout values until onPostExecute fills them.
            new GetGeofence().execute();
        }
    }

    @Override
    public void setListeners() {
        iv_back.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
    }

    private void showReminder() {
        tv_remind_me_about.setText(geofenceModel.getRemind_me_about());
        tv_place_name.setText(geofenceModel.getPlace_name());
        tv_reminder_note.setText(geofenceModel.getReminder_note());
        // A blank or null attachment path skips Glide, so iv_attachment keeps whatever the layout
        // set.
        if (!PearlTextUtils.isBlank(geofenceModel.getReminder_image_attachment())) {
            Glide.with(this).load(geofenceModel.getReminder_image_attachment()).into(iv_attachment);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_delete:
                // MainActivity removes by position when one came, else by id (read as an int).
                Intent intent = new Intent().putExtra("action", "action_delete");
                // With a position, MainActivity can drop the list row directly; otherwise it has
                // only the id.
                if (position != -1) {
                    intent.putExtra("position", position);
                } else {
                    intent.putExtra("geofenceId", geofenceId);
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_edit:
                // Not loaded (yet): nothing to edit.
                if (geofenceModel == null) {
                    break;
                }
                // Request 102 is the code that onActivityResult waits for.
                startActivityForResult(new Intent(this, SetReminderActivity.class)
                        .putExtra("is_to_edit", true)
                        .putExtra("geofence_model", geofenceModel), 102);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            default:
                break;
        }
    }

    /**
     * The form's result (it holds geofenceId when editing) is handed on to MainActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result keeps this screen open.
        if (requestCode == 102 && resultCode == RESULT_OK && data != null) {
            // The form's own extras are kept and "action" is added, so MainActivity gets both in
            // one intent.
            setResult(RESULT_OK, data.putExtra("action", "action_edit"));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    /**
     * As an inner class, it reads this activity's geofenceId and writes its geofenceModel.
     */
    @SuppressLint("StaticFieldLeak")
    private class GetGeofence extends AsyncTask<Void, Void, GeofenceModel> {

        @Override
        protected GeofenceModel doInBackground(Void... voids) {
            // Runs on AsyncTask's worker thread, since Room does not allow queries on the main
            // thread.
            return DatabaseClient.getInstance(ViewReminderActivity.this).getAppDatabase()
                    .geofenceDao()
                    .getGeoFenceById(geofenceId);
        }

        @Override
        protected void onPostExecute(GeofenceModel model) {
            super.onPostExecute(model);
            // null when the row no longer exists.
            if (model != null) {
                geofenceModel = model;
                showReminder();
            }
        }
    }
}
