/*
 * Lets the user choose a reminder's place and radius on a Google map and returns them to the
 * caller. onCreate binds the views and asks for the map. onMapReady then sets the tap and drag
 * listeners and, when coordinates came in the intent, shows them. setMarker and setOrMoveCircle
 * keep one marker and one circle, created on first use and moved afterwards. lookUpAddress runs
 * the Geocoder on a background thread and posts the found address back to the name field on the UI
 * thread. The chosen coordinates live in mSelectedLatitude and mSelectedLongitude, which onClick
 * checks before returning them.
 */
package com.fenvelio.remindmeatlocation.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.fenvelio.remindmeatlocation.utils.PearlTextUtils;
import com.fenvelio.remindmeatlocation.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks a reminder's place on the map (request 101 from SetReminderActivity). A map tap or a
 * marker drag moves the place and fills the name from the Geocoder. Done returns "lat", "lng",
 * "selected_place_name" and "selected_radius" (a long); back returns nothing.
 */
public class PickLocationActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_done;
    private EditText edt_place_name, edt_radius;
    private GoogleMap mMap;
    private Marker mSelectedMarker;
    private Circle mSelectedcircle;
    private BitmapDescriptor iconFenceMarker;
    /**
     * 0.0 means no place chosen yet.
     */
    private double mSelectedLatitude = 0.0, mSelectedLongitude = 0.0;
    /**
     * Circle radius in metres, read once from the intent. The radius returned on Done is read from
     * edt_radius, not from this field.
     */
    private int mRadius;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_location);
        // The views must be found before initViews writes the intent's values into them.
        findViews();
        initViews();
        setListeners();
    }

    @Override
    public void findViews() {
        iv_back = findViewById(R.id.iv_back);
        tv_done = findViewById(R.id.tv_done);
        edt_place_name = findViewById(R.id.edt_place_name);
        edt_radius = findViewById(R.id.edt_radius);
    }

    @Override
    public void initViews() {
        // Built once and reused for the single marker that setMarker creates.
        iconFenceMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_fence_marker);

        Intent intent = getIntent();
        // Both default to 0.0 when the caller passes no place, which onMapReady and onClick treat
        // as nothing chosen.
        mSelectedLatitude = intent.getDoubleExtra("lat", 0.0);
        mSelectedLongitude = intent.getDoubleExtra("lng", 0.0);
        // Defaults to 100 when the extra is absent, and the same number is shown in edt_radius
        // below.
        mRadius = intent.getIntExtra("selected_radius", 100);
        edt_place_name.setText(intent.getStringExtra("selected_place_name"));
        edt_radius.setText(mRadius + "");

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady arrives later, so mMap stays null until then. Every method that touches the
        // map is reached only from that callback or from its listeners.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void setListeners() {
        iv_back.setOnClickListener(this);
        tv_done.setOnClickListener(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // The marker moves first, so the coordinates are stored before the slower address
                // lookup starts.
                setMarker(latLng);
                lookUpAddress(latLng);
            }
        });
        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
            }

            @Override
            public void onMarkerDrag(Marker marker) {
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // The drag has already moved the marker, so only the circle follows it. The new
                // position is then stored and looked up, and the camera stays where the user left
                // it.
                setOrMoveCircle();
                mSelectedLatitude = marker.getPosition().latitude;
                mSelectedLongitude = marker.getPosition().longitude;
                lookUpAddress(marker.getPosition());
            }
        });

        // A place passed in, e.g. when editing, is shown at once. No lookup runs here, so the name
        // passed in stays in the field.
        if (mSelectedLatitude != 0.0 && mSelectedLongitude != 0.0) {
            setMarker(new LatLng(mSelectedLatitude, mSelectedLongitude));
        }
    }

    /**
     * Places the marker once and moves it afterwards, with the circle and the camera.
     */
    private void setMarker(LatLng latLng) {
        mSelectedLatitude = latLng.latitude;
        mSelectedLongitude = latLng.longitude;
        // The first call creates the marker and later calls only move it, so there is never more
        // than one.
        if (mSelectedMarker == null) {
            mSelectedMarker = mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .draggable(true).icon(iconFenceMarker));
        } else {
            mSelectedMarker.setPosition(latLng);
        }
        // This runs after the marker exists, since setOrMoveCircle reads the marker's position.
        setOrMoveCircle();
        // Zoom 16 gives a street-level view centred on the chosen point.
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(latLng)
                .zoom(16.0f)
                .build()));
    }

    /**
     * Adds the radius circle at the marker once, then only recentres it.
     */
    private void setOrMoveCircle() {
        if (mSelectedcircle == null) {
            // The radius is fixed when the circle is made; later calls only recentre it.
            mSelectedcircle = mMap.addCircle(new CircleOptions()
                    .center(mSelectedMarker.getPosition())
                    .strokeColor(getResources().getColor(R.color.circle_border))
                    .fillColor(getResources().getColor(R.color.circle_fill))
                    .radius(mRadius));
        } else {
            mSelectedcircle.setCenter(mSelectedMarker.getPosition());
        }
    }

    /**
     * Runs getAddressFromLatLng on a background thread, since the lookup may wait on the network.
     */
    private void lookUpAddress(final LatLng latLng) {
        // The Runnable runs on AsyncTask's shared serial executor. Lookups from quick successive
        // taps therefore run one after another, and the last one to finish sets the name.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                getAddressFromLatLng(latLng);
            }
        });
    }

    /**
     * Puts the address lines found at latLng into the name field, on the UI thread; with none
     * found the typed name stays.
     */
    private void getAddressFromLatLng(LatLng latLng) {
        List<Address> addresses = null;
        try {
            // Asks for at most one result; the call may block on the network.
            addresses = new Geocoder(this, Locale.getDefault())
                    .getFromLocation(latLng.latitude, latLng.longitude, 1);
        } catch (Exception e) {
            // Any failure leaves addresses null, which leads to the "no address" toast below.
            e.printStackTrace();
        }
        if (addresses == null || addresses.size() == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Toasts need the UI thread, and this method runs on a background thread.
                    Utils.showToastMsg(PickLocationActivity.this, getString(R.string.no_address_found));
                }
            });
            return;
        }
        Address address = addresses.get(0);
        final List<String> addressFragments = new ArrayList<>();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            addressFragments.add(address.getAddressLine(i));
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each address line goes on its own line of the field, replacing whatever the user
                // typed.
                edt_place_name.setText(TextUtils.join(System.getProperty("line.separator"), addressFragments));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_done:
                String radius = edt_radius.getText().toString().trim();
                // Done is blocked if either coordinate is exactly 0.
                if (mSelectedLatitude == 0 || mSelectedLongitude == 0) {
                    Utils.showToastMsg(this, "Please select location");
                } else if (PearlTextUtils.isBlank(radius)) {
                    Utils.showToastMsg(this, "Please enter Radius");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("lat", mSelectedLatitude);
                    intent.putExtra("lng", mSelectedLongitude);
                    intent.putExtra("selected_place_name", edt_place_name.getText().toString().trim());
                    // SetReminderActivity reads this with getLongExtra.
                    intent.putExtra("selected_radius", Long.parseLong(radius));
                    // The caller's onActivityResult reads RESULT_OK and these extras. Back ends
                    // without setting a result, so the caller sees a cancelled result.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation replaces the default closing transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }
}
