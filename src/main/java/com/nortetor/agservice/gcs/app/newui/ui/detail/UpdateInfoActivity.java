/*
 * Shows the progress of a firmware update for the item passed in the launching intent. initView
 * takes the download URL from a FirmVersionResponse.Firmware extra, and initData builds a
 * FirmwareUpdater with that URL and starts it three seconds later. The updater's listener drives
 * the progress bar through the show helpers and keeps isUpdate current, which blocks the back key
 * and finish() while an update runs. A one-second watchdog, started on the update-prepare callback
 * and reset by download progress, reports a download failure when progress stalls.
 */
package com.nortetor.agservice.gcs.app.newui.ui.detail;

import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.view.KeyEvent;

import butterknife.BindView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.FirmVersionResponse;
import com.nortetor.agservice.gcs.app.newui.base.BaseActivity;
import com.nortetor.commonsdk.connection.event.ClientConnectionSuccess;
import com.nortetor.commonsdk.service.FirmwareUpdater;
import com.nortetor.commonsdk.utils.LOG;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.newui.view.weight.DeviceProgressBarView;
import com.nortetor.newui.view.weight.DeviceTitleView;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class UpdateInfoActivity extends BaseActivity {
    @BindView(com.nortetor.agservice.appgcs.R.layout.pop_more)
    public
    DeviceTitleView titleView;
    /**
     * Both views are assigned by UpdateInfoActivity_ViewBinding from R.id.device_info_title_view
     * and R.id.update_info_progress.
     */
    @BindView(2131494515)
    DeviceProgressBarView progressBarView;

    FirmwareUpdater firmwareUpdater;
    /**
     * Starts true, so the screen cannot be left before the first callback. It is cleared on
     * download failure, update failure or success, watchdog timeout and destroy, but not on
     * download success.
     */
    private boolean isUpdate = true;
    private FirmVersionResponse.ConfigBean configBean;
    /**
     * Stays null when the extra is absent or is not a Firmware, because the instanceof check in
     * initView then fails.
     */
    private  String mUrl;
    @Override
    protected int resetLayoutResId() {
        return R.layout.activity_update_info;
    }


    @Override
    protected void initView() {
        titleView.setBackCallback(v -> UpdateInfoActivity.this.finish());
        progressBarView.setExitCallbackListener(() -> UpdateInfoActivity.this.finish());
        progressBarView.setExitViewVisibility(false);
        Intent intent = getIntent();
        Parcelable firmwareVersion = intent.getParcelableExtra("FIRMWAREVERSION_ITEM");
        if (firmwareVersion instanceof FirmVersionResponse.Firmware) {
            FirmVersionResponse.Firmware firmware = (FirmVersionResponse.Firmware) firmwareVersion;
            configBean = firmware.getAdconfig();
            mUrl = firmware.url;
            LOG.logE("test","size = "+firmware.size);
            LOG.logE("test","url = "+firmware.url);

        }

    }

    @Override
    protected void initData() {
        firmwareUpdater = new FirmwareUpdater(mUrl , false,new FirmwareUpdater.UpdateListener() {
            @Override
            public void onDownloadProgress(int fileType, int current, int total) {
                isUpdate = true;
                // Float division keeps the fraction: current 512 of total 2048 gives 0.25, times
                // 100, cast to 25.
                int progress = (int) (((current*1.0f)/total)*100);
                showDownload(progress);
                // Any progress resets the watchdog to 0, which gives the download a fresh
                // countdown before runnable reports failure.
                timer = 0;
            }

            @Override
            public void onDownloadFailed(int fileType, String message) {
                isUpdate = false;
                LOG.logE("test","onDownloadFailed type = "+fileType +" message = "+ message);
                // Stops the watchdog so that it cannot later repeat the failure status.
                if (mHandler != null && runnable != null) {
                    mHandler.removeCallbacks(runnable);
                }
                showDownloadFailed();

            }

            @Override
            public void onDownloadSuccess(int fileType, String filePath) {
                LOG.logE("test","onDownloadSuccess type = "+fileType +" filePath = "+ filePath);
                showDownloadSuccess();
                // Stopping the watchdog here keeps a finished download from later being reported
                // as failed.
                if (mHandler != null && runnable != null) {
                    mHandler.removeCallbacks(runnable);
                }
            }

            @Override
            public void onUpload(int fullSize, int loadSize) {
                LOG.logE("test","onUpload totalSize = "+fullSize + " progress = " + loadSize);
                // The +1 lets the last step reach exactly 100. With fullSize 200, loadSize 99
                // gives 50 and loadSize 199 gives 100, which is when showUpdate switches to the
                // unzip text.
                int progress =  (int) (((loadSize + 1)*100f)/fullSize);
                showUpdate(progress);

            }

            @Override
            public void onUpdatePrepare() {
                isUpdate = true;
                showPrepare();
                // timer starts at -1 and only goes up or back to 0. Once download progress or the
                // first watchdog tick has run, later prepare callbacks start no second chain.
                if (timer < 0) {
                    mHandler.postDelayed(runnable, 0);
                }

            }

            @Override
            public void onUpdate(int workerID, String workerName, int workerStatus, int workerProgress, int overallProgress, String desc, String errCode) {

                LOG.logE("test","onUpdate module  = "+workerID +" moduleName = "+ workerName + " state = "+
                        workerStatus + " modulePercent = " + workerProgress +" totalPercent = "+overallProgress
                + " extend = "+ desc + " error = "+errCode);
                // Shows the current worker's progress rather than overallProgress, labelled with
                // the worker name plus the module string.
                showUpdateProgress(workerProgress,workerName+getString(R.string.module));
            }

            @Override
            public void onUpdateFail(int reason, String msg) {
                isUpdate = false;
                LOG.logE("test","onUpdateFail code = "+reason + " message = "+msg );
                // Codes 2, 3, 4 and -1 each choose a status screen. Any other reason only logs and
                // leaves the bar as it was, with isUpdate already false.
                if (reason == 2) {
                    showUnzipFailStatus();
                } else if (reason == 3) {
                    showModuleOfflineStatus();
                }else if (reason == 4) {
                    showRebootStatus();
                }else if (reason == -1) {
                    fccDisConnect();
                }
            }

            @Override
            public void onUpdateSuccess() {
                isUpdate = false;
                LOG.logE("test","onUpdateSuccess");
                // Success reuses the reboot status, which sets the bar to 100 with the green
                // success text.
                showRebootStatus();
            }
        });

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                firmwareUpdater.start();
            }
        }, 3000);
    }

    private void showUpdateProgress(int progress, String s) {
        if (progressBarView != null && !isDestroyed()) {
            progressBarView.setProgress(progress);

        }
        progressBarView.setInfo(s,getString(R.string.be_updating), getResources().getColor(R.color.device_item_blue));
    }

    private void showModuleOfflineStatus() {
        progressBarView.setProgress(0);
        progressBarView.setInfo(getString(R.string.firmware), getString(R.string.upgrade_status_module_offline), getResources().getColor(R.color.red_ff5050));
    }

    private void showUnzipFailStatus() {
        if (progressBarView != null && !isDestroyed()) {
            progressBarView.setProgress(0);
            progressBarView.setInfo(getString(R.string.firmware), getString(R.string.upgrade_status_unzip_fail), getResources().getColor(R.color.red_ff5050));
        }

    }

    private void showRebootStatus() {
        if (progressBarView != null && !isDestroyed()) {
            progressBarView.setProgress(100);
            progressBarView.setInfo(getString(R.string.firmware), getString(R.string.tuning_upgrade_success), getResources().getColor(R.color.green_07e37d));
        }

    }

    private void fccDisConnect() {
        if (progressBarView != null && !isDestroyed()) {
            progressBarView.setInfo(null,getString(R.string.apollo_disconnected), getResources().getColor(R.color.red_ff5050));
        }

    }

    private void showPrepare() {
        if (progressBarView != null && !isDestroyed()) {
            progressBarView.setInfo(null, getResources().getString(R.string.tuning_update_prepare), getResources().getColor(R.color.device_item_blue));
        }
    }

    private void showDownload(int progress) {
        if (progressBarView != null && !isDestroyed()) {
            progressBarView.setProgress(progress);
            progressBarView.setInfo(getString(R.string.firmware), getString(R.string.downloading), getResources().getColor(R.color.device_item_blue));
        }
    }

    private void showDownloadFailed() {
        if (progressBarView != null && !isDestroyed()) {
            progressBarView.setInfo(getString(R.string.firmware), getString(R.string.download_failed), getResources().getColor(R.color.red_ff5050));
        }
    }

    private void showDownloadSuccess() {
        if (progressBarView != null && !isDestroyed()) {
            progressBarView.setInfo(getString(R.string.firmware), getString(R.string.download_success), getResources().getColor(R.color.green_07e37d));
        }
    }

    private void showUpdate(int progress) {
        // 升级中
        if (progressBarView != null && !isDestroyed()) {
            progressBarView.setInfo(getString(R.string.firmware), getString(R.string.uploading_2), getResources().getColor(R.color.device_item_blue));
            progressBarView.setProgress(progress);
            // At exactly 100, the uploading label set above is replaced in the same call by the
            // unzip label.
            if (progress == 100) {
                progressBarView.setInfo(getString(R.string.firmware), getString(R.string.update_unzip_2), getResources().getColor(R.color.device_item_blue));

            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While updating, the back key is consumed and a warning toast is shown instead of leaving
        // the screen.
        if (isUpdate && keyCode == KeyEvent.KEYCODE_BACK) {
            ToastContext.getInstance().toastShort(R.string.upgrade_warm);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Returning without calling super.finish() keeps the activity open. This also stops the
        // title and progress-bar exit callbacks set in initView from closing it.
        if (isUpdate) {
            ToastContext.getInstance().toastShort(R.string.upgrade_warm);
            return;
        }
        super.finish();
    }


    /**
     * Created on the constructing thread's looper, so the delayed start and the watchdog ticks run
     * on the main thread.
     */
    Handler mHandler = new Handler();
    /**
     * -1 means the watchdog has not started yet. onDownloadProgress resets it to 0, and runnable
     * counts it up once per second.
     */
    private int timer = -1;
    private int timerCount = 15;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LOG.logE("test", "timer = " + timer);
            // Fails once timer exceeds timerCount. From -1 it takes 17 ticks to reach 16, so with
            // no progress the failure shows about 17 seconds after prepare, or 16 to 17 seconds
            // after the last reset to 0.
            if (timer > timerCount) {
                isUpdate = false;
                // Does not repost, so the chain ends here and timer stays at 16, which keeps
                // onUpdatePrepare from restarting it.
                showDownloadFailed();
            } else {
                timer++;
                mHandler.postDelayed(runnable, 1000);
            }

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isUpdate = false;

        firmwareUpdater.destroy();
        // Stops the watchdog and the delayed start so neither runs after the activity is gone.
        if (mHandler != null && runnable != null) {
            mHandler.removeCallbacksAndMessages(null);

        }

    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(ClientConnectionSuccess event) {
        LOG.logE("test","飞机连接成功，再次尝试更新！！！");
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
