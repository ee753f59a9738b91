package com.fenvelio.remindmeatlocation.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A place chosen for a reminder, kept so the form can offer it again as a chip.
 */
@Entity
public class SavedPlaceModel implements Serializable {

    /**
     * With autoGenerate, 0 means a new id is assigned on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    private double latitude;
    private double longitude;

    private String place_name;
    private String place_address;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getPlace_name() {
        return place_name;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    public String getPlace_address() {
        return place_address;
    }

    public void setPlace_address(String place_address) {
        this.place_address = place_address;
    }
}
