/*
 * Handles the start-height API result and opens a confirm popup with it. On code 0 it rounds the
 * value to one decimal and caches it as "Start_Height". On any other code it reads that cached
 * value instead, passing 4.0 as the default. The popup then gets the height together with the
 * return height fixed at construction.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

import com.nortetor.agservice.gcs.app.ui.view.ConfirmFlyPopu;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;

class ConfirmStartHeightCallback implements ApiCallback<Float> {

    final MissionController controller;
    final ConfirmFlyPopu confirmFlyPopu;
    final double returnHeight;

    ConfirmStartHeightCallback(MissionController controller, ConfirmFlyPopu confirmFlyPopu, double returnHeight) {
        this.controller = controller;
        this.confirmFlyPopu = confirmFlyPopu;
        this.returnHeight = returnHeight;
    }

    @Override
    public void onResult(BaseResult<Float> result) {
        double h;
        if (result.code == 0) {
            h = result.data;
            // Rounds to one decimal place. For example, 3.46 becomes 34.6, rounds to 35 and ends
            // up as 3.5.
            h = (double) Math.round(h * 10.0d) / 10.0d;
            ACache.get(controller.getContext()).put("Start_Height", h);
        } else {
            h = ACache.get(controller.getContext()).getAsObject("Start_Height", 4.0d);
        }
        confirmFlyPopu.showPopupWindow();
        confirmFlyPopu.setParams(h, returnHeight);
    }
}
