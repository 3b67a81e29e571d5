/*
 * Declares the two flight_data operations: save inserts a record and replaces any row with the
 * same id, and load fetches a record by id.
 */
package com.nortetor.agservice.gcs.app.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

@Dao
public interface FlightDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(FlightDataRecord data);

    @Query("SELECT * FROM flight_data WHERE id = :flightId LIMIT 1")
    FlightDataRecord load(String flightId);
}
