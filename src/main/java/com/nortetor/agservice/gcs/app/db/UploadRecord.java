/*
 * Maps one row of the Room table upload_record: a black-box file's id and, as JSON text, what was
 * uploaded for it.
 */
package com.nortetor.agservice.gcs.app.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * Table "upload_record": what was uploaded for a black-box file (id) as JSON.
 */
@Entity(tableName = "upload_record")
public class UploadRecord {
    /**
     * Room requires a String primary key to be non-null, so each record needs an id.
     */
    @PrimaryKey
    @NonNull
    private String id;
    /**
     * Stored as plain text; this class does not parse it.
     */
    private String record;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }
}
