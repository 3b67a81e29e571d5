/*
 * A scale-animated popup offering two rows, off and on. Tapping either row calls the matching
 * method of the listener passed in and then dismisses the popup.
 */
package com.nortetor.agservice.gcs.app.weight.popuwind

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import com.nortetor.agservice.gcs.R
import razerdp.basepopup.BasePopupWindow

class RadarSwitchPopup(context: Context?, private val listener: SwtichListener) : BasePopupWindow(context) {

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_radar_switchb)
    }

    override fun onCreateShowAnimation(): Animation {
        return getDefaultScaleAnimation(true)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getDefaultScaleAnimation(false)
    }

    init {

        val llOff=findViewById<LinearLayout>(R.id.ll_off)
        val llOn=findViewById<LinearLayout>(R.id.ll_on)

        // Each row calls the listener before dismiss, so the callback runs while the popup is
        // still showing.
        llOff.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                listener.switchOff()
                dismiss()
            }
        })

        llOn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                listener.switchOn()
                dismiss()
            }

        })
    }

    /**
     * Implemented by the caller. Exactly one method fires per tap, and the popup closes after
     * either one.
     */
    interface SwtichListener{

        fun switchOn()

        fun switchOff()

    }

}
