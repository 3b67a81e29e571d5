/*
 * Battery screen contract: the presenter fetches battery data and pushes it to the view as power
 * text, battery life, low-voltage protection settings and a time string. It also writes the
 * protection settings and a UPS switch.
 */
package com.nortetor.agservice.gcs.app.newui.contract;

import com.nortetor.agservice.gcs.app.newui.base.BasePresenter;
import com.nortetor.agservice.gcs.app.newui.base.BaseView;
import com.nortetor.open.api.model.TXGIBatLife;
import com.nortetor.protocol.model.LowVoltageProtection;

public interface BatteryInfoContract {
    interface View extends BaseView<Presenter> {
        void upBatteryView(String power, TXGIBatLife batLife, LowVoltageProtection lowVoltageProtection, String dbTime);

        void upBatteryTime(String startTime);
    }


    interface Presenter extends BasePresenter {
        void getBatteryInfo();

        LowVoltageProtection getLowVoltageProtection();

        void setLowVoltageProtection(LowVoltageProtection lowVoltageProtection, SetResult setResult);

        void setUpsSwitch(boolean isOpen);
    }

    /**
     * Callback that reports whether a setLowVoltageProtection call succeeded.
     */
    interface SetResult {
        void setting(boolean result);
    }
}
