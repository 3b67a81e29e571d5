/*
 * Presenter typed on the message contract's model and view; it adds nothing beyond the base
 * presenter.
 */
package com.nortetor.agservice.message.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.nortetor.agservice.message.mvp.contract.MessageContract;

public class MessagePresenter extends BasePresenter<MessageContract.Model, MessageContract.View> {

}
