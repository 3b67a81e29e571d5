package com.nortetor.agservice.gcs.app.newui.base;

/**
 * Presenter base: keeps the view it presents to.
 */
public abstract class BasePresenterImpl<V> {
    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }
}
