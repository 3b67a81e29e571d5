/*
 * Two package-private strings with no accessors, null until set.
 */
package com.nortetor.agservice.gcs.app.model;

public class UpGrageTmark {

    String vendor_id;
    String type;

}
