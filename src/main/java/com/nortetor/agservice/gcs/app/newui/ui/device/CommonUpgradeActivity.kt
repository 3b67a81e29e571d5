/*
 * Runs a firmware upgrade for one aircraft module and shows its state in an upgrade view.
 * initDatas reads the launch extras and picks the view state, the title and the module id. The
 * update button then starts an online update through the Apollo system API, bounded by a 13-second
 * timer. Transfer and firmware callbacks move the view between progress, done and reset, and clear
 * isUp. Back, from the key or the title arrow, is refused while isUp is set; otherwise it cancels
 * the timer, posts the device-state event and closes.
 */
package com.nortetor.agservice.gcs.app.newui.ui.device

import android.view.KeyEvent
import android.view.View
import android.widget.Button
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.util.Log
import com.nortetor.agservice.gcs.R
import com.nortetor.agservice.gcs.app.event.DeviceStateEvent
import com.nortetor.agservice.gcs.app.model.CommonUpGradeInfoBean
import com.nortetor.agservice.gcs.app.newui.ui.views.CommonUpGradeView
import com.nortetor.agservice.gcs.app.util.FileUtil
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo
import com.nortetor.commonsdk.utils.ToastContext
import com.nortetor.newui.view.weight.CommonTitleView
import com.nortetor.open.api.base.AircraftConnection
import com.nortetor.open.api.impl.apollo.ApolloSystemApi
import com.nortetor.open.api.impl.apollo.app.Engine
import com.nortetor.open.api.internal.ISystemApi
import com.tallerex.baseframework.BaseActivity
import com.tallerex.baseframework.util.JumpParameter
import java.util.Timer
import java.util.TimerTask
import org.simple.eventbus.EventBus

class CommonUpgradeActivity : BaseActivity() {

    lateinit var fwVersion: String
    /**
     * Assigned only in initDatas when the STATE extra is non-zero; its url, size, content and
     * version feed the view and the update request.
     */
    lateinit var bean: CommonUpGradeInfoBean
    /**
     * Set when an update starts and cleared by the success, failure or timeout paths; while it is
     * true the back action only shows a warning.
     */
    var isUp: Boolean = false
    /**
     * Module id passed to the update request; it stays 0 unless the TYPE extra is 2 (13) or 8
     * (36).
     */
    var moduleId: Int = 0
    var type: Int = 0
    var connection: AircraftConnection? = null
    var iSystemApi: ApolloSystemApi? = null
    /**
     * Built in initDatas with the device type and state 0. A successful update sets state 1 and
     * the new version, and the event is posted when the screen is left.
     */
    lateinit var deviceStateEvent: DeviceStateEvent
    /**
     * A new Timer replaces this one on each update start, because a cancelled java.util.Timer
     * cannot schedule further tasks.
     */
    var timer: Timer = Timer()


    override fun resetLayoutResId(): Int {
        return R.layout.activity_spray_upgrade_detail
    }

    override fun initViews() {
        hideBottomUIMenu()
        val mTitleView = findViewById<CommonTitleView>(R.id.title_view)
        mTitleView.ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // While an update is running, leaving is blocked and the user only gets a warning
                // toast.
                if (isUp) {
                    ToastUtils.showShort(getString(R.string.upgrade_warm))
                } else {
                    // Cancels any pending timeout, then reports the device state, whether or not
                    // an update ran, before releasing the system API.
                    timer.cancel()
                    EventBus.getDefault().post(deviceStateEvent)
                    iSystemApi?.cleanLeaks()

                    finish()
                }
            }
        })
        val mCommonUpGradeView = findViewById<CommonUpGradeView>(R.id.up_grade_view)
        mCommonUpGradeView.findViewById<Button>(R.id.btn_update)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Without a connected aircraft no update is attempted; the else branch shows a
                    // connection tip and clears isUp.
                    if (TXGSdkManagerApollo.getInstance().hasConnected()) {
                        connection = TXGSdkManagerApollo.getInstance().connection
                        if (null != connection) {
                            // The system API is cast to ApolloSystemApi because
                            // requestOnlyOnlineUpdate is called on that type.
                            iSystemApi = connection!!.systemApi as ApolloSystemApi
                            if (null != iSystemApi) {
                                // Marks the update as running and shows 0% before any callback
                                // arrives.
                                isUp = true
                                findViewById<CommonUpGradeView>(R.id.up_grade_view).showProgress(0)
                                timer = Timer()
                                // A 13000 ms timeout. If neither transfer callback cancels it
                                // first, it toasts and resets the view. The reset goes through
                                // runOnUiThread because TimerTask.run executes on the timer's own
                                // thread.
                                timer.schedule(object : TimerTask() {
                                    override fun run() {
                                        ToastUtils.showShort(getString(R.string.firmware_timeout))
                                        runOnUiThread(object : Runnable {
                                            override fun run() {
                                                isUp = false
                                                findViewById<CommonUpGradeView>(R.id.up_grade_view).resetUpGradeView()
                                            }
                                        })
                                    }
                                }, 13000)
                                // 升级

                                iSystemApi!!.requestOnlyOnlineUpdate(
                                    moduleId,
                                    bean.url,
                                    object : Engine.FileTransportCallback {
                                        override fun onProgress(currentSize: Int, totalSize: Int) {
                                        }

                                        // A transfer failure stops the timeout and returns the
                                        // view to its pre-update state, so the button can be used
                                        // again.
                                        override fun onFailed(message: String) {
                                            timer.cancel()
                                            findViewById<CommonUpGradeView>(R.id.up_grade_view).resetUpGradeView()
                                            isUp = false
                                            ToastContext.getInstance()
                                                .toastShort(R.string.firmware_update_failed)
                                        }

                                        // A transfer success only cancels the timeout; the view
                                        // and isUp are left to the firmware callbacks below.
                                        override fun onSuccess(filePath: String) {
                                            Log.d("catfishfff", "onSuccess")
                                            timer.cancel()

                                        }
                                    }, object : ISystemApi.FirmwareUpdateCallback {
                                        override fun onModuleOffine(offlineModuleIDs: List<Int>) {
                                        }

                                        override fun onPrepare() {
                                        }

                                        override fun onSetAttr() {
                                        }

                                        override fun onUpdate(totalSize: Int, progress: Int) {

                                        }

                                        override fun onUpgrade(code: Int) {
                                        }

                                        override fun onFinish() {
                                        }


                                        // The first matching branch wins. modulePercent 100 with
                                        // state 0 means success, state 1 means failure at any
                                        // percent, and anything else shows modulePercent as
                                        // progress. For example, state 0 at 40 shows 40%, and
                                        // state 1 at 100 counts as failure because the first
                                        // branch also needs state 0.
                                        override fun onApolloUpdate(
                                            module: Int,
                                            state: Int,
                                            modulePercent: Int,
                                            totalPercent: Int,
                                            extend: String,
                                            error: String
                                        ) {

                                            when (true) {
                                                (modulePercent == 100 && state == 0) -> {
                                                    ToastContext.getInstance()
                                                        .preventDuplicationToast(R.string.firmware_success)
                                                    findViewById<CommonUpGradeView>(R.id.up_grade_view).showAlreadyUp()
                                                    // Recorded on the event so that, once it is posted
                                                    // on exit, it carries state 1 and the bean's
                                                    // version.
                                                    deviceStateEvent.setDeviceState(1)
                                                    deviceStateEvent.setCurFwVersion(bean.version)
                                                    isUp = false
                                                }
                                                (state == 1) -> {
                                                    ToastContext.getInstance()
                                                        .preventDuplicationToast(R.string.firmware_update_failed)
                                                    findViewById<CommonUpGradeView>(R.id.up_grade_view).resetUpGradeView()
                                                    isUp = false
                                                }
                                                else -> {
                                                    findViewById<CommonUpGradeView>(R.id.up_grade_view).showProgress(
                                                        modulePercent
                                                    )
                                                }
                                            }
                                        }

                                        // A failed check resets the view and clears isUp, so the
                                        // back action works again.
                                        override fun onCheckFailure() {
                                            findViewById<CommonUpGradeView>(R.id.up_grade_view).resetUpGradeView()
                                            isUp = false
                                            ToastContext.getInstance()
                                                .preventDuplicationToast(R.string.firmware_update_failed)
                                        }

                                        // Unlike the transfer failure above, this toast shows the
                                        // callback's message text instead of a fixed string.
                                        override fun onFailed(message: String) {
                                            isUp = false
                                            findViewById<CommonUpGradeView>(R.id.up_grade_view).resetUpGradeView()
                                            ToastContext.getInstance()
                                                .preventDuplicationToast(message)
                                        }

                                        override fun onDone() {
                                        }
                                    })
                            }
                        }
                    } else {
                        ToastContext.getInstance()
                            .toastShort(R.string.connect_fcc_tip)
                        isUp = false
                    }


                }

            })


    }

    override fun setEvents() {
    }


    override fun initDatas(parameter: JumpParameter) {
        // STATE 0, which is also the default when the extra is absent, shows the up-to-date view
        // and leaves bean unassigned. Any other value reads the BEAN extra and offers the upgrade
        // with its size, notes and version.
        if (intent.getIntExtra("STATE", 0) == 0) {
            findViewById<CommonUpGradeView>(R.id.up_grade_view).showAlreadyUp()
        } else {
            bean = intent.getSerializableExtra("BEAN") as CommonUpGradeInfoBean
            findViewById<CommonUpGradeView>(R.id.up_grade_view).showUpGrade(
                FileUtil.getFileSize(bean.size),
                bean.content,
                bean.version
            )
        }

        fwVersion = intent.getStringExtra("FW")
        // 10086 is used when TYPE is missing; only 2 and 8 change the title and module id below,
        // and other values keep moduleId at 0.
        type = intent.getIntExtra("TYPE", 10086)

        deviceStateEvent = DeviceStateEvent(type, 0)
        when (type) {
            2 -> {
                findViewById<CommonTitleView>(R.id.title_view).tvTitle.setText(
                    getString(
                        R.string.up_battary
                    )
                )
                moduleId = 13
            }
            8 -> {
                findViewById<CommonTitleView>(R.id.title_view).tvTitle.setText(getString(R.string.spray_up))
                moduleId = 36
            }
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // Only the first back-key event is routed to the title arrow's handler, so the key follows
        // the same isUp guard; repeats go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            findViewById<CommonTitleView>(R.id.title_view).ivBack.callOnClick()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
