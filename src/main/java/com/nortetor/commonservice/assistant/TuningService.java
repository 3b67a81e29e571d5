/*
 * Service contract, exposed as an ARouter IProvider, that creates each tuning sub view for a given
 * Context, plus one TuningView.
 */
package com.nortetor.commonservice.assistant;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TuningService extends IProvider {

    IITuningSubView getTuningVersionView(Context context);

    IITuningSubView getTuningProtectionView(Context context);

    IITuningSubView getUpLogMangeView(Context context);

    IITuningSubView getTuningCompassView(Context context);

    IITuningSubView getTuningImuView(Context context);

    IITuningSubView getTuningTelecontrollerView(Context context);

    IITuningSubView getTuningSensitivityView(Context context);

    IITuningSubView getRtkManageView(Context context);

    IITuningSubView getTuningBlackBoxView(Context context);

    /**
     * Returns the TuningView container type rather than a sub view.
     */
    TuningView getTuningView(Context context);

}
