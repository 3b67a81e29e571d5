/*
 * Maps one row of the Room table flight_data, keyed by a string id, with the track file's path and
 * the GPS points as JSON text. Room reads and writes it through the getters and setters.
 */
package com.nortetor.agservice.gcs.app.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * Table "flight_data": a flight's track file (path) and its GPS points as JSON.
 */
@Entity(tableName = "flight_data")
public class FlightDataRecord {
    /**
     * Room requires a String primary key to be non-null, so every stored record must have an id
     * set.
     */
    @PrimaryKey
    @NonNull
    private String id;
    private String path;
    /**
     * Kept as a single text column; parsing it into points happens outside this class.
     */
    private String flightGpsData;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFlightGpsData() {
        return flightGpsData;
    }

    public void setFlightGpsData(String flightGpsData) {
        this.flightGpsData = flightGpsData;
    }
}
