/*
 * Lists the saved places from the local database and returns the one the user picks to the calling
 * screen. initViews binds the adapter to al_savedPlaceModels and then starts a background load
 * that clears and refills that same list. Tapping a row sets RESULT_OK with the place's
 * coordinates, name, address and id, then finishes. Tapping its delete icon asks for confirmation
 * and deletes the place in the background. Removing the last place closes the screen.
 */
package com.fenvelio.remindmeatlocation.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jaeger.library.StatusBarUtil;
import com.fenvelio.remindmeatlocation.R;
import com.fenvelio.remindmeatlocation.adapter.SavedPlacesAdapter;
import com.fenvelio.remindmeatlocation.database.DatabaseClient;
import com.fenvelio.remindmeatlocation.database.SavedPlaceModel;
import com.fenvelio.remindmeatlocation.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SavedPlacesActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = SavedPlacesActivity.class.getSimpleName();

    private ImageView iv_back;
    private RecyclerView rv_saved_places;

    /**
     * The adapter is built on this list, and both tasks change it in place rather than replacing
     * it, so notifyDataSetChanged sees their edits.
     */
    private List<SavedPlaceModel> al_savedPlaceModels = new ArrayList<>();
    private SavedPlacesAdapter savedPlacesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_saved_places);

        StatusBarUtil.setTransparent(this);

        findViews();
        initViews();
        setListeners();
    }

    @Override
    public void findViews() {
        iv_back = findViewById(R.id.iv_back);
        rv_saved_places = findViewById(R.id.rv_saved_places);
    }

    @Override
    public void initViews() {
        // One listener serves both row taps and delete-icon taps, told apart by the id of the
        // clicked view.
        savedPlacesAdapter = new SavedPlacesAdapter(al_savedPlaceModels, this, new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_saved_place:
                        Intent intent = new Intent();
                        // The caller reads these five extras by key: "lat", "lng",
                        // "selected_place_name", "selected_place_address" and "selected_place_id".
                        intent.putExtra("lat", al_savedPlaceModels.get(position).getLatitude());
                        intent.putExtra("lng", al_savedPlaceModels.get(position).getLongitude());
                        intent.putExtra("selected_place_name", al_savedPlaceModels.get(position).getPlace_name());
                        intent.putExtra("selected_place_address", al_savedPlaceModels.get(position).getPlace_address());
                        intent.putExtra("selected_place_id", al_savedPlaceModels.get(position).getId());

                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        break;

                    case R.id.iv_delete_saved_place_name:
                        // The confirmation dialog is titled with the place's name; Cancel does
                        // nothing.
                        new MaterialAlertDialogBuilder(SavedPlacesActivity.this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered)
                                .setTitle(al_savedPlaceModels.get(position).getPlace_name())
                                .setMessage("Are you sure you want to delete this place?")
                                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The model is captured when the user confirms, and
                                        // that model is later removed from the local list.
                                        new DeleteSavedPlace(al_savedPlaceModels.get(position), position).execute();
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .show();
                        break;
                }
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

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_saved_places.setLayoutManager(layoutManager);
        rv_saved_places.setAdapter(savedPlacesAdapter);

        new GetAllSavedPlaces().execute();
    }

    @Override
    public void setListeners() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Deletes one saved place on a background thread; the DAO's returned count decides whether the
     * list changes.
     */
    private class DeleteSavedPlace extends AsyncTask<Void, Void, Integer> {

        SavedPlaceModel savedPlaceModel;
        int position;

        public DeleteSavedPlace(SavedPlaceModel savedPlaceModel, int position) {
            this.savedPlaceModel = savedPlaceModel;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return DatabaseClient.getInstance(SavedPlacesActivity.this).getAppDatabase().geofenceDao().deleteSavedPlace(savedPlaceModel);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);

            try {
                // Only a count of exactly 1 counts as success; any other count leaves the list and
                // the screen unchanged.
                if (integer == 1) {
                    // Removed by the model, not the index: an earlier deletion may have shifted it.
                    al_savedPlaceModels.remove(savedPlaceModel);
                    savedPlacesAdapter.notifyDataSetChanged();

                    // Deleting the last place closes the screen without calling setResult, so the
                    // caller receives the default cancelled result.
                    if (al_savedPlaceModels.size() == 0) {
                        finish();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads every saved place into its own list, then copies them into the shared list on the main
     * thread.
     */
    private class GetAllSavedPlaces extends AsyncTask<Void, Void, Void> {

        private List<SavedPlaceModel> savedPlaceModels = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The shared list is cleared on the main thread before the read, so a reload cannot
            // show rows twice.
            al_savedPlaceModels.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            savedPlaceModels = DatabaseClient.getInstance(SavedPlacesActivity.this).getAppDatabase().geofenceDao().getAllSavedPlaceModel();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A null or empty result leaves the list empty, and the adapter is not notified.
            if (savedPlaceModels != null && savedPlaceModels.size() > 0) {
                al_savedPlaceModels.addAll(savedPlaceModels);
                savedPlacesAdapter.notifyDataSetChanged();
            }
        }
    }
}
