/*
 * Root presenter for the newui screens; start begins its work.
 */
package com.nortetor.agservice.gcs.app.newui.base;

public interface BasePresenter {
    void start();
}
