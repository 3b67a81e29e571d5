/*
 * Serves as the base for tuning sub-views. It inflates a subclass-supplied layout into itself,
 * binds its views and registers on the default EventBus, then runs the subclass's own setup.
 * onClosed undoes the binding and the registration. It also manages one spinner-style waiting
 * dialog.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortetor.agservice.assistant.R;
import com.nortetor.commonservice.assistant.IITuningSubView;

import org.simple.eventbus.EventBus;

public abstract class ITuningSubView extends IITuningSubView {
    private Unbinder mUnbinder;
    private ProgressDialog mWaitingDialog;
    /**
     * This flag is set by onClosed, so subclasses can tell that the view's bindings and event
     * registration are gone.
     */
    protected boolean isClosed;

    public ITuningSubView(Context context) {
        super(context);
        init();
    }

    public ITuningSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ITuningSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs during the superclass constructor, so initView executes before a subclass's field
     * initializers and constructor body. Inflation must come before binding, because binding
     * searches this view's children.
     */
    private void init() {
        inflate(getContext(), getLayoutId(), this);
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract boolean showBackIcon();

    protected abstract int getSubViewType();

    @Override
    public abstract int getTitleId();

    public void showWaitingDialog(boolean cancelable) {
        // Any dialog still showing is dismissed before it is replaced, so only one dialog is ever
        // tracked.
        if (mWaitingDialog != null && mWaitingDialog.isShowing())
            mWaitingDialog.dismiss();
        mWaitingDialog = new ProgressDialog(getContext());
        mWaitingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mWaitingDialog.setTitle(null);
        mWaitingDialog.setMessage(getContext().getString(R.string.turning_waiting_message));
        mWaitingDialog.setCancelable(cancelable);
        mWaitingDialog.show();
    }

    public void hideWaitingDialog() {
        // This dismisses the last dialog created, and does nothing if none was ever shown.
        if (mWaitingDialog != null)
            mWaitingDialog.dismiss();
    }

    @Override
    public void onClosed() {
        // unbind throws when called a second time, so onClosed must run only once per view.
        mUnbinder.unbind();
        isClosed = true;
        EventBus.getDefault().unregister(this);
    }
}
