/*
 * Shows the activation layout and gives every base-activity hook an empty body, so it sets up no
 * views, listeners or launch parameters.
 */
package com.nortetor.agservice.gcs.app.newui.ui.detail

import com.nortetor.agservice.gcs.R
import com.tallerex.baseframework.BaseActivity
import com.tallerex.baseframework.util.JumpParameter

class ActivationPlaneActivity2 : BaseActivity() {

    override fun resetLayoutResId(): Int {
        return R.layout.activity_plane_ctivation
    }

    override fun initViews() {

    }

    override fun setEvents() {
    }

    override fun initDatas(parameter: JumpParameter) {
    }

}
