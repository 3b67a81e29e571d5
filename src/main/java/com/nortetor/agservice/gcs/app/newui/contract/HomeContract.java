/*
 * Home screen contract: the presenter loads pager images, reads and sets the UAV status as an int,
 * and checks a FirmVersionResponse for updates. The view receives the images, the status, the
 * module activation state and whether a firmware update applies.
 */
package com.nortetor.agservice.gcs.app.newui.contract;

import com.nortetor.agservice.gcs.app.model.FirmVersionResponse;
import com.nortetor.agservice.gcs.app.model.PollImages;
import com.nortetor.agservice.gcs.app.newui.base.BasePresenter;
import com.nortetor.agservice.gcs.app.newui.base.BaseView;

import java.util.List;

public interface HomeContract {
    interface View extends BaseView<HomeContract.Presenter>{
        void addViewPager(List<PollImages> list);
        void uavStatus(int  akey);
        void activeModuleState();
        void firmwareUpdate(boolean update);
    }

    interface Presenter extends BasePresenter{

        void getViewPagerData();
        void getUavStatus();
        void setUavStatus(int state);

        void getFirmwareUpdate(FirmVersionResponse bean, int state);
    }
}
