/*
 * Root view that is handed its presenter and reports whether it is active.
 */
package com.nortetor.agservice.gcs.app.newui.base;

public interface BaseView<P extends BasePresenter> {
    void setPresenter(P presenter);
     boolean isActive();
}
