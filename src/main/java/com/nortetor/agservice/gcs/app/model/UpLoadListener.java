/*
 * Callback with no arguments or result, so a lambda can implement it.
 */
package com.nortetor.agservice.gcs.app.model;

public interface UpLoadListener {

    //上传回调
    void upLoadListener();

}
