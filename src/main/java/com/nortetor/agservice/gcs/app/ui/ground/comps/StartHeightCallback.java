/*
 * Handles the start-height API result. On code 0 it rounds the value to one decimal and caches it
 * as "Start_Height". Otherwise it reads the cached value, with 4.0 passed as the default. It then
 * shows the controller's fly-setting popup with that height and the stored return height.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

import com.nortetor.commonsdk.service.ACache;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;

class StartHeightCallback implements ApiCallback<Float> {

    final MissionController controller;
    final double returnHeight;

    StartHeightCallback(MissionController controller, double returnHeight) {
        this.controller = controller;
        this.returnHeight = returnHeight;
    }

    @Override
    public void onResult(BaseResult<Float> result) {
        double h;
        if (result.code == 0) {
            h = result.data;
            // Rounds to one decimal. For example, 2.04 becomes 20.4, rounds to 20 and ends up as
            // 2.0.
            h = (double) Math.round(h * 10.0d) / 10.0d;
            ACache.get(controller.getContext()).put("Start_Height", h);
        } else {
            h = ACache.get(controller.getContext()).getAsObject("Start_Height", 4.0d);
        }
        // The popup is read from the controller when the result arrives, not when this callback is
        // created.
        controller.flySettingPopu.showPopupWindow();
        controller.flySettingPopu.setParams(h, returnHeight);
    }
}
