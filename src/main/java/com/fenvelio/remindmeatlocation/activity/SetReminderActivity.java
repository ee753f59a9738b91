/*
 * Collects the details of a location reminder and hands them back to the screen that started it as
 * Intent extras with RESULT_OK. When started with is_to_edit, it fills the form from a serialized
 * GeofenceModel, and it loads recent saved places into chips on a background task. The chosen
 * point, address and saved-place id are shared fields that can be set by a chip, by the picker
 * screen (request 101) or by the saved-places screen (request 104), and Done reads them. On Done,
 * checkValidation runs an ordered chain of checks, any of which may show a message or open a
 * system screen. Only when every check passes does it insert a new saved place (if none was
 * picked), set the result and finish.
 */
package com.fenvelio.remindmeatlocation.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.dpro.widgets.OnWeekdaysChangeListener;
import com.dpro.widgets.WeekdaysPicker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.jaeger.library.StatusBarUtil;
import com.fenvelio.remindmeatlocation.R;
import com.fenvelio.remindmeatlocation.database.DatabaseClient;
import com.fenvelio.remindmeatlocation.database.GeofenceModel;
import com.fenvelio.remindmeatlocation.database.GeofenceModelFavourite;
import com.fenvelio.remindmeatlocation.database.SavedPlaceModel;
import com.fenvelio.remindmeatlocation.utils.FileUtils;
import com.fenvelio.remindmeatlocation.utils.LocationProvider;
import com.fenvelio.remindmeatlocation.utils.MinMaxFilter;
import com.fenvelio.remindmeatlocation.utils.PearlTextUtils;
import com.fenvelio.remindmeatlocation.utils.Utils;
import com.fenvelio.remindmeatlocation.widgtes.CustomScrollView;
import com.fenvelio.remindmeatlocation.widgtes.TypefaceEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class SetReminderActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Both storage permissions are requested together before the camera or the gallery opens, and
     * checkReadWriteStoragePermission needs both to be granted.
     */
    private static String[] PERMISSIONS_READ_WRITE_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,};
    /**
     * The two permission request codes tell onRequestPermissionsResult whether to go on to the
     * camera or to the gallery once the grant arrives.
     */
    public static final int REQUEST_PERMISSION_READ_WRITE_STORAGE_CAMERA = 201;
    public static final int REQUEST_PERMISSION_READ_WRITE_STORAGE_GALLERY = 203;
    /**
     * Result codes for the gallery and camera intents, kept apart from 101 (location picker), 104
     * (saved places), 1 (GPS settings) and REQ_CODE_BATTERY_OPTIMIZE.
     */
    protected static final int GALLERY_REQUEST = 401;
    protected static final int CAMERA_REQUEST = 402;
    private AdView adViewBottom;
    private AdView adViewTop;
    private ImageView iv_back, iv_start_date, iv_end_date;
    private TextView tv_done, tv_start_date, tv_end_date;
    private TypefaceEditText edtRemindMeAbout;
    private EditText edtPlaceName, edt_radius;
    private AppCompatImageView ivSelectLocation, iv_expand_attach, iv_expand_schedule, iv_attachment, imgCamera, imgGallery;
    private LinearLayout ll_attach, ll_schedule, ll_start_date, ll_end_date;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * A value of 0.0 means no point has been chosen yet, and checkValidation rejects a latitude or
     * longitude equal to 0 for that reason.
     */
    private double mSelectedLatitude = 0.0, mSelectedLongitude = 0.0;
    private Marker mSelectedMarker;
    Circle mSelectedcircle;
    GeofenceModel geofenceModel;
    RadioGroup radioGroup_in_out;
    RadioButton rb_enter, rb_exit;
    BitmapDescriptor iconFenceMarker, iconFavMarker;
    /**
     * Enter or exit, matching the radio group listener and the values read from a
     * stored model.
     */
    int geofenceTransitionType = Geofence.GEOFENCE_TRANSITION_ENTER;
    private TypefaceEditText edt_reminder_note;
    private CustomScrollView scrollView;
    private SwitchCompat switch_repeat, switch_any_time;
    /**
     * Epoch milliseconds, with 0 meaning unset. initViews replaces a 0 start with the current
     * time. The end stays 0 until it is loaded from a stored model or picked.
     */
    private long mSelectedStartDate = 0, mSelectedEndDate = 0;
    private WeekdaysPicker weekdaysPicker;
    private static final String TAG = SetReminderActivity.class.getSimpleName();
    /**
     * Read from the launch extras. When true, geofenceModel supplies the initial field values and
     * its geofenceId is returned with the result.
     */
    boolean isToEdit = false;
    private List<SavedPlaceModel> al_savedPlaceModels = new ArrayList<>();
    private ChipGroup cg_saved_places;
    /**
     * -1 means no saved place (chip or saved-places screen) has been chosen.
     */
    int placeInsertID = -1;
    /**
     * Path of the attached image, or an empty string for none. It is set from a stored model, from
     * the gallery result or from the camera output file.
     */
    String selectedImageFile = "";
    /**
     * Set in takePicture before the camera app starts, so that onActivityResult knows where the
     * photo was written.
     */
    File fileSaveImageCamera;
    private Dialog mBottomSheetDialog;
    /**
     * Saved as the address of a new saved place. It comes from a chip, from the picker result
     * (which sends the place name) or from the saved-places result.
     */
    private String selectedPlaceAddress;
    /**
     * Sent back as reminder_status with each result this class builds.
     */
    private String status = "Active";

    //Battery optimization permissions
    private static final int REQ_CODE_BATTERY_OPTIMIZE = 1002;

    /**
     * These are Calendar day constants (Sunday is 1, Monday is 2, up to Saturday as 7), so all
     * seven days start selected, Monday first.
     */
    List<Integer> days_all = Arrays.asList(2, 3, 4, 5, 6, 7, 1);
    private ExpandableLayout expandable_attach, expandable_schedule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViews looks up views. findViews must run before
        // initViews and setListeners, which use the fields it fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_reminder);
        StatusBarUtil.setTransparent(this);
        findViews();
        initViews();
        setListeners();
    }

    @Override
    public void findViews() {

        iv_back = findViewById(R.id.iv_back);
        tv_done = findViewById(R.id.tv_done);
        adViewTop = findViewById(R.id.adViewTop);
        edtRemindMeAbout = findViewById(R.id.edt_remind_me_about);
        edtPlaceName = findViewById(R.id.edt_place_name);
        ivSelectLocation = findViewById(R.id.iv_select_location);
        adViewBottom = findViewById(R.id.adViewBottom);
        radioGroup_in_out = findViewById(R.id.radioGroup_in_out);
        rb_enter = findViewById(R.id.rb_enter);
        rb_exit = findViewById(R.id.rb_exit);
        scrollView = findViewById(R.id.scrollView);
        edt_reminder_note = findViewById(R.id.edt_reminder_note);
        iv_start_date = findViewById(R.id.iv_start_date);
        iv_end_date = findViewById(R.id.iv_end_date);
        cg_saved_places = findViewById(R.id.cg_saved_places);
        edt_radius = findViewById(R.id.edt_radius);
        ll_attach = findViewById(R.id.ll_attach);
        ll_schedule = findViewById(R.id.ll_schedule);
        ll_start_date = findViewById(R.id.ll_start_date);
        ll_end_date = findViewById(R.id.ll_end_date);
        iv_expand_attach = findViewById(R.id.iv_expand_attach);
        iv_attachment = findViewById(R.id.iv_attachment);
        iv_expand_schedule = findViewById(R.id.iv_expand_schedule);
        imgCamera = findViewById(R.id.imgCamera);
        imgGallery = findViewById(R.id.imgGallery);
        expandable_attach = findViewById(R.id.expandable_attach);
        expandable_schedule = findViewById(R.id.expandable_schedule);
        switch_any_time = findViewById(R.id.switch_any_time);
        tv_start_date = findViewById(R.id.tv_start_date);
        tv_end_date = findViewById(R.id.tv_end_date);
        switch_repeat = findViewById(R.id.switch_repeat);
        weekdaysPicker = findViewById(R.id.weekdays);
    }

    @Override
    public void initViews() {

        // The rewarded ad instance gets its listener in setListeners and is paused, resumed and
        // destroyed with the activity.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        iconFenceMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_fence_marker);
        iconFavMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_fence_marker);


        edt_radius.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);

        // The filter is built with bounds 1.0 and 1000.0. checkValidation separately rejects any
        // radius below 100.
        edt_radius.setFilters(new InputFilter[]{new MinMaxFilter(1.0, 1000.0)});
        // Starts with every weekday selected. When editing, this is replaced by the stored repeat
        // days if any are stored.
        weekdaysPicker.setSelectedDays(days_all);

        // The whole prefill sits in one try. A bad extra or an unparsable repeat day is logged,
        // and every step after the failure is skipped, leaving the default values.
        try {
            Bundle bd = getIntent().getExtras();
            if (bd != null) {
                // getBoolean returns false when the extra is absent, so a launch without it
                // creates a new reminder.
                isToEdit = bd.getBoolean("is_to_edit");
                if (isToEdit) {
                    geofenceModel = (GeofenceModel) bd.getSerializable("geofence_model");

                    if (geofenceModel != null) {
                        mSelectedLatitude = geofenceModel.getLatitude();
                        mSelectedLongitude = geofenceModel.getLongitude();
                        // Any stored value other than enter is shown as exit.
                        if (geofenceModel.getTransition_type() == Geofence.GEOFENCE_TRANSITION_ENTER) {
                            geofenceTransitionType = Geofence.GEOFENCE_TRANSITION_ENTER;
                            rb_enter.setChecked(true);
                            rb_exit.setChecked(false);
                        } else {
                            rb_enter.setChecked(false);
                            rb_exit.setChecked(true);
                            geofenceTransitionType = Geofence.GEOFENCE_TRANSITION_EXIT;

                        }
                        // The stored start and end dates pass through the formatting below. That
                        // step shows them in the labels and turns a stored 0 start into the
                        // current time.
                        switch_any_time.setChecked(geofenceModel.isAnytime());
                        mSelectedStartDate = geofenceModel.getStart_date();
                        mSelectedEndDate = geofenceModel.getEnd_date();

                        // Setting the switch here also fires its listener, which makes the weekday
                        // picker visible. The next line does the same explicitly.
                        switch_repeat.setChecked(geofenceModel.isRepeat());
                        if (geofenceModel.isRepeat()) {
                            weekdaysPicker.setVisibility(View.VISIBLE);
                            if (!PearlTextUtils.isBlank(geofenceModel.getRepeat_days())) {
                                // Repeat days are stored as comma-separated Calendar day numbers,
                                // for example "2,4,6" becomes [2, 4, 6]. This is the same format
                                // Done builds from the picker's list.
                                String[] repeatDaysArray = geofenceModel.getRepeat_days().split(",");

                                List<Integer> repeatDaysList = new ArrayList<>();
                                for (int i = 0; i < repeatDaysArray.length; i++) {
                                    // Blanks or spaces inside an entry make parseInt throw. The
                                    // catch below then stops the prefill before the text fields
                                    // are set.
                                    repeatDaysList.add(Integer.parseInt(repeatDaysArray[i]));
                                }
                                // An empty result leaves the all-days default in place.
                                if (repeatDaysList.size() > 0) {
                                    weekdaysPicker.setSelectedDays(repeatDaysList);
                                }
                            }

                        }


                        edtRemindMeAbout.setText(geofenceModel.getRemind_me_about());
                        edt_reminder_note.setText(geofenceModel.getReminder_note());
                        edtPlaceName.setText(geofenceModel.getPlace_name());
                        // The stored radius is cast to int, which drops any fraction: for example
                        // 150.7 is shown as "150".
                        edt_radius.setText("" + (int) geofenceModel.getRadius());

                        // A stored path is kept so that saving again without choosing a new image
                        // returns the same attachment.
                        if (!PearlTextUtils.isBlank(geofenceModel.getReminder_image_attachment())) {
                            selectedImageFile = geofenceModel.getReminder_image_attachment();
                            Glide.with(this).load(selectedImageFile).into(iv_attachment);
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        Calendar mCalendarStartDate = Calendar.getInstance();
        // With no stored start date, the calendar keeps the current moment, and the next lines
        // write that back. After this, mSelectedStartDate is always above 0.
        if (mSelectedStartDate > 0)
            mCalendarStartDate.setTimeInMillis(mSelectedStartDate);
        int mYear = mCalendarStartDate.get(Calendar.YEAR);
        int mMonth = mCalendarStartDate.get(Calendar.MONTH);
        int mDay = mCalendarStartDate.get(Calendar.DAY_OF_MONTH);
        mSelectedStartDate = mCalendarStartDate.getTimeInMillis();
        // Calendar months start at 0, so the label adds 1. For example, day 5 of month index 2 is
        // shown as "5/3/" followed by the year, without zero padding.
        tv_start_date.setText(mDay + "/" + (mMonth + 1) + "/" + mYear);

        Calendar mCalendarEndDate = Calendar.getInstance();
        // The end label is only set when an end date exists. Otherwise the label keeps its layout
        // text and the value stays 0.
        if (mSelectedEndDate > 0) {
            mCalendarEndDate.setTimeInMillis(mSelectedEndDate);
            int mYearEnd = mCalendarEndDate.get(Calendar.YEAR);
            int mMonthEnd = mCalendarEndDate.get(Calendar.MONTH);
            int mDayEnd = mCalendarEndDate.get(Calendar.DAY_OF_MONTH);
            mSelectedEndDate = mCalendarEndDate.getTimeInMillis();
            tv_end_date.setText(mDayEnd + "/" + (mMonthEnd + 1) + "/" + mYearEnd);
        }

        // Builds the saved-place chips off the UI thread. The chip listener depends on the list
        // this task fills.
        new GetAllSavedPlaces().execute();

    }

    @Override
    public void setListeners() {
        mRewardedVideoAd.setRewardedVideoAdListener(rewardedVideoAdListener);
        iv_back.setOnClickListener(SetReminderActivity.this);
        tv_done.setOnClickListener(SetReminderActivity.this);

        adViewTop.setAdListener(adListener);
        adViewBottom.setAdListener(adListener);
        ivSelectLocation.setOnClickListener(SetReminderActivity.this);
        findViewById(R.id.iv_favourite_list).setOnClickListener(this);

        iv_start_date.setOnClickListener(this);
        ll_attach.setOnClickListener(this);
        ll_schedule.setOnClickListener(this);
        ll_start_date.setOnClickListener(this);
        ll_end_date.setOnClickListener(this);


        imgCamera.setOnClickListener(this);
        imgGallery.setOnClickListener(this);


        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

            }
        });
        // Keeps geofenceTransitionType in step with the radio buttons. Done and InsertFavGeofence
        // send this value as geofence_transition_type.
        radioGroup_in_out.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_enter:
                        Log.e(TAG, "onCheckedChanged: Enter");

                        geofenceTransitionType = Geofence.GEOFENCE_TRANSITION_ENTER;
                        break;
                    case R.id.rb_exit:
                        Log.e(TAG, "onCheckedChanged: exit");

                        geofenceTransitionType = Geofence.GEOFENCE_TRANSITION_EXIT;
                        break;
                }
            }
        });

        cg_saved_places.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {

                try {
                    // checkedId is View.NO_ID when a chip is unchecked, so findViewById returns
                    // null and nothing changes.
                    Chip chip = group.findViewById(checkedId);
                    if (chip != null) {
                        // Place chips carry their list index as a string tag. The "more" chip
                        // carries resource text instead, so parseInt throws for it and the catch
                        // below ignores it.
                        String data = chip.getTag().toString();
                        int index_position = Integer.parseInt(data);
                        // Guards against an index that is past the end of the current list.
                        if (al_savedPlaceModels.size() > index_position) {
                            // Anything other than -1 marks the place as an existing saved place.
                            // Done and InsertFavGeofence then skip inserting it again.
                            placeInsertID = al_savedPlaceModels.get(index_position).getId();
                            // Name, address and coordinates are copied from the model, replacing
                            // any point chosen earlier on the picker screen.
                            edtPlaceName.setText(al_savedPlaceModels.get(index_position).getPlace_name());
                            selectedPlaceAddress = "";
                            selectedPlaceAddress = al_savedPlaceModels.get(index_position).getPlace_address();
                            mSelectedLatitude = al_savedPlaceModels.get(index_position).getLatitude();
                            mSelectedLongitude = al_savedPlaceModels.get(index_position).getLongitude();

                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        switch_repeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Only visibility changes here. Done reads the switch state directly.
                weekdaysPicker.setVisibility(isChecked ? View.VISIBLE : View.GONE);

            }
        });

        weekdaysPicker.setOnWeekdaysChangeListener(new OnWeekdaysChangeListener() {
            @Override
            public void onChange(View view, int weekday, List<Integer> selectedDays) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgCamera: {
                // The camera starts only if both storage permissions are held. Otherwise it
                // requests them, and onRequestPermissionsResult calls takePicture after a full
                // grant.
                if (checkReadWriteStoragePermission()) {
                    takePicture();
                } else {
                    requestReadWriteStoragePermission(PERMISSIONS_READ_WRITE_STORAGE, REQUEST_PERMISSION_READ_WRITE_STORAGE_CAMERA);
                }

            }
            break;

            case R.id.imgGallery: {
                // Same flow as the camera, but the grant leads to selectImage.
                if (checkReadWriteStoragePermission()) {
                    selectImage();
                } else {
                    requestReadWriteStoragePermission(PERMISSIONS_READ_WRITE_STORAGE, REQUEST_PERMISSION_READ_WRITE_STORAGE_GALLERY);
                }
            }
            break;

            case R.id.ll_start_date:
                // 0 selects the start date and 1 selects the end date in showDatePickerDialog.
                showDatePickerDialog(0);

                break;

            case R.id.ll_end_date:
                showDatePickerDialog(1);

                break;

            case R.id.ll_schedule:
                // Each tap toggles the section and swaps the arrow icon so the icon matches the
                // new state.
                if (expandable_schedule.isExpanded()) {
                    expandable_schedule.collapse();
                    iv_expand_schedule.setImageResource(R.drawable.ic_expand);
                } else {
                    expandable_schedule.expand();
                    iv_expand_schedule.setImageResource(R.drawable.ic_collapse);
                }

                break;

            case R.id.ll_attach:
                if (expandable_attach.isExpanded()) {
                    expandable_attach.collapse();
                    iv_expand_attach.setImageResource(R.drawable.ic_expand);
                } else {
                    expandable_attach.expand();
                    iv_expand_attach.setImageResource(R.drawable.ic_collapse);
                }

                break;

            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.tv_done:
                // When a check fails, the user may be sent to a settings or permission screen.
                // Done must then be tapped again after returning, because nothing here retries it.
                if (checkValidation()) {

                    // onPreExecute runs synchronously inside execute() on the UI thread, so the
                    // place name, address and coordinates are copied before finish() below. The
                    // insert itself finishes in the background after the result is already set.
                    // A place picked from the saved places already has a row and is not inserted.
                    if (placeInsertID == -1) {
                        new InsertPlaces().execute();
                    }

                    // The extras set below are the whole contract with the caller, which must read
                    // these exact keys.
                    Intent i = new Intent();
                    if (isToEdit) {
                        // Only an edit returns geofenceId, so the caller can tell an update from a
                        // new reminder.
                        i.putExtra("geofenceId", geofenceModel.getGeofenceId());
                    }
                    i.putExtra("lat", mSelectedLatitude);
                    i.putExtra("lng", mSelectedLongitude);
                    i.putExtra("selected_place_name", edtPlaceName.getText().toString().trim());
                    i.putExtra("remind_me_about", edtRemindMeAbout.getText().toString().trim());
                    i.putExtra("reminder_note", edt_reminder_note.getText().toString().trim());
                    i.putExtra("reminder_attach_image", selectedImageFile);
                    // Enter or exit, as set by the radio group.
                    i.putExtra("geofence_transition_type", geofenceTransitionType);
                    i.putExtra("reminder_anytime", switch_any_time.isChecked());
                    i.putExtra("reminder_start_date", mSelectedStartDate);
                    i.putExtra("reminder_end_date", mSelectedEndDate);
                    // The repeat switch state is sent under reminder_days. The selected weekday
                    // list is sent under reminder_is_notified_once on the next line.
                    i.putExtra("reminder_days", switch_repeat.isChecked());
                    i.putExtra("reminder_status", status);

                    // List.toString gives "[2, 3, 4]", and removing the brackets and spaces leaves
                    // "2,3,4", the format initViews parses back.
                    i.putExtra("reminder_is_notified_once", weekdaysPicker.getSelectedDays().toString().replace("[", "").replace("]", "").replace(" ", ""));
                    // checkValidation has already parsed this text and checked that it is at least
                    // 100.
                    i.putExtra("selected_radius", Integer.parseInt(edt_radius.getText().toString().trim()));
                    // The result must be set before finish so the caller receives it.
                    setResult(RESULT_OK, i);

                    finish();
                }


                break;

            case R.id.iv_favourite_list:
                startActivity(new Intent(SetReminderActivity.this, FavouriteListActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                break;

            case R.id.iv_select_location:
                // 100 is the radius sent when the field is blank, which is also the smallest value
                // checkValidation accepts.
                int radius = 100;
                if (!PearlTextUtils.isBlank(edt_radius.getText().toString().trim())) {
                    radius = Integer.parseInt(edt_radius.getText().toString().trim());
                }
                // The current point, name and radius are passed so the picker can start from them.
                // Its answer comes back in onActivityResult under request code 101.
                startActivityForResult(new Intent(SetReminderActivity.this, PickLocationActivity.class).
                                putExtra("lat", mSelectedLatitude)
                                .putExtra("lng", mSelectedLongitude)
                                .putExtra("selected_place_name", edtPlaceName.getText().toString())
                                .putExtra("selected_radius", radius)
                        , 101);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                break;

            default:
                break;
        }
    }

    private void selectImage() {
        // ACTION_GET_CONTENT with any image type lets the user choose the app. onActivityResult
        // turns the returned URI into a path with FileUtils.getPath.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, GALLERY_REQUEST);
    }

    private void takePicture() {
        // getOutputMediaFile returns a directory, not a file. A null return means the directory
        // could not be created.
        File file = getOutputMediaFile();
        if (file == null) {
            Toast.makeText(this, getString(R.string.error_could_not_create_directory_to_store_photo),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The name comes from the current time in milliseconds, giving a name such as IMG_
        // followed by those digits and .JPG.
        String fileName = "IMG_" + System.currentTimeMillis() + ".JPG";
        fileSaveImageCamera = new File(file, fileName);
        // The camera app writes through a FileProvider content URI. The authority read from the
        // string resource must match the provider declared for the app.
        Uri fileUri = FileProvider.getUriForFile(this,
                getString(R.string.file_provider_authority),
                fileSaveImageCamera);
        try {
            // If no app handles ACTION_IMAGE_CAPTURE, startActivityForResult throws
            // ActivityNotFoundException, which is caught below.
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(takePictureIntent, CAMERA_REQUEST);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.no_camera_app_found), Toast.LENGTH_LONG).show();
        }
    }

    private File getOutputMediaFile() {
        File dir = null;
        try {
            // With external storage mounted, photos go to a folder named after the app inside the
            // public Pictures directory. Otherwise a folder under the cache directory is used.
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
                // The folder name is the app_name string resource.
                dir = new File(mediaStorageDir.getAbsolutePath(), getResources().getString(R.string.app_name));
                if (!dir.exists()) {
                    if (!mediaStorageDir.exists())
                        mediaStorageDir.mkdirs();
                    // Returns null if the Pictures directory still does not exist or the app
                    // folder cannot be made, and takePicture then shows its error toast.
                    if (!mediaStorageDir.exists() || !dir.mkdirs()) {
                        return null;
                    }
                }
            } else {
                dir = new File(getCacheDir(), getResources().getString(R.string.app_name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If an exception was logged, this returns whatever dir was set before the failure, which
        // may be null.
        return dir;
    }

    private void showDatePickerDialog(int start_end) {
        try {
            // Both pickers open at the current start date, or at now when none is set.
            Calendar mCalendarStartDate = Calendar.getInstance();
            if (mSelectedStartDate > 0)
                mCalendarStartDate.setTimeInMillis(mSelectedStartDate);

            int mYear = mCalendarStartDate.get(Calendar.YEAR);
            int mMonth = mCalendarStartDate.get(Calendar.MONTH);
            int mDay = mCalendarStartDate.get(Calendar.DAY_OF_MONTH);

            // start_end is captured by the listener, so one listener class serves both the start
            // and the end picker.
            DatePickerDialog dialog = new DatePickerDialog(SetReminderActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                    // getInstance carries the current time of day, and only the year, month and
                    // day are replaced. The stored millis therefore include the moment of picking.
                    Calendar mCalendar = Calendar.getInstance();
                    mCalendar.set(Calendar.YEAR, year);
                    mCalendar.set(Calendar.MONTH, monthOfYear);
                    mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    // Values other than 0 and 1 change nothing.
                    if (start_end == 0) {
                        mSelectedStartDate = mCalendar.getTimeInMillis();
                        iv_start_date.setImageResource(R.drawable.ic_calendar_selected);
                        tv_start_date.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                    } else if (start_end == 1) {
                        {
                            mSelectedEndDate = mCalendar.getTimeInMillis();
                            iv_end_date.setImageResource(R.drawable.ic_calendar_selected);
                            tv_end_date.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);

                        }
                    }


                }
            }, mYear, mMonth, mDay);
            // The minimum is the current start date, so neither picker allows a day before it. A
            // new start can only move later, and the end cannot fall before the start.
            dialog.getDatePicker().setMinDate(mCalendarStartDate.getTimeInMillis());
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity. The transition call after it sets the
        // animation for that exit.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }


    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdFailedToLoad(int i) {

        }

        @Override
        public void onAdLeftApplication() {

        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdClosed() {

        }
    };

    private void loadTopBanner() {
        // addTestDevice marks the listed devices to receive test ads instead of live ones.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        //for testing
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        adRequestBuilder.addTestDevice("A7A4A02752BFC692398F2BC0B5DB2751");
        adRequestBuilder.addTestDevice("4ABC2D80B4EF4611C8B18FFCFDDE7BE4");

        //now build
        AdRequest adRequest = adRequestBuilder.build();
        adViewTop.loadAd(adRequest);
    }

    private void loadBottomBanner() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        //for testing
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        adRequestBuilder.addTestDevice("A7A4A02752BFC692398F2BC0B5DB2751");
        adRequestBuilder.addTestDevice("4ABC2D80B4EF4611C8B18FFCFDDE7BE4");

        //now build
        AdRequest adRequest = adRequestBuilder.build();
        adViewBottom.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        try {
            // Ads are paused before super.onPause and resumed after super.onResume, so each ad
            // stops and starts inside the activity's visible period.
            if (adViewTop != null) {
                adViewTop.pause();
            }
            if (adViewBottom != null) {
                adViewBottom.pause();
            }
            if (mRewardedVideoAd != null) {
                mRewardedVideoAd.pause(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (adViewTop != null) {
                adViewTop.resume();
            }
            if (adViewBottom != null) {
                adViewBottom.resume();
            }
            if (mRewardedVideoAd != null) {
                mRewardedVideoAd.resume(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Listeners are detached when the ads are destroyed so that they no longer point back
            // into this activity.
            if (adViewTop != null) {
                adViewTop.destroy();
                adViewTop.setAdListener(null);
            }
            if (adViewBottom != null) {
                adViewBottom.destroy();
                adViewBottom.setAdListener(null);
            }

            if (mRewardedVideoAd != null) {
                mRewardedVideoAd.setRewardedVideoAdListener(null);
                mRewardedVideoAd.destroy(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    public boolean checkValidation() {
        // The checks run in order and stop at the first failure, so later checks, including the
        // system prompts, only run once the form fields are valid.
        if (PearlTextUtils.isBlank(edtRemindMeAbout.getText().toString().trim())) {
            Utils.showToastMsg(this, "Please enter remind me about");
            return false;
        } else if (PearlTextUtils.isBlank(edtPlaceName.getText().toString().trim())) {
            Utils.showToastMsg(this, "Please enter place name");
            return false;
        } else if (PearlTextUtils.isBlank(edt_radius.getText().toString().trim())) {
            Utils.showToastMsg(this, "Please enter Radius");
            return false;
        } else if (Integer.parseInt(edt_radius.getText().toString()) < 100) {
            // For example, "50" is rejected here and "150" passes. The filter set in initViews
            // keeps the typed value within 1 to 1000.
            Utils.showToastMsg(this, "Radius must be grater than or equal to 100");
            return false;
        } else if (mSelectedLatitude == 0) {
            // A latitude or longitude of exactly 0 is treated as no location chosen.
            Utils.showToastMsg(this, "Please select location");
            return false;
        } else if (mSelectedLongitude == 0) {
            Utils.showToastMsg(this, "Please select location");
            return false;
        } else if (!LocationProvider.getInstance().checkLocationPermission(SetReminderActivity.this)) {
            // This opens the location permission request. The grant is handled in
            // onRequestPermissionsResult.
            LocationProvider.getInstance().requestLocationPermission(SetReminderActivity.this);
            return false;
        } else if (!LocationProvider.getInstance().checkGpsEnable(SetReminderActivity.this)) {
            // The date labels are disabled while GPS settings are open. The request code 1 branch
            // of onActivityResult enables them again.
            LocationProvider.getInstance().startGpsFromSetting(SetReminderActivity.this);
            tv_start_date.setEnabled(false);
            tv_end_date.setEnabled(false);
            return false;
        } else if (!checkIfBatteryOptimizationIgnored() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks the system to exempt this app from battery optimization. The answer arrives
            // under REQ_CODE_BATTERY_OPTIMIZE.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQ_CODE_BATTERY_OPTIMIZE);
            return false;
        } else {
            return true;
        }
    }

    private boolean checkIfBatteryOptimizationIgnored() {
        // Battery optimization arrived with API 23, so older versions count as already exempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = getPackageName();
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            return pm.isIgnoringBatteryOptimizations(packageName);
        } else {
            return true;
        }
    }


    private RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {

        }

        @Override
        public void onRewardedVideoAdOpened() {
            Log.e(TAG, "onRewardedVideoAdOpened: ");
        }

        @Override
        public void onRewardedVideoStarted() {

        }

        @Override
        public void onRewardedVideoAdClosed() {
            Log.e(TAG, "onRewardedVideoAdClosed: ");
            // Loads the next rewarded video as soon as one closes, so a later show has one ready.
            loadRewardedVideoAd();
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {

        }

        @Override
        public void onRewardedVideoAdLeftApplication() {

        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {

        }

        @Override
        public void onRewardedVideoCompleted() {

        }
    };

    private void loadRewardedVideoAd() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        //for testing
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        adRequestBuilder.addTestDevice("91F41643A8BDC31743D0FD1345144810");
        adRequestBuilder.addTestDevice("2C2D386EE3388ABE1CE547C337EE4F7D");
        adRequestBuilder.addTestDevice("4ABC2D80B4EF4611C8B18FFCFDDE7BE4");
        //now build
        AdRequest adRequest = adRequestBuilder.build();
        // The ad unit id is read from a string resource.
        mRewardedVideoAd.loadAd(getResources().getString(R.string.rewarded_video_ad_id), adRequest);
    }

    private void showRewardedVideoAdIfLoaded() {
        // Shows the ad only if one is already loaded. Otherwise it starts a load, and the video is
        // not shown when that load finishes.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            loadRewardedVideoAd();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Handles the result of the location picker.
            if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
                edtPlaceName.setText(data.getStringExtra("selected_place_name"));
                selectedPlaceAddress = "";
                // The picker result supplies no address here, so the place name is stored as the
                // address.
                selectedPlaceAddress = data.getStringExtra("selected_place_name");
                // Resetting this to -1 makes Done insert the picked point as a new saved place.
                placeInsertID = -1;
                // The radius is read with getLongExtra and cast to int. If the extra is missing,
                // the field shows 0, which checkValidation rejects.
                int radius = (int) data.getLongExtra("selected_radius", 0);
                edt_radius.setText(radius + "");
                mSelectedLatitude = data.getDoubleExtra("lat", 0.0);
                mSelectedLongitude = data.getDoubleExtra("lng", 0.0);
            }
            // Handles the result of the saved-places screen. The returned id marks the place as
            // already saved, so Done does not insert it again. When the id is missing, the default
            // is -1.
            if (requestCode == 104 && resultCode == RESULT_OK && data != null) {
                edtPlaceName.setText(data.getStringExtra("selected_place_name"));
                selectedPlaceAddress = "";
                selectedPlaceAddress = data.getStringExtra("selected_place_address");
                placeInsertID = data.getIntExtra("selected_place_id", -1);
                mSelectedLatitude = data.getDoubleExtra("lat", 0.0);
                mSelectedLongitude = data.getDoubleExtra("lng", 0.0);
            }

            // GPS settings result
            if (requestCode == 1) {
                // Both OK and CANCELED enable the date labels that checkValidation disabled before
                // opening the GPS settings.
                switch (resultCode) {
                    case Activity.RESULT_OK: {

                        tv_start_date.setEnabled(true);
                        tv_end_date.setEnabled(true);
                        break;
                    }

                    case Activity.RESULT_CANCELED:
                        tv_start_date.setEnabled(true);
                        tv_end_date.setEnabled(true);
                        break;

                }

            }

            // Cancelling alone does not show the message. The toast only appears if the app is
            // still not exempt.
            if (requestCode == REQ_CODE_BATTERY_OPTIMIZE) {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        //do nothing
                        break;

                    case Activity.RESULT_CANCELED:
                        if (!checkIfBatteryOptimizationIgnored()) {
                            Utils.showToastMsg(SetReminderActivity.this, "In order for the app to work correctly,please disable battery optimization for this app.");
                        }
                        break;

                }

            }

            // The returned content URI is turned into a file path so it can be stored with the
            // reminder and loaded later by Glide.
            if (requestCode == GALLERY_REQUEST) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri uri = data.getData();
                        selectedImageFile = FileUtils.getPath(SetReminderActivity.this, uri);
                        Glide.with(this).load(selectedImageFile).into(iv_attachment);
                    }
                }
            }
            // The camera returns no data here, because the photo was written to
            // fileSaveImageCamera. That field must still be set from takePicture.
            if (requestCode == CAMERA_REQUEST) {
                if (resultCode == RESULT_OK) {
                    selectedImageFile = fileSaveImageCamera.getAbsolutePath();
                    Glide.with(this).load(fileSaveImageCamera).into(iv_attachment);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showToastMSG(String msg) {
        // Shows the message for the long duration. showToastMsg below uses the short one.
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    // read write storage permissions
    public boolean checkReadWriteStoragePermission() {
        // Both the read and write permissions must be granted for this to return true.
        int writePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        return writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED;
    }

    public void requestReadWriteStoragePermission(String[] permission, int requestCode) {
        ActivityCompat.requestPermissions(this, permission, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Becomes true only if every entry in grantResults is granted.
        boolean allPermissionGranted = false;
        switch (requestCode) {
            // location permission request
            case 34:
                // After a location grant, it still checks GPS, and if GPS is off it opens the
                // settings and disables the date labels as checkValidation does.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!LocationProvider.getInstance().checkGpsEnable(this)) {

                        LocationProvider.getInstance().startGpsFromSetting(SetReminderActivity.this);
                        tv_start_date.setEnabled(false);
                        tv_end_date.setEnabled(false);
                    }
                } else {
                    showToastMSG("This app collects location data to enable geo-fencing & remind you task at a location even when the app is closed or not in use.");
                }
                break;
            case REQUEST_PERMISSION_READ_WRITE_STORAGE_CAMERA:
                allPermissionGranted = false;
                // The first denial sets false and stops the loop. An empty grantResults, as when
                // the request is interrupted, also stays false and shows the toast.
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        allPermissionGranted = true;
                    } else {
                        allPermissionGranted = false;
                        break;
                    }
                }

                if (allPermissionGranted) {
                    takePicture(); // permission granted
                } else {
                    showToastMsg(getString(R.string.plz_grant_the_permission));
                }


                break;

            case REQUEST_PERMISSION_READ_WRITE_STORAGE_GALLERY:
                allPermissionGranted = false;
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        allPermissionGranted = true;
                    } else {
                        allPermissionGranted = false;
                        break;
                    }
                }

                if (allPermissionGranted) {
                    selectImage(); // permission granted
                } else {
                    showToastMsg(getString(R.string.plz_grant_the_permission));
                }


                break;
        }
    }

    public void showToastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private class InsertPlaces extends AsyncTask<Void, Void, Void> {

        SavedPlaceModel savedPlaceModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The snapshot is taken on the UI thread in onPreExecute, while the fields still hold
            // the values the form shows. The insert itself runs in the background.
            savedPlaceModel = new SavedPlaceModel();
            savedPlaceModel.setLatitude(mSelectedLatitude);
            savedPlaceModel.setLongitude(mSelectedLongitude);
            savedPlaceModel.setPlace_name(edtPlaceName.getText().toString());
            savedPlaceModel.setPlace_address(selectedPlaceAddress);


        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Any database exception is logged, and the result already sent by Done is not
                // affected.
                DatabaseClient.getInstance(SetReminderActivity.this).getAppDatabase()
                        .geofenceDao()
                        .insertPlaces(savedPlaceModel);
            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

    private class InsertFavGeofence extends AsyncTask<Void, Void, Long> {

        private GeofenceModelFavourite geofenceModelFavourite;

        /**
         * The favourite model is passed in whole. doInBackground inserts it and returns the id
         * reported by the DAO.
         */
        public InsertFavGeofence(GeofenceModelFavourite geofenceModelFavourite) {
            this.geofenceModelFavourite = geofenceModelFavourite;
        }


        @Override
        protected Long doInBackground(Void... voids) {
            return DatabaseClient.getInstance(SetReminderActivity.this).getAppDatabase()
                    .geofenceDao()
                    .insertFavGeoFence(geofenceModelFavourite);
        }

        @Override
        protected void onPostExecute(Long id) {
            super.onPostExecute(id);
            try {
                // Only an id above 0 leads on to saving the place, setting the result and
                // finishing. Otherwise the screen stays open.
                if (id > 0) {
                    // Same rule as Done: a place picked from the saved places already has a row
                    // and is not inserted again.
                    if (placeInsertID == -1) {
                        new InsertPlaces().execute();
                    }
                    // Builds the same extras under the same keys as Done, so the caller reads
                    // either result in the same way.
                    Intent i = new Intent();
                    if (isToEdit) {
                        i.putExtra("geofenceId", geofenceModel.getGeofenceId());
                    }
                    i.putExtra("lat", mSelectedLatitude);
                    i.putExtra("lng", mSelectedLongitude);
                    i.putExtra("selected_place_name", edtPlaceName.getText().toString().trim());
                    i.putExtra("remind_me_about", edtRemindMeAbout.getText().toString().trim());
                    i.putExtra("reminder_note", edt_reminder_note.getText().toString().trim());
                    i.putExtra("reminder_attach_image", selectedImageFile);
                    i.putExtra("reminder_anytime", switch_any_time.isChecked());
                    i.putExtra("reminder_start_date", mSelectedStartDate);
                    i.putExtra("reminder_end_date", mSelectedEndDate);
                    i.putExtra("reminder_days", switch_repeat.isChecked());
                    i.putExtra("reminder_status", status);
                    i.putExtra("reminder_is_notified_once", weekdaysPicker.getSelectedDays().toString().replace("[", "").replace("]", "").replace(" ", ""));

                    i.putExtra("geofence_transition_type", geofenceTransitionType);
                    i.putExtra("selected_radius", Integer.parseInt(edt_radius.getText().toString().trim()));
                    setResult(RESULT_OK, i);

                    SetReminderActivity.this.finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    private class GetAllSavedPlaces extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The list is cleared on the UI thread before the background query replaces it.
            al_savedPlaceModels.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The DAO query is given a limit of 5. The returned list replaces the field, and that
            // list is the one the chip listener indexes.
            al_savedPlaceModels = DatabaseClient.getInstance(SetReminderActivity.this).getAppDatabase().geofenceDao().getAllSavedPlaceModelByLimit(5);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            cg_saved_places.removeAllViews();

            try {
                // The list is reversed so the chips show the DAO's order backwards. The chip tags
                // refer to positions in this reversed list.
                Collections.reverse(al_savedPlaceModels);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Chip mChip;
            for (int i = 0; i < al_savedPlaceModels.size(); i++) {
                mChip = (Chip) getLayoutInflater().inflate(R.layout.item_chip_places, null, false);
                // The tag is the position as a string, for example "0" for the first chip. The
                // chip group listener parses it back to an index.
                mChip.setTag("" + i);
                mChip.setText("" + al_savedPlaceModels.get(i).getPlace_name());
                cg_saved_places.addView(mChip);


            }
            // The "more" chip is added only when at least one place exists. It opens the
            // saved-places screen, whose answer comes back under request code 104.
            if (al_savedPlaceModels != null && al_savedPlaceModels.size() > 0) {
                mChip = (Chip) getLayoutInflater().inflate(R.layout.item_chip_more, null, false);
                mChip.setTag(getResources().getString(R.string.more));
                mChip.setText(getResources().getString(R.string.more));
                mChip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivityForResult(new Intent(SetReminderActivity.this, SavedPlacesActivity.class), 104);

                    }
                });
                cg_saved_places.addView(mChip);

            }
        }
    }
}
