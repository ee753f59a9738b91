/*
 * Room data-access contract for the three tables: geofence rows, favourite geofence rows and saved
 * places. Room supplies the SQL for the annotated inserts, updates and deletes, which match rows
 * by primary key.
 */
package com.fenvelio.remindmeatlocation.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface GeofenceDao {
    /**
     * With REPLACE, a row whose id already exists is overwritten. The return value is the row id,
     * so a model with id 0 gets a fresh autoincremented value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertGeoFence(GeofenceModel geofenceModel);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertFavGeoFence(GeofenceModelFavourite geofenceModelFavourite);

    /**
     * Uses the default ABORT strategy, so an id clash fails the whole call.
     */
    @Insert
    void insertAllGeoFence(GeofenceModel... geofenceModels);

    @Query("SELECT * FROM GeofenceModel")
    List<GeofenceModel> getAllGeofence();

    @Query("SELECT * FROM GeofenceModelFavourite")
    List<GeofenceModelFavourite> getAllFavouriteGeofence();

    @Query("Select * from GeofenceModel where geofenceId = :id")
    GeofenceModel getGeoFenceById(int id);

    /**
     * Coordinates must match the stored doubles exactly. Returns null when no row matches and the
     * first row when several do.
     */
    @Query("Select * from GeofenceModelFavourite where latitude = :latitude AND longitude = :longitude")
    GeofenceModelFavourite checkFavGeoFenceExist(double latitude, double longitude);

    @Query("Select (count (*) > 0) as found from GeofenceModelFavourite where latitude = :lat AND longitude = :lng")
    boolean checkIfFavGeoFenceExist(double lat, double lng);

    @Delete
    int deleteGeoFence(GeofenceModel geofenceModel);

    @Insert
    void insertPlaces(SavedPlaceModel places);

    @Update
    void updateGeofence(GeofenceModel geofenceModel);

    @Update
    void updateGeofenceFav(GeofenceModelFavourite geofenceModelFavourite);

    /**
     * Returns the number of rows changed, 0 when gId is unknown.
     */
    @Query("Update GeofenceModel SET start_date = :mils WHERE geofenceId = :gId")
    int updateGeofenceDate(long mils, int gId);


    @Delete
    int deleteSavedPlace(SavedPlaceModel savedPlaceModel);


    /**
     * SQLite compares table names without regard to case, so savedplacemodel is the
     * SavedPlaceModel table.
     */
    @Query("SELECT * FROM savedplacemodel")
    List<SavedPlaceModel> getAllSavedPlaceModel();

    /**
     * Newest ids first. In SQLite a negative limit means no limit.
     */
    @Query("SELECT * FROM savedplacemodel ORDER BY id DESC LIMIT :limit")
    List<SavedPlaceModel> getAllSavedPlaceModelByLimit(int limit);

    @Delete
    int deleteFavGeoFence(GeofenceModelFavourite geofenceModel);

    @Query("DELETE FROM GeofenceModelFavourite")
    int deleteAllFav();
}
