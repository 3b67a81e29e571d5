/*
 * A LinearLayout that inflates the upgrade layout into itself and moves it between three states:
 * an upgrade offer with its button, a progress bar with a percentage, and an already-up-to-date
 * hint. Callers fill in the details with showUpGrade and then call showProgress repeatedly.
 * resetUpGradeView and showAlreadyUp set every panel's visibility outright, so they work from any
 * state.
 */
package com.nortetor.agservice.gcs.app.newui.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.nortetor.agservice.gcs.R
import kotlinx.android.synthetic.main.common_up_grade.view.*

class CommonUpGradeView : LinearLayout {

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }


    private fun initView() {
        inflate(context, R.layout.common_up_grade, this)
    }


    fun setText(text: String) {
        tv_text.text = text
    }

    fun showProgress(progress: Int) {
        // Only the first call after a reset swaps the button for the progress panel. Later calls
        // just move the bar, so 42 shows as "42%".
        if (rl_pb.visibility == View.GONE) {
            rl_pb.visibility = View.VISIBLE
            btn_update.visibility = View.GONE
        }
        pb_battery.progress = progress
        tv_progress.text = "$progress%"
    }

    fun resetUpGradeView() {
        ll_up.visibility = View.VISIBLE
        ll_hint.visibility = View.GONE
        rl_pb.visibility = View.GONE
        pb_battery.progress = 0
        tv_progress.text = "0%"
        btn_update.visibility = View.VISIBLE
    }


    fun showAlreadyUp() {
        rl_pb.visibility = View.GONE
        btn_update.visibility = View.GONE
        ll_up.visibility = View.GONE
        pb_battery.progress = 0
        tv_progress.text = "0%"
        ll_hint.visibility = View.VISIBLE
    }

    // Only fills in the text and zeroes the bar; the panels' visibility is left to the other
    // methods.
    fun showUpGrade(size: String, desc: String, version: String) {
        tv_size.text = size
        tv_new_newsion.text = version
        tv_content.text = desc
        pb_battery.progress = 0
    }


    // This view sets no click listener itself, so the caller attaches its own through the returned
    // button.
    fun getUpButton(): Button {
        return btn_update
    }

}
