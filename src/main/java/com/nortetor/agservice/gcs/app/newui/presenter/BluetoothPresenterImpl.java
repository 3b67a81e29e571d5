/*
 * Presenter for the Bluetooth dialog: its constructor attaches the view and hands the view this
 * presenter, and start does nothing.
 */
package com.nortetor.agservice.gcs.app.newui.presenter;

import com.nortetor.agservice.gcs.app.newui.base.BasePresenterImpl;
import com.nortetor.agservice.gcs.app.newui.contract.BluetoothContract;

public class BluetoothPresenterImpl extends BasePresenterImpl<BluetoothContract.View>
        implements BluetoothContract.Presenter {


    public BluetoothPresenterImpl(BluetoothContract.View view) {
        this.attachView(view);
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
