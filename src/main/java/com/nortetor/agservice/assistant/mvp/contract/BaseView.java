package com.nortetor.agservice.assistant.mvp.contract;

/**
 * A tuning page that is driven by a presenter of type T.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
