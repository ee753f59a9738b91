/*
 * Shows the favourite geofences stored in the local database as a list, with two banner ads and a
 * clear-all action. onCreate inflates the layout, then runs findViews, initViews and setListeners
 * in that order, so every view field is set before it is configured or given a listener. A
 * background task loads the favourites into mGeofenceModelListRec. It then either builds the
 * adapter and shows clear-all, or shows the empty-state text. Tapping a row opens the edit screen
 * with request code 103, and a successful result reloads the list; confirming clear-all deletes
 * every favourite and switches to the empty state.
 */
package com.fenvelio.remindmeatlocation.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenvelio.remindmeatlocation.R;
import com.fenvelio.remindmeatlocation.adapter.GeofenceFavListAdapter;
import com.fenvelio.remindmeatlocation.database.DatabaseClient;
import com.fenvelio.remindmeatlocation.database.GeofenceModelFavourite;
import com.fenvelio.remindmeatlocation.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FavouriteListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = FavouriteListActivity.class.getSimpleName();

    private ImageView ivBack;

    private AdView adViewTop;
    private AdView adViewBottom;

    private RecyclerView rvFavouriteList;
    /**
     * Shared by the load task, the row click handler and the clear-all task. The load task
     * replaces it with the list read from the database, so the click handler indexes into whatever
     * list was loaded last.
     */
    List<GeofenceModelFavourite> mGeofenceModelListRec;
    /**
     * Created only when a load finds at least one favourite; it stays null while the list is
     * empty.
     */
    GeofenceFavListAdapter geofenceListAdapter;

    /**
     * tv_clear_all is made visible only once favourites exist; tv_no_fav_place is the empty-state
     * message.
     */
    private TextView tv_clear_all,tv_no_fav_place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favourite_list);

        findViews();
        initViews();
        setListeners();
    }

    /**
     * The list exists before onCreate, so onPreExecute of the first load can clear it.
     */
    public FavouriteListActivity() {
        mGeofenceModelListRec = new ArrayList<>();
    }

    @Override
    public void findViews() {
        ivBack = findViewById(R.id.iv_back);
        adViewTop = findViewById(R.id.adViewTop);
        adViewBottom = findViewById(R.id.adViewBottom);
        rvFavouriteList = findViewById(R.id.rv_favourite_list);
        tv_clear_all = findViewById(R.id.tv_clear_all);
        tv_no_fav_place = findViewById(R.id.tv_no_fav_place);
    }

    @Override
    public void initViews() {
        loadTopBanner();
        loadBottomBanner();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvFavouriteList.setLayoutManager(linearLayoutManager);
        rvFavouriteList.setHasFixedSize(false);

        // The read runs off the main thread; the list shows nothing until onPostExecute runs.
        new GetShowAllFavGeofence().execute();
    }

    @Override
    public void setListeners() {
        ivBack.setOnClickListener(this);
        // Both banners share one listener whose callbacks all do nothing.
        adViewTop.setAdListener(adListener);
        adViewBottom.setAdListener(adListener);
        tv_clear_all.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.tv_clear_all:
                // Asks for confirmation first; only the positive button starts the deletion, and
                // the negative button just dismisses the dialog.
                new MaterialDialog.Builder(this)
                        .title(getResources().getString(R.string.message))
                        .content(getResources().getString(R.string.clear_fav_msg))
                        .widgetColor(getResources().getColor(R.color.blue))
                        .positiveColor(getResources().getColor(R.color.blue))
                        .positiveText(R.string.ok)
                        .negativeColor(getResources().getColor(R.color.blue))
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                new DeleteAllFavGeofence().execute();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            }
                        })
                        .build()
                        .show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-out-to-the-right transition for leaving this screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    private void loadTopBanner() {
        // Each banner builds its own request that registers the same two test devices.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("A7A4A02752BFC692398F2BC0B5DB2751")
                .build();
        adViewTop.loadAd(adRequest);
    }

    private void loadBottomBanner() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("A7A4A02752BFC692398F2BC0B5DB2751")
                .build();
        adViewBottom.loadAd(adRequest);
    }

    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdFailedToLoad(int i) {

        }

        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdLeftApplication() {

        }
    };

    @Override
    public void onPause() {

        // Ads are paused before super.onPause. The null checks guard the fields, and any exception
        // is printed rather than thrown.
        try {
            if (adViewTop != null) {
                adViewTop.pause();
            }
            if (adViewBottom != null) {
                adViewBottom.pause();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Ads resume only after super.onResume, the mirror of the order in onPause.
        try {
            if (adViewTop != null) {
                adViewTop.resume();
            }
            if (adViewBottom != null) {
                adViewBottom.resume();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Each banner is destroyed and its listener cleared before super.onDestroy runs.
        try {
            if (adViewTop != null) {
                adViewTop.destroy();
                adViewTop.setAdListener(null);
            }

            if (adViewBottom != null) {
                adViewBottom.destroy();
                adViewBottom.setAdListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Deletes all favourites on a background thread and hands the DAO's returned count to
     * onPostExecute.
     */
    private class DeleteAllFavGeofence extends AsyncTask<Void, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return DatabaseClient.getInstance(FavouriteListActivity.this).getAppDatabase().geofenceDao().deleteAllFav();
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);

            try {
                // Only a positive count changes the screen. For example, deleting 3 favourites
                // returns 3, and the list is hidden while the empty message is shown. A count of 0
                // leaves everything as it was.
                if (integer > 0) {
                    tv_clear_all.setVisibility(View.GONE);
                    // The shared list is emptied and the adapter is told its data changed, so no
                    // rows remain before the list is hidden.
                    mGeofenceModelListRec.clear();
                    geofenceListAdapter.notifyDataSetChanged();
                    rvFavouriteList.setVisibility(View.GONE);
                    tv_no_fav_place.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reloads favourites in three steps: it clears the current list on the main thread, reads all
     * favourites in the background, then builds a new adapter.
     */
    private class GetShowAllFavGeofence extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mGeofenceModelListRec.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Assigns the DAO's list to the field instead of filling the existing one, so later
            // readers see this new list.
            mGeofenceModelListRec = DatabaseClient.getInstance(FavouriteListActivity.this).getAppDatabase()
                    .geofenceDao().getAllFavouriteGeofence();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A non-empty result gets a fresh adapter and a visible clear-all button. An empty
            // result hides the list and shows the empty message.
            if (mGeofenceModelListRec.size() > 0) {
                geofenceListAdapter = new GeofenceFavListAdapter(mGeofenceModelListRec, FavouriteListActivity.this, new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull View view, int position) {
                        // Passes the tapped favourite as the "geofence_model" extra; request code
                        // 103 is the one onActivityResult checks.
                        startActivityForResult(new Intent(FavouriteListActivity.this, EditFavPlaceActivity.class)
                                .putExtra("geofence_model", mGeofenceModelListRec.get(position)), 103);
                    }

                    @Override
                    public void onItemLongClick(@NonNull View view, int position) {
                    }

                    @Override
                    public void onItemEditClick(@NonNull View view, int position) {
                    }

                    @Override
                    public void onItemFavoriteClick(View view, int position) {
                    }
                });
                rvFavouriteList.setAdapter(geofenceListAdapter);
                tv_clear_all.setVisibility(View.VISIBLE);
            }else{
                rvFavouriteList.setVisibility(View.GONE);
                tv_no_fav_place.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when the edit screen returns RESULT_OK with a non-null intent; any other
        // result leaves the list as it is.
        if (requestCode == 103 && resultCode == RESULT_OK && data != null) {
            try {
                new GetShowAllFavGeofence().execute();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
