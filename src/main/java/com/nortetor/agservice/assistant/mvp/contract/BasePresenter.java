package com.nortetor.agservice.assistant.mvp.contract;

/**
 * Marker for the tuning page presenters; each view gets its presenter through BaseView.setPresenter.
 */
public interface BasePresenter {
}
