/*
 * Shows a map centred on the device's position, keeps the reminders stored through the geofence
 * DAO registered as Play services geofences, draws a marker and radius circle for each, and lists
 * them with open, edit, delete and favourite actions. The first usable location fix in
 * setCurrentMarker starts GetAddAllGeofence, which drops and re-registers every fence and redraws
 * the map once registration succeeds; GetShowAllGeofence separately loads the rows for the list.
 * Results from SetReminderActivity (request 102) and ViewReminderActivity (request 105) return to
 * onActivityResult, which inserts, updates or deletes rows and reloads both views. Two lists are
 * shared: mGeofenceModelList backs the registered fences and map items, while
 * mGeofenceModelListRec backs the list, whose adapter positions index into it. A stored open
 * counter decides when the no-reminder dialog plays a rewarded video before opening
 * SetReminderActivity.
 */
package com.fenvelio.remindmeatlocation.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jaeger.library.StatusBarUtil;
import com.fenvelio.remindmeatlocation.R;
import com.fenvelio.remindmeatlocation.adapter.GeofenceListAdapter;
import com.fenvelio.remindmeatlocation.database.DatabaseClient;
import com.fenvelio.remindmeatlocation.database.GeofenceModel;
import com.fenvelio.remindmeatlocation.database.GeofenceModelFavourite;
import com.fenvelio.remindmeatlocation.listener.OnItemClickListener;
import com.fenvelio.remindmeatlocation.listener.onLocationChangedEvent;
import com.fenvelio.remindmeatlocation.receiver.GeofenceBroadcastReceiver;
import com.fenvelio.remindmeatlocation.receiver.ServiceStarter;
import com.fenvelio.remindmeatlocation.utils.LocationProvider;
import com.fenvelio.remindmeatlocation.utils.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Receiver registered for location provider changes only on API 26 and later, and only while
     * the activity is resumed; onPause and onDestroy unregister it on the same API levels.
     */
    ServiceStarter serviceStarter;
    private GoogleMap mMap;
    /**
     * Built once by getGeofencePendingIntent and then reused, so addGeoFences and
     * removeAllGeoFences refer to the same broadcast to GeofenceBroadcastReceiver.
     */
    private PendingIntent mGeofencePendingIntent;
    private GeofencingClient mGeofencingClient;
    /**
     * Geofence objects that GetAddAllGeofence builds from mGeofenceModelList and
     * getGeofencingRequest passes to Play services. While this list is empty, each usable fix in
     * setCurrentMarker starts another load, so with no stored rows every such fix reloads from the
     * database.
     */
    List<Geofence> mGeofenceList = new ArrayList<>();

    /**
     * Rows currently registered and drawn on the map. GetAddAllGeofence replaces this reference
     * with a fresh query result instead of refilling the old list.
     */
    List<GeofenceModel> mGeofenceModelList = new ArrayList<>();
    /**
     * Rows shown in the list. Adapter positions and the position extra returned by
     * ViewReminderActivity are indexes into this list. GetShowAllGeofence replaces the reference,
     * so it builds a new adapter on every run.
     */
    List<GeofenceModel> mGeofenceModelListRec = new ArrayList<>();

    List<GeofenceModelFavourite> mGeofenceModelFavourites = new ArrayList<>();

    /**
     * A zero in either coordinate means there is no usable fix yet: setCurrentMarker restarts
     * updates instead of placing the marker.
     */
    private double mCurrentLatitude = 0, mCurrentLongitude = 0;
    private Marker mCurrentMarker;
    /**
     * Decoded in initViews; each one stays null if decoding throws there.
     */
    BitmapDescriptor iconCurrentMarker, iconFenceMarker;
    /**
     * Map items keyed by geofence id. addGeoFences fills them and DeleteOneGeofence trims them, so
     * one reminder can leave the map without the others being redrawn.
     */
    private Map<Integer, Marker> markers = new HashMap<>();
    private Map<Integer, Circle> markersCircle = new HashMap<>();

    private ImageView iv_add_reminder;
    private RecyclerView rv_geofence_list;
    /**
     * Replaced on every GetShowAllGeofence run; DeleteOneGeofence and setIfFavGeoFenceExist notify
     * whichever adapter is current.
     */
    private GeofenceListAdapter geofenceListAdapter;
    private LinearLayout ll_geofence_list_header, ll_list;
    private ImageView iv_close;
    private TextView tv_go_pro;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private Dialog mBottomSheetDialog;

    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Registered with LocationProvider in initViews. Each update goes to setCurrentMarker, which
     * stops updates after a usable fix, so the marker shows a single position rather than a live
     * track.
     */
    public onLocationChangedEvent onLocationChangedEvent = new onLocationChangedEvent() {

        @Override
        public void onLocationUpdate(Location location) {
            Log.e(TAG, "onLocationUpdate: " + location.toString());
            setCurrentMarker(location);
        }

        @Override
        public void onSingleLocationUpdate(Location location) {

        }
    };

    private AdView adViewTop, adViewBottom;
    /**
     * Shared by both banner views; every callback is empty, so a load failure passes without any
     * effect.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdFailedToLoad(int i) {

        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdLeftApplication() {

        }

        @Override
        public void onAdClosed() {

        }
    };
    /**
     * Only closing the video has an effect here. The reward callback is empty, so the editor opens
     * whether or not the video was watched to the end.
     */
    private RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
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
            // Closing the video requests the next one and opens SetReminderActivity with the
            // counter at 0, the same value showRewardedVideoAdIfLoaded stored when it showed the
            // ad.
            loadRewardedVideoAd();
            startReminderActivity(0, false, null);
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
        public void onRewardedVideoAdLoaded() {

        }

        @Override
        public void onRewardedVideoCompleted() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setTransparent(this);
        Log.e(TAG, "onCreate: ");
        // The order matters: initViews uses the views found here, and setListeners needs the
        // rewarded ad instance that initViews creates.
        findViews();
        initViews();
        setListeners();
        // A fresh start from a reminder's notification opens that reminder as onNewIntent does.
        if (savedInstanceState == null) onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // A geofenceId extra opens that reminder in ViewReminderActivity under request 105, so
            // a delete or edit made there is handled by the same onActivityResult branch as a list
            // tap. The whole step sits in a try, so a malformed intent is only logged.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.containsKey("geofenceId")) {
                    startActivityForResult(new Intent(this, ViewReminderActivity.class)
                            .putExtra("geofenceId", extras.getLong("geofenceId")), 105);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void findViews() {
        iv_add_reminder = findViewById(R.id.iv_add_reminder);

        adViewTop = findViewById(R.id.adViewTop);
        adViewBottom = findViewById(R.id.adViewBottom);

        rv_geofence_list = findViewById(R.id.rv_geofence_list);

        ll_geofence_list_header = findViewById(R.id.ll_geofence_list_header);
        ll_list = findViewById(R.id.ll_list);
        iv_close = findViewById(R.id.iv_close);
        tv_go_pro = findViewById(R.id.tv_go_pro);

    }

    @Override
    public void initViews() {

        // Created here so that setListeners can attach rewardedVideoAdListener to it.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

        serviceStarter = new ServiceStarter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_geofence_list.setLayoutManager(linearLayoutManager);
        rv_geofence_list.setHasFixedSize(false);

        MobileAds.initialize(this, getResources().getString(R.string.rewarded_video_ad_id));

        // If a resource cannot be decoded, the exception is logged and that icon stays null.
        try {
            iconCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_source);
            iconFenceMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_fence_marker);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registered before the map exists; setCurrentMarker drops any update that arrives while
        // mMap is still null.
        LocationProvider.getInstance().setonLocationChangedEvent(onLocationChangedEvent);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called back once the map is available, and it starts the permission and
        // GPS checks.
        mapFragment.getMapAsync(this);

        mGeofencingClient = LocationServices.getGeofencingClient(this);

        // Same toggle as a header tap: a visible list is hidden; otherwise the rows are loaded,
        // which shows the list or, when there are none, the no-reminder dialog.
        if (ll_list.isShown()) {
            ll_list.setVisibility(View.GONE);
        } else {
            new GetShowAllGeofence().execute();
        }
    }

    @Override
    public void setListeners() {
        iv_add_reminder.setOnClickListener(this);

        adViewTop.setAdListener(adListener);
        adViewBottom.setAdListener(adListener);

        mRewardedVideoAd.setRewardedVideoAdListener(rewardedVideoAdListener);

        ll_geofence_list_header.setOnClickListener(this);

        iv_close.setOnClickListener(this);
        tv_go_pro.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_add_reminder) {
            // Opens the reminder editor directly and stores the counter plus one; for example a
            // stored 1 becomes 2. This path never shows the rewarded video.
            startReminderActivity((Preferences.getInt("key_set_remind_open_count") + 1), false, null);
        } else if (id == R.id.iv_close) {
            ll_list.setVisibility(View.GONE);
        } else if (id == R.id.ll_geofence_list_header) {
            // A visible list is hidden. A hidden one is reloaded from the database rather than
            // just shown, so it reflects rows changed since the last load.
            if (ll_list.isShown()) {
                ll_list.setVisibility(View.GONE);
            } else {
                new GetShowAllGeofence().execute();
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored first, because setCurrentMarker ignores fixes while mMap is null. Then
        // the same chain used elsewhere runs: without permission, explain and ask; without GPS,
        // ask for it to be enabled; otherwise start updates.
        mMap = googleMap;
        if (!LocationProvider.getInstance().checkLocationPermission(this)) {
            setLocationDialog();
        } else {
            if (!LocationProvider.getInstance().checkGpsEnable(this)) {
                LocationProvider.getInstance().startGpsFromSetting(this);
            } else {
                LocationProvider.getInstance().startLocationUpdates();
            }
        }
    }

    public void setLocationDialog() {
        // Explains why location is collected before permission is asked. The dialog cannot be
        // cancelled, so the user must press OK, which checks permission and GPS again because
        // either may have changed while the dialog was open. The permission answer arrives in
        // onRequestPermissionsResult.
        final Dialog itemDialog = new Dialog(this);
        itemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        itemDialog.setCancelable(false);
        itemDialog.setContentView(R.layout.custom_location_dialog);
        TextView txtMesage = itemDialog.findViewById(R.id.txtMesage);
        TextView txtOk = itemDialog.findViewById(R.id.txtOk);
        txtMesage.setText("This app collects location data to enable geo-fencing & remind you task at a location even when the app is closed or not in use.");
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LocationProvider.getInstance().checkLocationPermission(MainActivity.this)) {
                    LocationProvider.getInstance().requestLocationPermission(MainActivity.this);
                } else {
                    if (!LocationProvider.getInstance().checkGpsEnable(MainActivity.this)) {
                        LocationProvider.getInstance().startGpsFromSetting(MainActivity.this);
                    } else {
                        LocationProvider.getInstance().startLocationUpdates();
                    }
                }
                itemDialog.dismiss();
            }
        });
        itemDialog.show();
    }

    private void setCurrentMarker(Location location) {
        if (mMap == null) return;
        // Updates stop on every fix. They start again only when the fix has a zero coordinate, or
        // through the permission and GPS paths.
        LocationProvider.getInstance().stopLocationUpdates();
        mCurrentLatitude = location.getLatitude();
        mCurrentLongitude = location.getLongitude();
        LatLng latLng = new LatLng(mCurrentLatitude, mCurrentLongitude);
        // Both coordinates must be non-zero. A fix with either one exactly 0 counts as missing,
        // and updates are started again.
        if (mCurrentLatitude != 0 && mCurrentLongitude != 0) {
            // Only one current-position marker exists; later fixes move it.
            if (mCurrentMarker == null) {
                mCurrentMarker = mMap.addMarker(new MarkerOptions().position(latLng).icon(iconCurrentMarker));
            } else {
                mCurrentMarker.setPosition(latLng);
            }
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latLng)      // Sets the center of the map to location user
                    .zoom(16)                   // Sets the zoom
                    .bearing(360)                // Sets the orientation of the camera to north
                    .tilt(0)                   // Sets the tilt of the camera to 0 degrees
                    .build();                   // Creates a CameraPosition from the builder
            // Camera errors are only logged, so the geofence load below still runs.
            try {
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Fences are loaded and registered on the first usable fix. Once mGeofenceList holds
            // entries, later fixes only move the marker and the camera.
            if (mGeofenceList.size() == 0) {
                new GetAddAllGeofence().execute();
            }

        } else {
            LocationProvider.getInstance().startLocationUpdates();
        }
    }

    /**
     * The listed device hashes receive test ads instead of live ones; all other devices get live
     * banners. loadBottomBanner builds the same request for the lower view.
     */
    private void loadTopBanner() {
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("A7A4A02752BFC692398F2BC0B5DB2751")
                .addTestDevice("2C2D386EE3388ABE1CE547C337EE4F7D")
                .addTestDevice("91F41643A8BDC31743D0FD1345144810")
                .addTestDevice("4ABC2D80B4EF4611C8B18FFCFDDE7BE4")
                .build();
        adViewTop.loadAd(request);
    }

    private void loadBottomBanner() {
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("A7A4A02752BFC692398F2BC0B5DB2751")
                .addTestDevice("2C2D386EE3388ABE1CE547C337EE4F7D")
                .addTestDevice("91F41643A8BDC31743D0FD1345144810")
                .addTestDevice("4ABC2D80B4EF4611C8B18FFCFDDE7BE4")
                .build();
        adViewBottom.loadAd(request);
    }

    private void loadRewardedVideoAd() {
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("91F41643A8BDC31743D0FD1345144810")
                .addTestDevice("2C2D386EE3388ABE1CE547C337EE4F7D")
                .addTestDevice("4ABC2D80B4EF4611C8B18FFCFDDE7BE4")
                .addTestDevice("91F41643A8BDC31743D0FD1345144810")
                .build();
        // Uses the ad unit id from resources; the load outcome arrives at rewardedVideoAdListener.
        mRewardedVideoAd.loadAd(getResources().getString(R.string.rewarded_video_ad_id),
                request);
    }

    private void showRewardedVideoAdIfLoaded() {
        // If a video is ready, it is shown and the counter is reset to 0; the editor then opens
        // from onRewardedVideoAdClosed. Otherwise the next video is requested and the editor opens
        // at once with the counter unchanged, so with a stored 2 the next yes in the no-reminder
        // dialog tries the video again.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
            Preferences.setInt("key_set_remind_open_count", 0);
        } else {
            loadRewardedVideoAd();
            startReminderActivity(Preferences.getInt("key_set_remind_open_count"), false, null);
        }
    }

    @Override
    public void onPause() {
        // Ad views and the rewarded video pause with the activity. On API 26 and later, the
        // receiver registered in onResume is removed; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, and the catch logs it.
        try {
            if (adViewTop != null) {
                adViewTop.pause();
            }
            if (adViewBottom != null) {
                adViewBottom.pause();
            }
            if (mRewardedVideoAd != null) {
                mRewardedVideoAd.pause(this);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                unregisterReceiver(serviceStarter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers serviceStarter for android.location.PROVIDERS_CHANGED only while the activity
        // is resumed, pairing with the unregister in onPause.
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
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                registerReceiver(serviceStarter, new IntentFilter("android.location.PROVIDERS_CHANGED"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Listeners are detached as the ads are destroyed. The receiver unregister is the last
        // step in the try, so if it throws because onPause already removed the receiver, no other
        // step is skipped.
        try {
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
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                unregisterReceiver(serviceStarter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void startReminderActivity(int remind_open, boolean toEdit, GeofenceModel geofenceModel) {
        // The counter is stored before launching so later reads of key_set_remind_open_count see
        // it. The editor gets is_to_edit and the model to edit, which is null for a new reminder,
        // and its result returns under request 102.
        Preferences.setInt("key_set_remind_open_count", remind_open);
        startActivityForResult(new Intent(this, SetReminderActivity.class)
                .putExtra("is_to_edit", toEdit)
                .putExtra("geofence_model", geofenceModel), 102);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // If all location permissions are granted, continue with the GPS check and location updates.
        switch (requestCode) {
            case 34:
                // Starts as true only for a non-empty result, so an interrupted request with no
                // grant results counts as denied; any single denial also clears it.
                boolean isAllGranted = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }
                if (isAllGranted) {
                    if (!LocationProvider.getInstance().checkGpsEnable(MainActivity.this)) {
                        LocationProvider.getInstance().startGpsFromSetting(MainActivity.this);
                    } else {
                        LocationProvider.getInstance().startLocationUpdates();
                    }
                } else {
                    // On denial, a dialog that cannot be cancelled explains the need, and its OK
                    // button finishes the activity.
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered);
                    builder.setCancelable(false);
                    builder.setMessage("Please allow app to access this device location to work app properly.")
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request 1: RESULT_OK starts location updates and RESULT_CANCELED finishes the
            // activity; other result codes are ignored.
            if (requestCode == 1) {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        LocationProvider.getInstance().startLocationUpdates();
                        break;
                    case Activity.RESULT_CANCELED:
                        finish();
                        break;
                    default:
                        break;
                }
            }
            if (requestCode == 102 && resultCode == RESULT_OK && data != null) {
                // Request 102: the saved reminder is rebuilt from the editor's extras. Missing
                // extras fall back to a radius of 100, an enter transition and coordinates of 0.
                // Expiry is always NEVER_EXPIRE and the favourite flag is always false.
                GeofenceModel geofenceModel = new GeofenceModel();
                geofenceModel.setLatitude(data.getDoubleExtra("lat", 0.0));
                geofenceModel.setLongitude(data.getDoubleExtra("lng", 0.0));
                geofenceModel.setRadius(data.getIntExtra("selected_radius", 100));
                geofenceModel.setExpire_time(Geofence.NEVER_EXPIRE);
                geofenceModel.setTransition_type(data.getIntExtra("geofence_transition_type", Geofence.GEOFENCE_TRANSITION_ENTER));
                geofenceModel.setPlace_name(data.getStringExtra("selected_place_name"));
                geofenceModel.setRemind_me_about(data.getStringExtra("remind_me_about"));
                geofenceModel.setReminder_image_attachment(data.getStringExtra("reminder_attach_image"));
                geofenceModel.setReminder_note(data.getStringExtra("reminder_note"));

                geofenceModel.setAnytime(data.getBooleanExtra("reminder_anytime", false));
                geofenceModel.setStart_date(data.getLongExtra("reminder_start_date", 0));
                geofenceModel.setEnd_date(data.getLongExtra("reminder_end_date", 0));
                geofenceModel.setRepeat(data.getBooleanExtra("reminder_days", false));
                geofenceModel.setRepeat_days(data.getStringExtra("reminder_is_notified_once"));
                geofenceModel.setStatus(data.getStringExtra("reminder_status"));
                geofenceModel.setIs_favourite(false);

                // A geofenceId extra marks an edit of an existing row; without it a new row is
                // inserted.
                if (data.hasExtra("geofenceId")) {
                    geofenceModel.setGeofenceId(data.getIntExtra("geofenceId", 0));
                    new UpdateGeofence(geofenceModel).execute();
                } else {
                    new InsertGeofence(geofenceModel).execute();
                }
                // execute() runs AsyncTasks one at a time in queue order, so this load reads the
                // database only after the insert or update above has written.
                new GetShowAllGeofence().execute();

            }
            // Request 105 carries an action extra. If it is absent, getStringExtra returns null,
            // equalsIgnoreCase throws, and the catch drops the whole result.
            if (requestCode == 105 && resultCode == RESULT_OK && data != null) {
                if (data.getStringExtra("action").equalsIgnoreCase("action_delete")) {
                    if (data.hasExtra("position")) {
                        if (data.getIntExtra("position", -1) != -1) {
                            // With a position, the row is taken from the displayed list at that
                            // index. Its id, as a string, is the request id passed to
                            // removeGeofences.
                            ArrayList<String> removalList = new ArrayList<>();
                            removalList.add(mGeofenceModelListRec.get(data.getIntExtra("position", -1)).getGeofenceId() + "");
                            removeOneGeoFence(removalList, mGeofenceModelListRec.get(data.getIntExtra("position", -1)), data.getIntExtra("position", -1));
                        }
                    } else if (data.hasExtra("geofenceId")) {
                        ArrayList<String> removalList = new ArrayList<>();
                        removalList.add(data.getIntExtra("geofenceId", -1) + "");
                        // The row is deleted by its id; the list entry is trimmed at its index,
                        // or not at all when it is not listed (-1).
                        GeofenceModel geofenceModel = new GeofenceModel();
                        geofenceModel.setGeofenceId(data.getIntExtra("geofenceId", -1));
                        int pos = -1;
                        // Every entry is scanned, so if several share the id the last index wins;
                        // with no match, pos stays -1.
                        for (int i = 0; i < mGeofenceModelListRec.size(); i++) {
                            if (mGeofenceModelListRec.get(i).getGeofenceId() == geofenceModel.getGeofenceId()) pos = i;
                        }
                        removeOneGeoFence(removalList, geofenceModel, pos);
                    }
                }
                // action_edit rebuilds the reminder exactly as request 102 does and saves it the
                // same way, as an update when an id is present.
                if (data.getStringExtra("action").equalsIgnoreCase("action_edit")) {
                    GeofenceModel geofenceModel = new GeofenceModel();
                    geofenceModel.setLatitude(data.getDoubleExtra("lat", 0.0));
                    geofenceModel.setLongitude(data.getDoubleExtra("lng", 0.0));
                    geofenceModel.setRadius(data.getIntExtra("selected_radius", 100));
                    geofenceModel.setExpire_time(Geofence.NEVER_EXPIRE);
                    geofenceModel.setTransition_type(data.getIntExtra("geofence_transition_type", Geofence.GEOFENCE_TRANSITION_ENTER));
                    geofenceModel.setPlace_name(data.getStringExtra("selected_place_name"));
                    geofenceModel.setRemind_me_about(data.getStringExtra("remind_me_about"));
                    geofenceModel.setReminder_image_attachment(data.getStringExtra("reminder_attach_image"));
                    geofenceModel.setReminder_note(data.getStringExtra("reminder_note"));

                    geofenceModel.setAnytime(data.getBooleanExtra("reminder_anytime", false));
                    geofenceModel.setStart_date(data.getLongExtra("reminder_start_date", 0));
                    geofenceModel.setEnd_date(data.getLongExtra("reminder_end_date", 0));
                    geofenceModel.setRepeat(data.getBooleanExtra("reminder_days", false));
                    geofenceModel.setRepeat_days(data.getStringExtra("reminder_is_notified_once"));
                    geofenceModel.setStatus(data.getStringExtra("reminder_status"));
                    geofenceModel.setIs_favourite(false);

                    if (data.hasExtra("geofenceId")) {
                        geofenceModel.setGeofenceId(data.getIntExtra("geofenceId", 0));
                        new UpdateGeofence(geofenceModel).execute();
                    } else {
                        new InsertGeofence(geofenceModel).execute();
                    }
                    new GetShowAllGeofence().execute();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isGooglePlayServicesAvailable() {
        // Returns true only for ConnectionResult.SUCCESS. The success message is logged only when
        // debug logging is enabled for TAG.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (ConnectionResult.SUCCESS == status) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Google Play services is available.");
            }
            return true;
        } else {
            Log.e(TAG, "Google Play services is unavailable.");
            return false;
        }
    }

    private GeofencingRequest getGeofencingRequest() {
        Log.e(TAG, "getGeofencingRequest: ");
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // With INITIAL_TRIGGER_ENTER, a fence that already contains the device fires an enter
        // alert as soon as it is added.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER); // Set initial trigger listener
        builder.addGeofences(mGeofenceList);
        return builder.build();
    }

    private PendingIntent getGeofencePendingIntent() {
        if (mGeofencePendingIntent != null) {
            return mGeofencePendingIntent;
        }
        // Uses request code 0 and FLAG_UPDATE_CURRENT. Caching keeps one PendingIntent, which
        // removeAllGeoFences needs in order to remove every fence added here.
        mGeofencePendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, GeofenceBroadcastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        return mGeofencePendingIntent;
    }

    @SuppressLint("MissingPermission")
    private void addGeoFences() {
        // Without fine location permission, the fences are not registered and nothing is drawn; no
        // message is shown.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Listeners registered with the activity are removed when it stops, so a result that
        // arrives after that is dropped.
        mGeofencingClient.addGeofences(getGeofencingRequest(), getGeofencePendingIntent()).addOnSuccessListener(this, new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e(TAG, "onSuccess: ");
                if (mMap == null) return;
                // Markers and circles are keyed by geofence id, so DeleteOneGeofence can remove
                // exactly the items drawn for a deleted row. The set drawn before is cleared first,
                // since every reminder is drawn again here.
                for (Marker old : markers.values()) old.remove();
                for (Circle old : markersCircle.values()) old.remove();
                for (int i = 0; i < mGeofenceModelList.size(); i++) {
                    Marker marker = mMap.addMarker(new MarkerOptions().position(new LatLng(mGeofenceModelList.get(i).getLatitude(), mGeofenceModelList.get(i).getLongitude())).icon(iconFenceMarker));
                    markers.put(mGeofenceModelList.get(i).getGeofenceId(), marker);
                    Circle circle = mMap.addCircle(new CircleOptions()
                            .center(marker.getPosition())
                            .strokeColor(getResources().getColor(R.color.circle_border))
                            .fillColor(getResources().getColor(R.color.circle_fill))
                            .radius(mGeofenceModelList.get(i).getRadius()));
                    markersCircle.put(mGeofenceModelList.get(i).getGeofenceId(), circle);
                }
            }
        }).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                Log.e(TAG, "onFailure: " + e.getMessage());
                // Reads the location mode, defaulting to 0, only to log which mode was active when
                // registration failed.
                int location_mode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE, 0);
                switch (location_mode) {
                    case Settings.Secure.LOCATION_MODE_HIGH_ACCURACY:
                        //"High accuracy"
                        Log.e(TAG, "onFailure: High accuracy. Uses GPS, Wi-Fi, and mobile networks to determine location");
                        break;
                    case Settings.Secure.LOCATION_MODE_SENSORS_ONLY:
                        //"Device only"
                        Log.e(TAG, "onFailure: Device only. Uses GPS to determine location");
                        break;
                    case Settings.Secure.LOCATION_MODE_BATTERY_SAVING:
                        //"Battery saving"
                        Log.e(TAG, "onFailure: Battery saving. Uses Wi-Fi and mobile networks to determine location");
                        break;
                    case Settings.Secure.LOCATION_MODE_OFF:
                        break;
                    default:
                        break;
                }
                // The exception message is searched for status codes: 1000 opens the location
                // settings dialog, and 1001 shows the reminder_exceed_msg toast. Any other failure
                // is only logged.
                if (e.getMessage().contains("1000")) {
                    showLocationSettingsDialog();
                }
                if (e.getMessage().contains("1001")) {
                    Toast.makeText(getApplicationContext(), R.string.reminder_exceed_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void showLocationSettingsDialog() {
        // A cancellable dialog with a transparent window background. OK closes it and opens the
        // system location source settings. show() is wrapped so that a failure to display is only
        // logged.
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_dialog);
        TextView txtOk = dialog.findViewById(R.id.txtOk);
        TextView txtTitle = dialog.findViewById(R.id.title);
        TextView txtMesage = dialog.findViewById(R.id.description);
        txtOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        try {
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void removeAllGeoFences() {
        // Removes every fence registered through the shared PendingIntent. Both outcomes are only
        // logged, and the map is left as it is.
        mGeofencingClient.removeGeofences(getGeofencePendingIntent()).addOnSuccessListener(this, new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e(TAG, "onSuccess: removeGeofences");
            }
        }).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "onFailure: removeGeofences");
            }
        });
    }

    private void removeOneGeoFence(ArrayList<String> removalList, GeofenceModel geofenceModel, int pos) {

        // The fence is removed from Play services first. Only on success does DeleteOneGeofence
        // delete the row and the map and list items; on failure the reminder stays in the database
        // and on screen.
        mGeofencingClient.removeGeofences(removalList)
                .addOnSuccessListener(this, new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.e(TAG, "onSuccess: removeGeofences one ");
                        new DeleteOneGeofence(geofenceModel, pos).execute();
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e(TAG, "onFailure: removeGeofences one ");
                    }
                });
    }


    public void showNoReminderYet() {

        // Shown by GetShowAllGeofence when the database holds no reminders. It cannot be dismissed
        // without pressing one of its buttons.
        View view = getLayoutInflater().inflate(R.layout.dialog_no_reminder, null);
        TextView tv_yes = view.findViewById(R.id.tv_yes);
        TextView tv_not_now = view.findViewById(R.id.tv_not_now);
        mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(false);
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                // Acts only while the list is hidden. Each yes stores the counter plus one until
                // it reaches 2. For example, starting at 0, yes stores 1, then 2, and the third
                // yes goes to showRewardedVideoAdIfLoaded instead.
                if (!ll_list.isShown()) {
                    if (Preferences.getInt("key_set_remind_open_count") == 2) {
                        showRewardedVideoAdIfLoaded();
                    } else {
                        startReminderActivity((Preferences.getInt("key_set_remind_open_count") + 1), false, null);
                    }
                }
            }
        });
        tv_not_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });
        mBottomSheetDialog.show();
    }

    @SuppressLint("StaticFieldLeak")
    private class InsertGeofence extends AsyncTask<Void, Void, Long> {

        private GeofenceModel geofenceModel;

        public InsertGeofence(GeofenceModel geofenceModel) {
            this.geofenceModel = geofenceModel;
        }
        @Override
        protected Long doInBackground(Void... voids) {
            // Returns the new row id, or -1 when the insert throws.
            long id = -1;
            try {
                id = DatabaseClient.getInstance(MainActivity.this).getAppDatabase()
                        .geofenceDao()
                        .insertGeoFence(geofenceModel);
                Log.e(TAG, "doInBackground: " + id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return id;
        }

        @Override
        protected void onPostExecute(Long id) {
            super.onPostExecute(id);
            // A successful insert opens the new reminder in ViewReminderActivity under request
            // 105. Fences are reloaded whether or not the insert succeeded.
            if (id != -1) {
                startActivityForResult(new Intent(MainActivity.this, ViewReminderActivity.class)
                        .putExtra("geofenceId", id), 105);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
            new GetAddAllGeofence().execute();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class UpdateGeofence extends AsyncTask<Void, Void, Void> {

        private GeofenceModel geofenceModel;

        public UpdateGeofence(GeofenceModel geofenceModel) {
            this.geofenceModel = geofenceModel;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                DatabaseClient.getInstance(MainActivity.this).getAppDatabase()
                        .geofenceDao()
                        .updateGeofence(geofenceModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Re-registers all fences so the edited coordinates, radius and transition take
            // effect.
            new GetAddAllGeofence().execute();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class GetAddAllGeofence extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mGeofenceList.clear();
            mGeofenceModelList.clear();
            removeAllGeoFences();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Replaces the list reference on the background thread; the list cleared in
            // onPreExecute is discarded.
            mGeofenceModelList = DatabaseClient.getInstance(MainActivity.this).getAppDatabase()
                    .geofenceDao()
                    .getAllGeofence();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            for (int i = 0; i < mGeofenceModelList.size(); i++) {
                mGeofenceList.add(mGeofenceModelList.get(i).toGeofence());
            }
            if (mGeofenceList.size() > 0) {
                addGeoFences();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class GetShowAllGeofence extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mGeofenceModelListRec.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            mGeofenceModelListRec = DatabaseClient.getInstance(MainActivity.this).getAppDatabase()
                    .geofenceDao()
                    .getAllGeofence();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mGeofenceModelListRec.size() > 0) {
                ll_list.setVisibility(View.VISIBLE);

                geofenceListAdapter = new GeofenceListAdapter(mGeofenceModelListRec, MainActivity.this, new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        int id = view.getId();
                        // Details opens the reminder together with its position, so the result
                        // comes back on the position branch of request 105.
                        if (id == R.id.ll_reminder_details) {
                            startActivityForResult(new Intent(MainActivity.this, ViewReminderActivity.class)
                                    .putExtra("geofence_model", mGeofenceModelListRec.get(position))
                                    .putExtra("position", position), 105);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else if (id == R.id.iv_delete) {
                            // Deletes straight from the list, through the same removal path as a
                            // delete made in ViewReminderActivity.
                            ArrayList<String> removalList = new ArrayList<>();
                            removalList.add(mGeofenceModelListRec.get(position).getGeofenceId() + "");
                            removeOneGeoFence(removalList, mGeofenceModelListRec.get(position), position);
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }

                    @Override
                    public void onItemEditClick(View view, int position) {
                        // Edits keep the counter unchanged and pass the selected model with
                        // is_to_edit set.
                        startReminderActivity(Preferences.getInt("key_set_remind_open_count"), true, mGeofenceModelListRec.get(position));
                    }

                    @Override
                    public void onItemFavoriteClick(View view, int position) {
                        // Both branches run the same task: the toggle direction comes from whether
                        // a favourite row already exists at these coordinates, not from the
                        // checkbox state.
                        CheckBox cb_favUnfav = view.findViewById(R.id.cb_favUnfav);
                        if (cb_favUnfav.isChecked()) {
                            new checkFavGeoFenceExist(mGeofenceModelListRec.get(position), position).execute();
                        } else {
                            new checkFavGeoFenceExist(mGeofenceModelListRec.get(position), position).execute();
                        }
                    }
                });
                rv_geofence_list.setAdapter(geofenceListAdapter);

                new setIfFavGeoFenceExist().execute();
            } else {
                showNoReminderYet();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class DeleteOneGeofence extends AsyncTask<Void, Void, Integer> {

        GeofenceModel geofenceModel;
        int position;

        public DeleteOneGeofence(GeofenceModel geofenceModel, int position) {
            this.geofenceModel = geofenceModel;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return DatabaseClient.getInstance(MainActivity.this).getAppDatabase()
                    .geofenceDao()
                    .deleteGeoFence(geofenceModel);
        }

        @Override
        protected void onPostExecute(Integer id) {
            super.onPostExecute(id);
            Log.e(TAG, "onPostExecute: " + id);
            try {
                if (id == 1) {
                    if (markers.containsKey(geofenceModel.getGeofenceId())) {
                        markers.get(geofenceModel.getGeofenceId()).remove();
                        markers.remove(geofenceModel.getGeofenceId());
                    }
                    if (markersCircle.containsKey(geofenceModel.getGeofenceId())) {
                        markersCircle.get(geofenceModel.getGeofenceId()).remove();
                        markersCircle.remove(geofenceModel.getGeofenceId());
                    }
                    // A position of -1 makes remove throw. The catch then skips the adapter
                    // refresh and the empty check, while the map items above are already gone.
                    mGeofenceModelListRec.remove(position);
                    geofenceListAdapter.notifyDataSetChanged();

                    // Hides the list once its last entry has been deleted.
                    if (mGeofenceModelListRec.size() == 0) {
                        ll_list.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class InsertFavGeofence extends AsyncTask<Void, Void, Long> {

        private GeofenceModel geofenceModel;

        public InsertFavGeofence(GeofenceModel geofenceModel) {
            this.geofenceModel = geofenceModel;
        }

        @Override
        protected Long doInBackground(Void... voids) {
            GeofenceModelFavourite geofenceModelFavourite = new GeofenceModelFavourite();
            geofenceModelFavourite.setLatitude(geofenceModel.getLatitude());
            geofenceModelFavourite.setLongitude(geofenceModel.getLongitude());
            geofenceModelFavourite.setRadius(geofenceModel.getRadius());
            geofenceModelFavourite.setExpire_time(geofenceModel.getExpire_time());
            geofenceModelFavourite.setTransition_type(geofenceModel.getTransition_type());
            geofenceModelFavourite.setPlace_name(geofenceModel.getPlace_name());
            geofenceModelFavourite.setRemind_me_about(geofenceModel.getRemind_me_about());
            geofenceModelFavourite.setReminder_note(geofenceModel.getReminder_note());

            geofenceModelFavourite.setAnytime(geofenceModel.isAnytime());
            geofenceModelFavourite.setStart_date(geofenceModel.getStart_date());
            geofenceModelFavourite.setEnd_date(geofenceModel.getEnd_date());
            geofenceModelFavourite.setRepeat(geofenceModel.isRepeat());

            geofenceModelFavourite.setIs_favourite(true);

            return DatabaseClient.getInstance(MainActivity.this).getAppDatabase()
                    .geofenceDao()
                    .insertFavGeoFence(geofenceModelFavourite);
        }

        @Override
        protected void onPostExecute(Long id) {
            super.onPostExecute(id);
            Log.e(TAG, "onPostExecute: record_id " + id);
            if (id != -1) {
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class DeleteOneGeofenceFavorite extends AsyncTask<Void, Void, Integer> {

        GeofenceModelFavourite geofenceModelFavourite;
        int position;

        public DeleteOneGeofenceFavorite(GeofenceModelFavourite geofenceModelFavourite, int position) {
            this.geofenceModelFavourite = geofenceModelFavourite;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return DatabaseClient.getInstance(MainActivity.this).getAppDatabase()
                    .geofenceDao()
                    .deleteFavGeoFence(geofenceModelFavourite);
        }

        @Override
        protected void onPostExecute(Integer id) {
            super.onPostExecute(id);
            Log.e(TAG, "onPostExecute: " + id);
            try {
                if (id == 1) {
                    if (mGeofenceModelListRec.size() == 0) {
                        ll_list.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class setIfFavGeoFenceExist extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            boolean isFav = false;
            for (int i = 0; i < mGeofenceModelListRec.size(); i++) {
                isFav = DatabaseClient.getInstance(MainActivity.this).getAppDatabase()
                        .geofenceDao()
                        .checkIfFavGeoFenceExist(mGeofenceModelListRec.get(i).getLatitude(), mGeofenceModelListRec.get(i).getLongitude());
                mGeofenceModelListRec.get(i).setIs_favourite(isFav);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                geofenceListAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class checkFavGeoFenceExist extends AsyncTask<Void, Void, GeofenceModelFavourite> {
        GeofenceModel geofenceModel;
        int position;

        public checkFavGeoFenceExist(GeofenceModel geofenceModel, int position) {
            this.geofenceModel = geofenceModel;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected GeofenceModelFavourite doInBackground(Void... voids) {
            GeofenceModelFavourite geofenceModelFavourite = null;
            try {
                geofenceModelFavourite = DatabaseClient.getInstance(MainActivity.this).getAppDatabase()
                        .geofenceDao()
                        .checkFavGeoFenceExist(geofenceModel.getLatitude(), geofenceModel.getLongitude());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return geofenceModelFavourite;
        }

        @Override
        protected void onPostExecute(GeofenceModelFavourite geofenceModelFavourite) {
            super.onPostExecute(geofenceModelFavourite);
            try {
                if (geofenceModelFavourite != null) {
                    new DeleteOneGeofenceFavorite(geofenceModelFavourite, position).execute();
                } else {
                    new InsertFavGeofence(geofenceModel).execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
