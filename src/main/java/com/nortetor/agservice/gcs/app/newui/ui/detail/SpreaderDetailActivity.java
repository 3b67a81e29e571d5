/*
 * Shows the static activity_spreader_detail layout in full screen. The view, data and event hooks
 * inherited from BaseActivity are all empty, so the screen loads nothing and reacts to no input.
 */
package com.nortetor.agservice.gcs.app.newui.ui.detail;

import com.nortetor.agservice.gcs.R;
import com.tallerex.baseframework.BaseActivity;
import com.tallerex.baseframework.interfaces.FullScreen;
import com.tallerex.baseframework.util.JumpParameter;

@FullScreen(true)
public class SpreaderDetailActivity extends BaseActivity {
    @Override
    protected int resetLayoutResId() {
        return R.layout.activity_spreader_detail;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initDatas(JumpParameter parameter) {

    }

    @Override
    public void setEvents() {

    }
}
