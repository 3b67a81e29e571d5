/*
 * Shows a firmware update offer built from an UpdateResponse and, once the user taps update,
 * drives a FirmwareUpdater and mirrors its download, upload and per-module progress. View fields
 * are looked up as the dialog is constructed, the constructor wires the buttons, and init fills in
 * version, notes and forced-update rules. During a run, submodule failures collect in
 * updateFailModuleSet. showApolloUpdate reads that set at 100 percent to choose between a success
 * message and a retry button. Each show method returns early when the dialog is not showing, and
 * user choices reach the caller through OnUpdateCallback.
 */
package com.nortetor.agservice.gcs.app.weight;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.UpdateResponse;
import com.nortetor.agservice.gcs.app.service.CacheManager;
import com.nortetor.commonres.dialog.UniDialog;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.service.FirmwareUpdater;

import java.util.LinkedHashSet;

public class FirmwareUpdateDialog extends UniDialog {
    static int layoutId = R.layout.dialog_update_firmware;

    /**
     * Field initializers run after the superclass constructor returns and before the constructor
     * body, so these lookups happen before any listener below uses them.
     */
    TextView versionTv = (TextView) findViewById(R.id.tv_new_version);

    TextView versionTipsTv = (TextView) findViewById(R.id.tv_version_tips);

    TextView contentTv = (TextView) findViewById(R.id.tv_version_content);

    LinearLayout llUpdateProgress = (LinearLayout) findViewById(R.id.ll_update_progress);

    LinearLayout llSubModuleProgress = (LinearLayout) findViewById(R.id.ll_submodule);

    ProgressBar subModuleProgress = (ProgressBar) findViewById(R.id.pb_submodule_progress);

    TextView subModuleTv = (TextView) findViewById(R.id.tv_submodule_status);

    ProgressBar upgradeProgress = (ProgressBar) findViewById(R.id.pb_upgrade_progress);

    TextView upgradeTv = (TextView) findViewById(R.id.tv_upgrade_status);

    LinearLayout llOpt = (LinearLayout) findViewById(R.id.ll_opt);

    TextView cancelBtn = (TextView) findViewById(R.id.btn_cancel);

    TextView notTodayBtn = (TextView) findViewById(R.id.btn_not_today);

    TextView updateBtn = (TextView) findViewById(R.id.btn_update);

    TextView completeBtn = (TextView) findViewById(R.id.btn_complete);

    OnUpdateCallback onUpdateCallback;

    private UpdateResponse updateResponse;

    /**
     * Chains to the constructor that wires the buttons; updateResponse is still null then, but the
     * listeners read it only on a tap, and it is assigned before init runs.
     */
    public FirmwareUpdateDialog(@NonNull Context context , UpdateResponse updateResponse) {
        this(context, layoutId);
        this.updateResponse = updateResponse;
        init();
    }

    private void init(){
        versionTv.setText(updateResponse.firmware.version);
        if( updateResponse.firmware.content != null ){
            contentTv.setText(updateResponse.firmware.content);
        }
        // match equal to 1 shows the version tip; any other value hides it.
        if (updateResponse.firmware.match == 1) {
            versionTipsTv.setVisibility(View.VISIBLE);
        }else {
            versionTipsTv.setVisibility(View.GONE);
        }
        // Lets long release notes scroll inside the TextView.
        contentTv.setMovementMethod(new ScrollingMovementMethod());
        // A forced update (isForce 1) removes both ways to decline, leaving update as the only
        // choice.
        if(updateResponse!=null && updateResponse.firmware.isForce==1){
            cancelBtn.setVisibility(View.GONE);
            notTodayBtn.setVisibility(View.GONE);
        }
    }

    public FirmwareUpdateDialog(@NonNull Context context, int layoutRes) {
        this(context, layoutRes, false);
    }

    public FirmwareUpdateDialog(@NonNull Context context, int layoutRes, Boolean cancelable) {
        super(context, layoutRes, cancelable);

        // Dismisses before notifying, whereas cancel notifies first and then dismisses.
        completeBtn.setOnClickListener(v -> {
            this.dismiss();
            if (onUpdateCallback != null) {
                onUpdateCallback.onComplete();
            }
        });

        cancelBtn.setOnClickListener(v -> {
            if (onUpdateCallback != null) {
                onUpdateCallback.onCancel();
            }
            this.dismiss();
        });

        // Stores the skip in CacheManager, then tells onUpdateCallback.
        notTodayBtn.setOnClickListener(v -> {
            CacheManager.getInstace().setNotUpdateToday();
            this.dismiss();
            if (onUpdateCallback != null) {
                onUpdateCallback.onNotToday();
            }
        });

        updateBtn.setOnClickListener(v -> {
            // Cleared so a retry reports only the modules that fail in this run.
            updateFailModuleSet.clear();
            showDownload();

            // A new updater is created on each tap of update or retry, using the firmware URL from
            // the response.
            FirmwareUpdater firmwareUpdater = new FirmwareUpdater(updateResponse.firmware.url, false, new FirmwareUpdater.UpdateListener() {
                @Override
                public void onDownloadSuccess(int code, String msg) {

                }

                @Override
                public void onDownloadProgress(int nSize, int fileSize, int totalSize) {
                    if (! FirmwareUpdateDialog.this.isShowing()) {
                        return;
                    }
                    upgradeTv.setTextColor(Color.parseColor("#07e37d"));
                    upgradeTv.setText(AppContext.getResString(R.string.firmware_downloading));
                    // Percentage from bytes received: fileSize 499 of totalSize 1000 gives 500 ×
                    // 100 / 1000 = 50, and 999 of 1000 gives 100.
                    upgradeProgress.setProgress((int) ((fileSize + 1) * 100.f / totalSize));
                }

                @Override
                public void onDownloadFailed(int i, String msg) {
                    showUpdateFail(msg);
                }

                @Override
                public void onUpdatePrepare() {

                }

                // Each report moves both bars: the submodule bar from percent, and the main bar
                // from dtotal, which showApolloUpdate treats as a percentage.
                @Override
                public void onUpdate(int curModule, String name, int status, int percent, int dtotal, String msg, String md5) {
                    // 子模块固件更新
                    showSubmoduleUpdate(curModule, name, status, percent);

                    // 阿波洛主控固件更新
                    showApolloUpdate(dtotal);
                }

                @Override
                public void onUpdateSuccess() {

                }

                @Override
                public void onUpdateFail(int i, String msg) {
                    showUpdateFail(msg);
                }

                @Override
                public void onUpload(int totalSize, int fileSize) {
                    if (! FirmwareUpdateDialog.this.isShowing()) {
                        return;
                    }

                    upgradeTv.setTextColor(Color.parseColor("#07e37d"));
                    upgradeTv.setText(AppContext.getResString(R.string.update_upload));
                    int progress = (int) ((fileSize + 1) * 100.f / totalSize);
                    upgradeProgress.setProgress(progress);
                    // A full upload switches the status text to the unzip message while the bar
                    // stays at 100.
                    if (progress == 100) {
                        upgradeTv.setText(AppContext.getResString(R.string.update_unzip));
                    }
                }
            });
            firmwareUpdater.start();
        });
    }

    public void setOnUpdateCallback(OnUpdateCallback onUpdateCallback) {
        this.onUpdateCallback = onUpdateCallback;
    }

    /**
     * Insertion-ordered and duplicate-free, so a module reported failed several times is listed
     * once, in arrival order, e.g. "[a, b]" in the failure text.
     */
    LinkedHashSet<String> updateFailModuleSet = new LinkedHashSet<>();

    final void showSubmoduleUpdate(int curModule, String name, int status, int percent) {
        if (! isShowing()) {
            return;
        }

        llSubModuleProgress.setVisibility(View.VISIBLE);
        subModuleProgress.setProgress(percent);
        // Status 1 records the module as failed and 3 shows its name in the updating text; other
        // statuses only move the bar.
        if (status == 1) {//失败
            updateFailModuleSet.add(name);
        } else if (status == 3) {//更新中
            subModuleTv.setText(getContext().getString(R.string.submodule_updating, name));
        }
    }

    /**
     * 显示阿波洛模块升级
     * @param percent
     */
    final void showApolloUpdate(int percent) {
        if (! isShowing()) {
            return;
        }

        upgradeTv.setTextColor(getContext().getResources().getColor(R.color.green_07e37d));
        upgradeTv.setText(getContext().getString(R.string.updating));
        upgradeProgress.setProgress(percent);
        // At 100 the run is over: the submodule row hides, the decline buttons go and complete
        // appears. Any recorded failure turns update into retry and lists the failed modules;
        // otherwise update hides and a success message shows.
        if (percent == 100) {
            llOpt.setVisibility(View.VISIBLE);
            cancelBtn.setVisibility(View.GONE);
            notTodayBtn.setVisibility(View.GONE);
            completeBtn.setVisibility(View.VISIBLE);
            llSubModuleProgress.setVisibility(View.GONE);
            if (updateFailModuleSet.size() != 0) {
                updateBtn.setClickable(true);
                updateBtn.setText(getContext().getString(R.string.upgrade_retry));
                upgradeTv.setText(updateFailModuleSet.toString() + getContext().getString(R.string.update_fail));
                updateBtn.setVisibility(View.VISIBLE);
            } else {
                updateBtn.setVisibility(View.GONE);
                upgradeTv.setText(getContext().getString(R.string.update_success));
            }
        } else {
            // Below 100, recorded failures replace the updating text as they accumulate.
            if (updateFailModuleSet.size() != 0) {
                upgradeTv.setText(updateFailModuleSet.toString() + getContext().getString(R.string.update_fail));
            }
        }
    }

    /**
     * Used for both download and update failures: restores the button row with update relabelled
     * as retry and shows msg in red, leaving the progress bar where it stopped.
     */
    final void showUpdateFail(String msg) {
        if (! isShowing()) {
            return;
        }

        llOpt.setVisibility(View.VISIBLE);
        llSubModuleProgress.setVisibility(View.GONE);
        updateBtn.setClickable(true);
        updateBtn.setText(getContext().getString(R.string.upgrade_retry));
        upgradeTv.setTextColor(getContext().getResources().getColor(R.color.red_ff5050));
        upgradeTv.setText(msg);
    }

    private void showDownload() {
        if (! isShowing()) {
            return;
        }

        // Hides the button row so update can't be tapped again mid-run, and resets the bar for the
        // new run.
        llOpt.setVisibility(View.GONE);
        llUpdateProgress.setVisibility(View.VISIBLE);
        upgradeProgress.setProgress(0);
        upgradeTv.setVisibility(View.VISIBLE);
        upgradeTv.setTextColor(getContext().getResources().getColor(R.color.green_07e37d));
        upgradeTv.setText(getContext().getString(R.string.update_download));
    }


    /**
     * Only the three user choices are reported; download and update failures are shown inside the
     * dialog.
     */
    public interface OnUpdateCallback {
        void onCancel();

        void onNotToday();

        void onComplete();
    }

}
