/*
 * Request body of five public strings, all null until set.
 */
package com.nortetor.agservice.gcs.app.model;

public class UpdateRequest {

    public String boomId;
    public String software;
    public String firmware;
    public String adconfig;
    public String vendorSign;

}
