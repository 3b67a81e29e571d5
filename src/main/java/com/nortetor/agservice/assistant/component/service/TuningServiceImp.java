/*
 * Hands out this module's tuning pages behind the TuningService interface. It is registered under
 * RouterHub.TUNING_SERVICE, so other modules reach it through ARouter without depending on the
 * view classes. Each getter builds a new view for the caller's Context and keeps no reference to
 * it, so repeated calls give separate instances that the caller owns. init does nothing, so the
 * getters need no setup call first.
 */
package com.nortetor.agservice.assistant.component.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nortetor.agservice.assistant.mvp.ui.view.TuningBlackBoxView;
import com.nortetor.agservice.assistant.mvp.ui.view.TuningCompassView;
import com.nortetor.agservice.assistant.mvp.ui.view.TuningImuView;
import com.nortetor.agservice.assistant.mvp.ui.view.TuningProtectionView;
import com.nortetor.agservice.assistant.mvp.ui.view.TuningRtkManageView;
import com.nortetor.agservice.assistant.mvp.ui.view.TuningSensitivityView;
import com.nortetor.agservice.assistant.mvp.ui.view.TuningSetting;
import com.nortetor.agservice.assistant.mvp.ui.view.TuningTelecontrollerView;
import com.nortetor.agservice.assistant.mvp.ui.view.TuningVersionView;
import com.nortetor.agservice.assistant.mvp.ui.view.UpManageView;
import com.nortetor.commonsdk.core.RouterHub;
import com.nortetor.commonservice.assistant.IITuningSubView;
import com.nortetor.commonservice.assistant.TuningService;
import com.nortetor.commonservice.assistant.TuningView;

/**
 * The tuning views of this module, handed to other modules (gcs More panel, TuningTestActivity)
 * through ARouter.
 */
@Route(path = RouterHub.TUNING_SERVICE, name = "调参服务")
public class TuningServiceImp implements TuningService {

    /**
     * Nothing is prepared here; the getters work without this having been called.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public IITuningSubView getTuningVersionView(Context context) {
        // A new page on every call; nothing is cached, so two calls give two independent views
        // with their own state.
        return new TuningVersionView(context);
    }

    @Override
    public IITuningSubView getTuningProtectionView(Context context) {
        return new TuningProtectionView(context);
    }

    @Override
    public IITuningSubView getUpLogMangeView(Context context) {
        return new UpManageView(context);
    }

    @Override
    public IITuningSubView getTuningCompassView(Context context) {
        return new TuningCompassView(context);
    }

    @Override
    public IITuningSubView getTuningImuView(Context context) {
        return new TuningImuView(context);
    }

    @Override
    public IITuningSubView getTuningTelecontrollerView(Context context) {
        return new TuningTelecontrollerView(context);
    }

    @Override
    public IITuningSubView getTuningSensitivityView(Context context) {
        return new TuningSensitivityView(context);
    }

    @Override
    public IITuningSubView getRtkManageView(Context context) {
        return new TuningRtkManageView(context);
    }

    @Override
    public IITuningSubView getTuningBlackBoxView(Context context) {
        return new TuningBlackBoxView(context);
    }

    /**
     * Unlike the other getters, this returns the settings container (a TuningView), not a single
     * sub-page.
     */
    @Override
    public TuningView getTuningView(Context context) {
        return new TuningSetting(context);
    }
}
