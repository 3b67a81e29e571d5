/*
 * Shows the aircraft's firmware version and offers an online upgrade to the newer one the AG
 * service reports. Opening the page runs a chain: the flight controller's system version, then its
 * unique id, then a checkUpdate request carrying both plus the app version. The upgrade button
 * unlocks only when that reply holds a different version with a download url. startUpgrade drives
 * a single FirmwareUpdater whose callbacks post progress to the UI thread; finishUpgrade or
 * onClosed release it. Every asynchronous callback checks isClosed before touching views.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jess.arms.integration.IRepositoryManager;
import com.nortetor.agservice.assistant.R;
import com.nortetor.agservice.assistant.mvp.model.api.Api;
import com.nortetor.agservice.gcs.app.model.UpdateRequest;
import com.nortetor.agservice.gcs.app.model.UpdateResponse;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.service.FirmwareUpdater;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.internal.ISystemApi;

import butterknife.BindView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 版本信息: the aircraft's firmware version, the latest one the AG service offers, and the
 * online upgrade to it.
 */
public class TuningVersionView extends ITuningSubView {

    @BindView(R.id.tv_current_version)
    TextView mCurrentVersionTv;
    @BindView(R.id.tv_new_version)
    TextView mNewVerisonTv;
    @BindView(R.id.tv_upgrade_now)
    Button mUpdateNowTv;
    @BindView(R.id.tv_upgrade_local)
    Button mUpdateLocalTv;
    @BindView(R.id.tv_version_name)
    TextView mVersionNameTv;
    @BindView(R.id.tv_version_date)
    TextView mVersionDateTv;
    @BindView(R.id.tv_version_log)
    TextView mVersionLogTv;
    @BindView(R.id.ll_submodule)
    LinearLayout mSubmoduleLayout;
    @BindView(R.id.sb_submodule_progress)
    SeekBar mSubmoduleSb;
    @BindView(R.id.tv_submodule_status)
    TextView mSubmoduleStatusTv;
    @BindView(R.id.sb_upgrade_progress)
    SeekBar mUpgradeSb;
    @BindView(R.id.tv_upgrade_status)
    TextView mUpgradeStatusTv;
    @BindView(R.id.tv_upgrade_tip)
    TextView mUpgradeTip;
    @BindView(R.id.tv_up_version)
    TextView mTvUpVersion;

    /**
     * Non-null exactly while an upgrade runs; startUpgrade sets it, and finishUpgrade and onClosed
     * clear it.
     */
    private FirmwareUpdater mUpdater;
    /**
     * The download url from the last version check; it stays null until a newer version arrives.
     */
    private String mFirmwareUrl;

    public TuningVersionView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tuning_view_version;
    }

    @Override
    protected void initView() {
        // The submodule section and the local-upgrade button are hidden, so the online upgrade is
        // the only path here.
        mSubmoduleLayout.setVisibility(GONE);
        mUpdateLocalTv.setVisibility(GONE);
        // Stays disabled until queryNewVersion finds a differing version that has a url.
        mUpdateNowTv.setEnabled(false);
        mUpdateNowTv.setOnClickListener(v -> startUpgrade());
        mCurrentVersionTv.setText(getContext().getString(R.string.tuning_current_version, "N/A"));
        checkVersion();
    }

    private void checkVersion() {
        // Without a flight controller link nothing is asked. The version then stays "N/A" and the
        // button stays disabled.
        if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
            ToastContext.getInstance().toastShort(R.string.turning_please_connect_fcc);
            return;
        }
        AircraftConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
        ISystemApi systemApi = connection == null ? null : connection.getSystemApi();
        if (systemApi == null) {
            return;
        }
        systemApi.getSystemVersion(result -> {
            // The reply can arrive after the page has closed, so views are only touched while it
            // is open. A non-zero code leaves "N/A" shown.
            if (isClosed || result.getCode() != 0) return;
            String firmware = result.getData();
            mCurrentVersionTv.setText(getContext().getString(R.string.tuning_current_version, firmware));
            // The unique id is asked only after a version is known, so the request has both
            // values. A failing id call ends the chain silently.
            connection.getFlightController().getUniqueId(new ApiCallback<String>() {
                @Override
                public void onResult(BaseResult<String> id) {
                    if (id.getCode() == 0) {
                        queryNewVersion(firmware, id.getData());
                    }
                }
            });
        });
    }

    private void queryNewVersion(String firmware, String droneNo) {
        UpdateRequest request = new UpdateRequest();
        request.boomId = droneNo;
        request.firmware = firmware;
        try {
            // The app's own versionName goes with the request; if the package lookup fails, an
            // empty string is sent.
            request.software = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            request.software = "";
        }
        request.vendorSign = "YOUR_VENDOR_SIGN";
        IRepositoryManager repositoryManager = AppContext.getInstance().getAppComponent().repositoryManager();
        // The request runs on the io scheduler and the reply is observed on the main thread, so
        // onResult can set views directly.
        repositoryManager.obtainRetrofitService(Api.class)
                .checkUpdate(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<UpdateResponse>>(AppContext.getInstance().getAppComponent().rxErrorHandler()) {
                    @Override
                    public void onResult(ApiBaseResult<UpdateResponse> info) {
                        if (isClosed || info.data == null) return;
                        UpdateResponse.Firmware latest = info.data.firmware;
                        // Counts as up to date when there is no firmware entry, its version is
                        // empty, or it equals the current string exactly. Any other non-empty
                        // version string is shown as new.
                        if (latest == null || TextUtils.isEmpty(latest.version) || latest.version.equals(firmware)) {
                            mNewVerisonTv.setText(R.string.tuning_latest_version);
                            return;
                        }
                        mNewVerisonTv.setText(latest.version);
                        mVersionNameTv.setText(latest.version);
                        mVersionLogTv.setText(latest.content);
                        mFirmwareUrl = latest.url;
                        // An offer without a url keeps the button disabled.
                        mUpdateNowTv.setEnabled(!TextUtils.isEmpty(mFirmwareUrl));
                    }
                });
    }

    private void startUpgrade() {
        // A second tap during a running upgrade is ignored.
        if (mUpdater != null) return;
        mUpdateNowTv.setEnabled(false);
        mUpgradeStatusTv.setText(R.string.tuning_upgrading);
        mUpdater = new FirmwareUpdater(mFirmwareUrl, false, new FirmwareUpdater.UpdateListener() {
            @Override
            public void onUpload(int progress, int total) {
                // post moves the view update onto the UI thread, whichever thread calls the
                // listener. Example: 512 of 2048 gives 512*100/2048 = 25. The total > 0 check
                // avoids dividing by zero. Upload and download share this one bar.
                if (total > 0) post(() -> mUpgradeSb.setProgress(progress * 100 / total));
            }

            @Override
            public void onUpdate(int moduleId, String moduleName, int isLast, int index, int total, String failListJson, String file) {
                post(() -> mUpgradeTip.setText(moduleName));
            }

            @Override
            public void onUpdatePrepare() {
            }

            @Override
            public void onUpdateSuccess() {
                post(() -> finishUpgrade(getContext().getString(R.string.tuning_upgrade_success)));
            }

            @Override
            public void onUpdateFail(int code, String s) {
                // The updater's message is appended to the failure text.
                post(() -> finishUpgrade(getContext().getString(R.string.tuning_upgrade_fail) + " " + s));
            }

            @Override
            public void onDownloadProgress(int state, int progress, int total) {
                if (total > 0) post(() -> mUpgradeSb.setProgress(progress * 100 / total));
            }

            @Override
            public void onDownloadFailed(int state, String msg) {
                post(() -> finishUpgrade(getContext().getString(R.string.tuning_upgrade_fail) + " " + msg));
            }

            @Override
            public void onDownloadSuccess(int state, String path) {
            }
        });
        mUpdater.start();
    }

    /**
     * Reached on success or on any failure. Clearing mUpdater and re-enabling the button lets the
     * user try again. After close, onClosed has already released the updater.
     */
    private void finishUpgrade(String status) {
        if (isClosed) return;
        mUpgradeStatusTv.setText(status);
        mUpdater = null;
        mUpdateNowTv.setEnabled(true);
    }

    @Override
    public void onClosed() {
        // Destroys a running updater so it stops reporting to a page that is gone, then lets the
        // base class close.
        if (mUpdater != null) {
            mUpdater.destroy();
            mUpdater = null;
        }
        super.onClosed();
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }

    @Override
    protected int getSubViewType() {
        return 7;
    }

    @Override
    public int getTitleId() {
        return R.string.tuning_version_info;
    }
}
