/*
 * Activates the aircraft with a code the user types, and sets the remote controller's channel type
 * through a spinner. initDatas fills the spinner with four labels and reads the current type from
 * the remote controller. Selecting an item writes position + 1 back, and each successful read or
 * write selects index value - 1 on the main thread. The activate button sends the flight
 * controller's id bytes, as a string, together with the trimmed code to the server. On success it
 * posts an ActivationPermissionSuccess event, appends the id to a cached list and closes the
 * screen.
 */
package com.nortetor.agservice.gcs.app.newui.ui.detail;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.jess.arms.di.component.AppComponent;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.R2;
import com.nortetor.agservice.gcs.app.api.remote.AgriApi;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.service.ACache;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.commonservice.user.bean.UserInfo;
import com.nortetor.commonservice.user.event.ActivationPermissionSuccess;
import com.nortetor.open.api.base.BaseRCConnection;
import com.tallerex.baseframework.BaseActivity;
import com.tallerex.baseframework.util.JumpParameter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.simple.eventbus.EventBus;

public class ActivationPlaneActivity extends BaseActivity {

    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.et_plane)
    EditText etPlane;
    @BindView(R2.id.btn_activation)
    Button btnActivation;
    @BindView(R2.id.spinner)
    MaterialSpinner spinner;

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        // The order of these labels is the mapping used below: index 0 is type 1, and so on up to
        // index 3 for type 4.
        spinner.setItems(new String[]{ getResources().getString(R.string.hand_usa),  getResources().getString(R.string.hand_jp), getResources().getString(R.string.hand_usa_rev),  getResources().getString(R.string.hand_jp_rev)});

        // Runs after setItems, so the index chosen from the device's answer refers to items that
        // already exist.
        getControlHandType();
    }

    @Override
    protected int resetLayoutResId() {
        return R.layout.activity_plane_ctivation;
    }

    @Override
    public void initViews() {
        hideBottomUIMenu();

        ActivationPlaneActivity activity = this;
        ivBack.setOnClickListener(view->{
            onBackPressed();
        });

        btnActivation.setOnClickListener(view->{
            // Text made only of spaces counts as empty, since it is trimmed first.
            if (etPlane.getText().toString().trim().equals("")) {
                Toast.makeText(activity, R.string.inout_hint, Toast.LENGTH_SHORT).show();
            } else {
                activationPermission();
            }
        });

        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Position 0 is sent as type 1. After a successful write, the spinner is set again
                // to the same index.
                setControlHandType(position + 1);
            }
        });
    }

    @Override
    public void setEvents() {

    }

    void activationPermission() {

        AppComponent appComponent = AppContext.getInstance().getAppComponent();
        // The same new String(idb) conversion is used both for the request and for the cached
        // entry.
        byte[] idb = TXGSdkManagerApollo.getInstance().getFccInfo().getId();
        appComponent.repositoryManager()
                .obtainRetrofitService(AgriApi.class)
                .activationPlane(new String(idb), etPlane.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<UserInfo>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onResult(ApiBaseResult<UserInfo> result) {
                        //发送广播，通知开启模块激活
                        EventBus.getDefault().post(new ActivationPermissionSuccess());
                        // A missing value becomes "", so the first activation stores ",ID" and a
                        // later one turns ",A" into ",A,B". Activating the same id again appends
                        // it again.
                        String chache = ACache.get(ActivationPlaneActivity.this).getAsString("Param_PlaneActivation");
                        if (TextUtils.isEmpty(chache)) {
                            chache = "";
                        }
                        ACache.get(ActivationPlaneActivity.this).put("Param_PlaneActivation", chache + "," + new String(idb));
                        ToastUtils.showShort(R.string.activate_plane_success);
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        try{
                            ToastUtils.showShort(R.string.activation_fail);
                            // The button is relabelled so the user can retry from the same screen.
                            btnActivation.setText(R.string.activation_again);
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Reads the current channel type from the remote controller and selects it in the spinner; for
     * example, 2 selects index 1. The spinner is updated through a main-looper Handler, so the
     * view is only touched on the UI thread.
     */
    private void getControlHandType() {
        // With no remote controller connection, the spinner keeps its default selection.
        if (TXGSdkManagerApollo.getInstance().getRCConnection() == null) {
            return;
        }
        BaseRCConnection rcConnection = TXGSdkManagerApollo.getInstance().getRCConnection();
        if (rcConnection != null) {
            rcConnection.getChannelType(result -> {
                if (result.getCode() == 0) {
                    int intValue = result.getData();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            spinner.setSelectedIndex(intValue - 1);
                        }
                    });
                } else {
                    ToastContext.getInstance().toastShort(result.getMessage());
                }
            });
        }
    }

    /**
     * Writes the chosen type (1 to 4) to the remote controller. On failure the device's message is
     * shown, and the spinner is not moved back to the previous type.
     */
    private void setControlHandType(int type) {
        if (TXGSdkManagerApollo.getInstance().getRCConnection() == null) {
            return;
        }
        BaseRCConnection rcConnection = TXGSdkManagerApollo.getInstance().getRCConnection();
        if (rcConnection != null) {
            rcConnection.setChannelType(type, result -> {
                if (result.getCode() == 0) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            spinner.setSelectedIndex(type - 1);
                        }
                    });
                } else {
                    ToastContext.getInstance().toastShort(result.getMessage());
                }
            });
        }
    }
}
