/*
 * Declares the two roles for the message screen: the model supplies system and task message lists
 * as observables, and the view receives each finished list and exposes its Activity.
 */
package com.nortetor.agservice.message.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.nortetor.agservice.message.mvp.model.entity.MessageInfo;

import io.reactivex.Observable;

import java.util.List;

public interface MessageContract {
    interface View extends IView {
        void onSysInfoFinished(List<MessageInfo> sysList);

        void onTaskInfoFinished(List<MessageInfo> taskList);

        Activity getActivity();
    }

    interface Model extends IModel {
        Observable<List<MessageInfo>> getSystemMessage();

        Observable<List<MessageInfo>> getTaskMessage();
    }
}
