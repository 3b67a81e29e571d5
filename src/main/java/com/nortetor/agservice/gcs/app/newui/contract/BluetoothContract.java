/*
 * Empty view and presenter pair for the Bluetooth screen; it adds nothing beyond the base
 * setPresenter, isActive and start.
 */
package com.nortetor.agservice.gcs.app.newui.contract;

import com.nortetor.agservice.gcs.app.newui.base.BasePresenter;
import com.nortetor.agservice.gcs.app.newui.base.BaseView;

public interface BluetoothContract {
     interface View extends BaseView<BluetoothContract.Presenter> {


    }

     interface Presenter extends BasePresenter {

    }
}
