/*
 * UAV info screen contract: getDeviceInfo makes the presenter gather model, serial, version,
 * fcbVersion, remoteVersion, spray and acc strings plus a list of UavItemBean items. It hands them
 * all to upViewData in one call.
 */
package com.nortetor.agservice.gcs.app.newui.contract;

import com.nortetor.agservice.gcs.app.newui.base.BasePresenter;
import com.nortetor.agservice.gcs.app.newui.base.BaseView;
import com.nortetor.newui.view.bean.UavItemBean;

import java.util.List;

public interface UavInfoContract {
    interface View extends BaseView<UavInfoContract.Presenter>{
        void upViewData(String model, String serial, String version, String fcbVersion, String remoteVersion, String spray, String acc, List<UavItemBean> list);


    }

    interface Presenter extends BasePresenter{
         void getDeviceInfo();
    }
}
