/*
 * Scans a QR code with the camera, or from an image picked from the gallery, and looks up the
 * member it identifies so the member can be added to a team. Both paths end in the scanner
 * delegate's onScanQRCodeSuccess. It sends the decoded text to the member-info request and, on a
 * 200 code, opens the member screen with the team id from the launching intent and closes this
 * one. The camera is started in initData, stopped in onStop, started again in onRestart, and the
 * scanner view is released in onDestroy.
 */
package com.nortetor.agservice.services.app.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvishew.xlog.XLog;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nortetor.agservice.services.R;
import com.nortetor.agservice.services.app.model.MemberModel;
import com.nortetor.agservice.services.app.utils.GetPathFromUri;
import com.nortetor.agservice.services.app.utils.ToolbarUtil;
import com.nortetor.agservice.services.mvp.model.api.ManageApi;
import com.nortetor.commonres.view.flycoroundview.RoundTextView;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.ButtonUtil;
import com.nortetor.commonsdk.utils.ToastContext;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@Route(path = "/manage/ScanActivity")
public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.txg_tool_bar)
    TxgToolBar mTxgToolBar;

    @BindView(R.id.z_xing_view)
    ZXingView mZXingView;

    @BindView(R.id.rtv_select_from_local)
    RoundTextView mRtvSelectFromLocal;

    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;


    /**
     * Request code for the gallery pick whose answer arrives in onActivityResult.
     */
    public static final int GALLERY_REQUEST_CODE = 1;    // 相册选取请求码
    public final static String TEAM_ID = "teamId";

    RxErrorHandler mErrorHandler;
    IRepositoryManager mRepositoryManager;

    String teamId = "";

    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

        mErrorHandler = appComponent.rxErrorHandler();
        mRepositoryManager = appComponent.repositoryManager();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.layout_bg_scan;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // getStringExtra yields null when the extra is absent, replacing the empty default; the
        // value is forwarded unchanged to the member screen.
        teamId = getIntent().getStringExtra(TEAM_ID);

        // Registers this activity to receive decode results and camera errors from the scanner
        // view.
        mZXingView.setDelegate(this);

        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
        // Limits decoding to the framed box, so codes elsewhere in the preview are ignored.
        mZXingView.getScanBoxView().setOnlyDecodeScanBoxArea(true);

        ToolbarUtil.initToolbar(mTxgToolBar, AppContext.getResString(R.string.scan_add_member));
        mRtvSelectFromLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentImage = new Intent("android.media.action.IMAGE_CAPTURE");
                // The gallery is opened straight away only when storage write permission is
                // already granted. Otherwise the permission request is raised with
                // CAMERA_REQUEST_CODE and this handler does not open the picker.
                if (ContextCompat.checkSelfPermission(ScanActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ScanActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_REQUEST_CODE);
                } else {
                    choosePhoto();
                }
            }
        });
    }

    /**
     * Request code passed with the storage permission request.
     */
    public static final int CAMERA_REQUEST_CODE = 0;    // 存储权限请求码


    /**
     * 从相册选取图片
     **/
    private void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The picked image comes back in onActivityResult under GALLERY_REQUEST_CODE.
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {

        // Gives haptic feedback, then calls startSpot so the scanner keeps decoding after this
        // result.
        vibrate();
        mZXingView.startSpot();
        // A result that ButtonUtil.isFastDoubleClick flags as a rapid repeat is dropped, so a code
        // decoded on several frames in a row does not start several lookups.
        if (!ButtonUtil.isFastDoubleClick()) {
            addMember(result);
        }
    }

    private void addMember(String result) {
        // The scanned text is sent as-is to userInfo. The request runs on the io scheduler, its
        // result is delivered on the main thread, and the subscription is bound to this activity's
        // lifecycle.
        mRepositoryManager.obtainRetrofitService(ManageApi.class)
                .userInfo(result)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AgErrorHandleSubscriber<ApiBaseResult<MemberModel>>(mErrorHandler) {

            @Override
            public void onResult(ApiBaseResult<MemberModel> result) {
                // Only code 200 counts as a found member. Any other code, like a failed request,
                // shows the not-found toast and leaves the scanner running.
                if (result.code == 200) {
                    ARouter.getInstance()
                            .build("/manage/MemberInfoActivity")
                            .withSerializable("MemberModel", result.data)
                            .withInt("layoutType", 0)
                            .withString("teamId", teamId)
                            .navigation();
                    // Closing here means the user does not return to the scanner after a
                    // successful lookup.
                    finish();
                } else {
                    ToastContext.getInstance().toastShort(R.string.not_found_qr_code);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The shared error handler runs first, then the same toast as a non-200 reply.
                super.onError(e);
                ToastContext.getInstance().toastShort(R.string.not_found_qr_code);
            }
        });
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        XLog.Log.e(TAG, "打开相机出错");
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds.
        vibrator.vibrate(200);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The camera was stopped in onStop, so returning to the activity must start it and the
        // scan frame again.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // Releases the camera before the superclass stop runs.
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Scanning is resumed whatever the result, including a cancelled pick.
        mZXingView.startSpotAndShowRect();
        if (resultCode == RESULT_OK) {
            try {
                if (data.getData() != null) {
                    String url = GetPathFromUri.getPath(this, data.getData());
                    // The picked image's file path is decoded by the scanner view, whose result
                    // comes back through onScanQRCodeSuccess just like a camera scan. Any
                    // exception from resolving the path or decoding is printed and otherwise
                    // ignored.
                    mZXingView.decodeQRCode(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated ScanActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
