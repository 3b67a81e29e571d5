/*
 * Shows the spray detail layout and wires only back handling. The title's back arrow finishes the
 * activity, and the first back-key press is routed to that arrow; the remaining hooks are empty.
 */
package com.nortetor.agservice.gcs.app.newui.ui.device

import android.view.KeyEvent
import android.view.View
import com.nortetor.agservice.gcs.R
import com.nortetor.newui.view.weight.CommonTitleView
import com.tallerex.baseframework.BaseActivity
import com.tallerex.baseframework.util.JumpParameter

class SprayDetailActivity : BaseActivity() {


    override fun resetLayoutResId(): Int {
        return R.layout.activity_spray_detail;
    }

    override fun initViews() {
        hideBottomUIMenu()
        findViewById<CommonTitleView>(R.id.title_view).ivBack.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun setEvents() {
    }

    override fun initDatas(parameter: JumpParameter) {
    }

    /**
     * Back-key repeats, where repeatCount is above 0, are passed to the base class instead of the
     * arrow.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            findViewById<CommonTitleView>(R.id.title_view).ivBack.callOnClick()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
