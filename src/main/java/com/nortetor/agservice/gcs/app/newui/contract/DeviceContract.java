/*
 * Device list screen contract. The presenter queries module, remote, app and firmware versions and
 * update data. It holds the current firmware and upgrade info for charger, battery, spray and
 * flowmeter. It reports back through the view's item and upgrade callbacks, keyed by the int
 * device type. A Context is passed in only for the app-version and all-update-data calls.
 */
package com.nortetor.agservice.gcs.app.newui.contract;

import android.content.Context;

import com.nortetor.agservice.gcs.app.model.CommonUpGradeInfoBean;
import com.nortetor.agservice.gcs.app.model.FirmVersionResponse;
import com.nortetor.agservice.gcs.app.newui.base.BasePresenter;
import com.nortetor.agservice.gcs.app.newui.base.BaseView;

public interface DeviceContract {
    interface View extends BaseView<DeviceContract.Presenter> {
        void getDeviceInfo(int type, String state, String fw);

        /**
         * The next overload drops the firmware text and takes instead a second status, a login
         * flag and a broken flag.
         */
        void changeItemUI(int type, boolean isOnLine, String status, String fw);

        void changeItemUI(int type, boolean isOnLine, String status, String statusForAct, boolean isLoginForAct, boolean isBroken);

        void updateDeviceConnectStatus(int type, int status);

        void upAppDetail(String version, String description);

        void upDateSpray(CommonUpGradeInfoBean model, String currentVersion);

        void upDateBatteryView(CommonUpGradeInfoBean model, String currentVersion);
    }

    interface Presenter extends BasePresenter {

        void getModuleDeviceInfo();

        void getRemoteState();

        void getAppCurrentVersion(Context mContext);

        void getHardwareCurrentVersion();

        void getAppDetail();

        void getAllUpdateData(Context mContext);

        void getTmark(int type);

        void uavDisconnect();

        void unRegister();

        void showScanDeviceList(int deviceId);

        String getChargerVersion();

        String getBatteryFwVersion();

        String getSprayFwVersion();

        String getFlowmeterFwVersion();

        CommonUpGradeInfoBean getChargerInfoBean();

        CommonUpGradeInfoBean getBatteryInfoBean();

        CommonUpGradeInfoBean getSprayInfoBean();
        CommonUpGradeInfoBean getFlowmeterInfoBean();

        /**
         * Only the spray and battery firmware versions have setters; the charger and flowmeter
         * versions can only be read here.
         */
        void setSprayFwVersion(String version);

        void setBatteryFwVersion(String version);

        FirmVersionResponse getFirmVersionResponse();

        String getNewFwVersion();

        String getCurFwVersion();
    }
}
