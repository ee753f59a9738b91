/*
 * Lets the user edit a saved favourite place by changing its name and its position on a map. The
 * place arrives as a serialized model in the launching intent. When the map fragment reports
 * ready, the model's coordinates place a draggable marker with a circle of the stored radius
 * around it. Dragging the marker updates the selected coordinates and reverse-geocodes the drop
 * point into the name field on a background thread. Save checks the name and coordinates, copies
 * them into the same model and writes it through the database DAO on an AsyncTask, returning
 * RESULT_OK on success.
 */
package com.fenvelio.remindmeatlocation.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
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
import com.fenvelio.remindmeatlocation.R;
import com.fenvelio.remindmeatlocation.database.DatabaseClient;
import com.fenvelio.remindmeatlocation.database.GeofenceModelFavourite;
import com.fenvelio.remindmeatlocation.utils.PearlTextUtils;
import com.fenvelio.remindmeatlocation.utils.ProgressDialogHelper;
import com.fenvelio.remindmeatlocation.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EditFavPlaceActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener {

    private static final String TAG = EditFavPlaceActivity.class.getSimpleName();
    private ImageView ivBack;
    private TextView tv_save;
    private AdView adViewTop;
    private LinearLayout llTopContent;
    private EditText edt_place_name;
    private AdView adViewBottom;
    private GoogleMap mMap;
    private Marker mSelectedMarker;
    /**
     * A coordinate of 0.0 means no location is chosen: onMapReady and setMarker draw only when
     * both are non-zero, and checkValidation rejects either being zero.
     */
    private double mSelectedLatitude = 0.0;
    private double mSelectedLongitude = 0.0;
    private String mSelectedPlaceName = "";
    private ProgressDialogHelper progressDialogHelper;
    /**
     * Decoded once in initViews and reused each time setMarker adds the marker.
     */
    BitmapDescriptor iconFenceMarker;
    /**
     * Created by the first setOrMoveCircle call and only recentred afterwards.
     */
    Circle mSelectedcircle;

    /**
     * The favourite being edited, read from the intent extra "geofence_model"; save mutates this
     * object and passes it to UpdateGeofence.
     */
    GeofenceModelFavourite geofenceModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_fav_place);
        // The three BaseActivity hooks run in this order because initViews and setListeners use
        // the views that findViews looks up.
        findViews();
        initViews();
        setListeners();
    }

    @Override
    public void findViews() {
        ivBack = findViewById(R.id.iv_back);
        tv_save = findViewById(R.id.tv_save);

        adViewTop = findViewById(R.id.adViewTop);
        llTopContent = findViewById(R.id.ll_top_content);
        edt_place_name = findViewById(R.id.edt_place_name);

        adViewBottom = findViewById(R.id.adViewBottom);

    }

    @Override
    public void initViews() {
        progressDialogHelper = new ProgressDialogHelper(this);

        iconFenceMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_fence_marker);


        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady places the marker from mSelectedLatitude and mSelectedLongitude, which the
        // block below fills from the intent; with no model they stay 0.0 and no marker is drawn.
        mapFragment.getMapAsync(this);

        loadTopBanner();
        loadBottomBanner();
        // Any failure reading the extra is printed and ignored, leaving geofenceModel null and
        // both coordinates at 0.0.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                geofenceModel = (GeofenceModelFavourite) bundle.getSerializable("geofence_model");
                if (geofenceModel != null) {
                    mSelectedLatitude = geofenceModel.getLatitude();
                    mSelectedLongitude = geofenceModel.getLongitude();
                    edt_place_name.setText(geofenceModel.getPlace_name());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListeners() {
        ivBack.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        // Both banners share one listener whose callbacks do nothing.
        adViewTop.setAdListener(adListener);
        adViewBottom.setAdListener(adListener);
    }

    @Override
    public void onMapReady(GoogleMap mMap) {
        this.mMap = mMap;
        this.mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
            }

            @Override
            public void onMarkerDrag(Marker marker) {
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // The circle reads the marker's position directly, so it does not depend on the
                // two fields set just below.
                setOrMoveCircle();
                mSelectedLatitude = marker.getPosition().latitude;
                mSelectedLongitude = marker.getPosition().longitude;
                // A successful lookup replaces whatever is in the place name field with the joined
                // address lines of the dropped position. The lookup may wait on the network, so it
                // runs on a background thread.
                final LatLng position = marker.getPosition();
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        getAddressFromLatLng(position);
                    }
                });
            }
        });

        // Restores the stored place on map load; for example a favourite at 48.85, 2.35 gets a
        // marker, circle and camera move there.
        if (mSelectedLatitude != 0.0 && mSelectedLongitude != 0.0) {
            Location location = new Location("APPROXIMATE");
            location.setLatitude(mSelectedLatitude);
            location.setLongitude(mSelectedLongitude);
            setMarker(location);
        }
    }

    /**
     * Does nothing until the map exists. It copies the location into the selected fields, then
     * adds a draggable marker on the first call and moves it on later calls.
     */
    private void setMarker(Location location) {
        if (mMap == null) {
            return;
        }
        mSelectedLatitude = location.getLatitude();
        mSelectedLongitude = location.getLongitude();

        LatLng latLng = new LatLng(mSelectedLatitude, mSelectedLongitude);

        if (mSelectedLatitude != 0.0 && mSelectedLongitude != 0.0) {
            if (mSelectedMarker == null) {
                mSelectedMarker = mMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .draggable(true).icon(iconFenceMarker));
            } else {
                mSelectedMarker.setPosition(latLng);
            }
            // Safe to call here because the branch above has just set mSelectedMarker.
            setOrMoveCircle();

            // A bearing of 360 points north, the same as 0. Zoom 16 frames the circle around the
            // point.
            CameraPosition cameraPOS = new CameraPosition.Builder().target(latLng)
                    .zoom(16.0f)
                    .bearing(360)
                    .tilt(0.0f)
                    .build();
            try {
                // A failed camera animation is printed and swallowed, so the marker and circle
                // stay on the map.
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPOS));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * This requires mSelectedMarker to be non-null. The circle is added once with the place's
     * stored radius and only recentred on later calls.
     */
    public void setOrMoveCircle() {
        try {
            if (mSelectedcircle == null) {
                {
                    // CircleOptions takes its radius in metres, so the stored radius is drawn at
                    // that size around the marker.
                    mSelectedcircle = mMap.addCircle(new CircleOptions()
                            .center(mSelectedMarker.getPosition())
                            .strokeColor(getResources().getColor(R.color.circle_border))
                            .fillColor(getResources().getColor(R.color.circle_fill))
                            .radius(geofenceModel.getRadius()));
                }
            } else {
                // Only the centre moves; the radius set when the circle was added is kept.
                mSelectedcircle.setCenter(mSelectedMarker.getPosition());
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_save:

                // When validation passes, the current name and latest coordinates are written into
                // the model before the update task starts; when it fails, a toast is shown and
                // nothing changes.
                if (checkValidation()) {
                    geofenceModel.setPlace_name(edt_place_name.getText().toString());
                    geofenceModel.setLatitude(mSelectedLatitude);
                    geofenceModel.setLongitude(mSelectedLongitude);
                    new UpdateGeofence(geofenceModel).execute();
                }
                break;

            default:
                break;
        }

    }

    public boolean checkValidation() {
        // Trimming first means a name made only of spaces counts as blank.
        if (PearlTextUtils.isBlank(edt_place_name.getText().toString().trim())) {
            Utils.showToastMsg(EditFavPlaceActivity.this, "Please enter place name");
            return false;
        } else if (mSelectedLatitude == 0) {
            Utils.showToastMsg(EditFavPlaceActivity.this, "Please select location");
            return false;
        } else if (mSelectedLongitude == 0) {
            Utils.showToastMsg(EditFavPlaceActivity.this, "Please select location");
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit transition with the slide-in-left, slide-out-right pair.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        finish();
    }


    /**
     * Ad listener for ads
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {

        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdLeftApplication() {

        }
    };


    private void loadTopBanner() {

        // The bottom banner builds an identical request.
        AdRequest adRequest = new AdRequest.Builder()
                // Check the LogCat to get your test device ID
                .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                .build();
        adViewTop.loadAd(adRequest);
    }

    private void loadBottomBanner() {

        AdRequest adRequest = new AdRequest.Builder()
                // Check the LogCat to get your test device ID
                .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                .build();
        adViewBottom.loadAd(adRequest);
    }


    /**
     * Get address from lat and long provided. This runs on a background thread; the name field is
     * filled on the UI thread.
     */
    private void getAddressFromLatLng(LatLng mSelectedLatLng) {
        // Stays empty unless one of the two typed catches below sets it, so the no-address branch
        // does not show a second toast for the same failure.
        String errorMessage = "";

        List<Address> addresses = null;

        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            // Asks the Geocoder for at most one result.
            addresses = geocoder.getFromLocation(mSelectedLatLng.latitude, mSelectedLatLng.longitude, 1);
        } catch (IOException ioException) {
            // Catch network or other I/O problems.
            errorMessage = getString(R.string.service_not_available);
            Log.e(TAG, errorMessage, ioException);
            showToastMSG(errorMessage);
        } catch (IllegalArgumentException illegalArgumentException) {
            // Catch invalid latitude or longitude values.
            errorMessage = getString(R.string.invalid_lat_long_used);
            Log.e(TAG, errorMessage + ". " +
                    "Latitude = " + mSelectedLatLng.latitude +
                    ", Longitude = " + mSelectedLatLng.longitude, illegalArgumentException);
            showToastMSG(errorMessage);
        } catch (Exception e) {
            // Other failures are only printed; addresses stays null and errorMessage stays empty,
            // so the no-address toast below is shown.
            e.printStackTrace();
        }

        // Handle case where no address was found.
        if (addresses == null || addresses.size() == 0) {
            if (errorMessage.isEmpty()) {
                errorMessage = getString(R.string.no_address_found);
                Log.e(TAG, errorMessage);
                showToastMSG(errorMessage);
            }
        } else {
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();

            // Fetch the address lines using getAddressLine and join them.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }
            Log.e(TAG, getString(R.string.address_found));
            // The EditText may only be changed on the UI thread, and this method runs on a
            // background thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    edt_place_name.setText(TextUtils.join(System.getProperty("line.separator"), addressFragments));
                }
            });
            // Logs the same joined text that the UI runnable writes into the field.
            Log.e(TAG, "getAddressFromLatLng: " + TextUtils.join(System.getProperty("line.separator"), addressFragments));
        }
    }


    /**
     * Show toast msg, on the UI thread
     */
    private void showToastMSG(final String errorMessage) {
        // Posting to the UI thread lets getAddressFromLatLng call this from its background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(EditFavPlaceActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * This writes the edited favourite to the database off the main thread, then closes the
     * activity. A failed write keeps the screen open.
     */
    private class UpdateGeofence extends AsyncTask<Void, Void, Void> {
        /**
         * Holds the same object the activity passed in from onClick.
         */
        private GeofenceModelFavourite geofenceModel;
        /**
         * Becomes true only after the DAO call returns without throwing; onPostExecute reads it on
         * the UI thread.
         */
        private boolean updated;

        public UpdateGeofence(GeofenceModelFavourite geofenceModel) {
            this.geofenceModel = geofenceModel;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Any exception from the database call is printed and leaves updated false.
            try {
                // updating in database
                DatabaseClient.getInstance(EditFavPlaceActivity.this).getAppDatabase()
                        .geofenceDao()
                        .updateGeofenceFav(geofenceModel);
                updated = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!updated) {
                // Shown when updated is false, and the return keeps the screen open so the user
                // can try again.
                showToastMSG("Could not save the place");
                return;
            }
            Intent intent = new Intent();
            // The result intent carries no extras; the caller learns only that the save succeeded.
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
