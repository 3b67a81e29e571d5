/*
 * Offers a firmware update for a battery charger: it compares the server update info with the
 * installed version, downloads the firmware over HTTP, then sends it to the charger through
 * BatteryCharger. The up button starts download(), whose listener callbacks arrive on the OkHttp
 * thread and post view work through runOnUiThread. When the download is done, callBluetooth splits
 * the version into major and minor numbers and switches the charger into update state; only after
 * that does the paged upload begin. The shared isUp flag is set when the upgrade starts and
 * cleared on every failure and on completion; while it is set, leaving the screen is refused.
 */
package com.nortetor.agservice.gcs.app.newui.ui.device;

import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.event.DeviceStateEvent;
import com.nortetor.agservice.gcs.app.model.CommonUpGradeInfoBean;
import com.nortetor.agservice.gcs.app.newui.ui.views.CommonUpGradeView;
import com.nortetor.agservice.gcs.app.util.FileUtil;
import com.nortetor.commonsdk.utils.LOG;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.connection.batterycharger.BatteryCharger;
import com.nortetor.newui.view.weight.CommonTitleView;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.impl.apollo.ApolloSystemApi;
import com.tallerex.baseframework.BaseActivity;
import com.tallerex.baseframework.util.JumpParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.simple.eventbus.EventBus;

public class ChargerUpdateActivity extends BaseActivity {

    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.up_grade_view)
    CommonUpGradeView commonUpGradeView;
    /**
     * True from the up button click until a download failure, a bad version, a charger error or
     * completion; both the back arrow and the back key are blocked while it is true.
     */
    boolean isUp;
    Timer timer = new Timer();
    /**
     * Read from the "CHARGER" extra in initDatas; when it is null the view shows the
     * already-updated state.
     */
    CommonUpGradeInfoBean chargerInfoBean;
    private ApolloSystemApi iSystemApi;
    private AircraftConnection connection;

    /**
     * download() calls these methods from the OkHttp callback thread, not the UI thread, so
     * implementations must post any view changes.
     */
    public interface ChargerUpdateListener{
        void progress(int progress);
        void onFail(Exception e);
        void onDone(File file);
    }

    /**
     * Fixed file name under the external storage root, so each download replaces the previous
     * file.
     */
    private final String CHILD_PATH = "TC7202.bin";

    @Override
    protected int resetLayoutResId() {
        return R.layout.activity_charger_update;
    }

    @Override
    public void setEvents() {

    }

    @Override
    public void initViews() {
        //全面屏适配
        hideBottomUIMenu();
        titleView.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUp){
                    ToastUtils.showShort(getString(R.string.upgrade_warm));
                    return;
                }
                // Leaving cancels the timer and posts the event built in initDatas before the
                // activity finishes.
                timer.cancel();
                timer = null;
                EventBus.getDefault().post(deviceStateEvent);
                finish();
            }
        });
        commonUpGradeView.getUpButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress is reset to zero so a retry after a failure starts from an empty bar.
                commonUpGradeView.showProgress(0);
                isUp = true;
                commonUpGradeView.setText(getString(R.string.downloading_not_operate));
                // 开始下载
                download(chargerInfoBean.getUrl(), new ChargerUpdateListener() {
                    @Override
                    public void progress(int progress) {
                        LOG.logE("test","当前进度："+progress);
                        runOnUiThread(() -> {
                            commonUpGradeView.showProgress(progress);
                        });
                    }

                    @Override
                    public void onFail(Exception e) {
                        LOG.logE("charger","从服务器下载文件失败:"+e.getMessage());
                        // Cleared on the network thread right away, so back works again even
                        // before the view reset runs.
                        isUp = false;
                        runOnUiThread(() -> {
                            commonUpGradeView.resetUpGradeView();
                            ToastContext.getInstance().preventDuplicationToast(getString(R.string.download_failed_retry));
                        });
                    }

                    @Override
                    public void onDone(File file) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the UI thread because callBluetooth updates views
                                // directly, including in its early-return branches.
                                callBluetooth(file);
                                LOG.logE("charger", "下载完成 path ："+file.getPath());
                            }
                        });
                    }
                });
            }
        });
    }

    final void callBluetooth(File file){
        commonUpGradeView.setText(getString(R.string.updating_tip));
        // The version must have exactly two dot-separated parts. For example, "1.2345" gives ma=1
        // and mi=23 (the first two characters of the minor part), "1.5" gives mi=5, and "1.2.3" is
        // rejected.
        String[] ver = chargerInfoBean.getVersion().split("\\.");
        if (ver.length != 2){
            LOG.logE("需要更新的版本号不正确");
            ToastContext.getInstance().preventDuplicationToast(ChargerUpdateActivity.this.getString(R.string.update_version_check_fail));
            isUp = false;
            commonUpGradeView.resetUpGradeView();
            return;
        }
        int ma = Integer.parseInt(ver[0]);
        int mi = Integer.parseInt(ver[1].substring(0, Math.min(2, ver[1].length())));
        // The update is attempted only if the charger link is up; otherwise the view is reset and
        // a disconnect toast is shown.
        if (BatteryCharger.getInstance().isConnected()){
            // Two steps: the charger must confirm the state change in onNext before
            // updateFirwareAsync sends the file.
            BatteryCharger.getInstance().startUpdateState(new BatteryCharger.OnStateChangedListener() {
                @Override
                public void onNext() {
                    BatteryCharger.getInstance().updateFirwareAsync(ma, mi, file, new BatteryCharger.OnUploadStateListener() {
                        @Override
                        public void onReady(int i) {
                            LOG.logE("test", " 充电器 onReady ");
                        }

                        @Override
                        public void onProgress(int i, int i1) {
                            LOG.logE("test","pageIndex = "+i+" pageCount = "+i1);
                            runOnUiThread(() -> {
                                // Progress is based on pages: page 3 of 12 gives (int)(3*100/12) =
                                // 25.
                                commonUpGradeView.showProgress((int) (i * 100f / i1));
                            });
                        }

                        @Override
                        public void onComplated() {
                            LOG.logE("test", " 充电器 onComplated ");
                            isUp = false;
                            runOnUiThread(()->{
                                commonUpGradeView.showAlreadyUp();
                            });
                        }

                        @Override
                        public void onError(Exception e) {
                            LOG.logE("test", " 充电器 onError "+e.getMessage());
                            isUp = false;
                            runOnUiThread(() -> {
                                commonUpGradeView.resetUpGradeView();
                                ToastContext.getInstance().preventDuplicationToast(ChargerUpdateActivity.this.getString(R.string.update_fail_retry));
                            });
                        }
                    });
                }

                @Override
                public void onError(Exception e) {
                    isUp = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            commonUpGradeView.resetUpGradeView();
                            ToastContext.getInstance().preventDuplicationToast(getString(R.string.bluetooth_update_fail_retry));
                        }
                    });
                }
            });
        } else {
            // This branch already runs on the UI thread, so the views are reset without
            // runOnUiThread.
            isUp = false;
            commonUpGradeView.resetUpGradeView();
            ToastContext.getInstance().preventDuplicationToast(ChargerUpdateActivity.this.getString(R.string.bluetooth_disconnect_retry));
        }
    }

    private DeviceStateEvent deviceStateEvent;
    private String fwVersion;

    @Override
    public void initDatas(JumpParameter parame) {
        // 获取服务信息
        chargerInfoBean = ((CommonUpGradeInfoBean) getIntent().getSerializableExtra("CHARGER"));
        fwVersion = getIntent().getStringExtra("CHARGER_HW");
        // Treated as up to date when there is no server info or when the "CHARGER_HW" extra equals
        // the server version string exactly.
        if (chargerInfoBean == null || fwVersion.equals(chargerInfoBean.getVersion())){
            commonUpGradeView.showAlreadyUp();
        } else {
            String fileSize = FileUtil.getFileSize(chargerInfoBean.getSize());
            commonUpGradeView.showUpGrade(fileSize, chargerInfoBean.getContent(), chargerInfoBean.getVersion());
            LOG.logE("charger"," 当前版本 version = "+fwVersion);
            LOG.logE("charger", " 当服务器信息 = "+chargerInfoBean.toString());
        }
        // Created for every launch, but posted only when the user leaves through the back path.
        deviceStateEvent = new DeviceStateEvent(4, 0);
    }

    /**
     * Returns at once; the result arrives only through the listener, called on OkHttp's background
     * thread.
     */
    final void download(String path, ChargerUpdateListener listener){
        OkHttpClient okHttpClient = new OkHttpClient();
        new FormBody.Builder().build();
        Request request = new Request.Builder()
                .url(path)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[200];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                try {
                    // A non-2xx status closes the response and reports the failure as "HTTP
                    // <code>".
                    if (!response.isSuccessful()) {
                        response.close();
                        listener.onFail(new IOException("HTTP " + response.code()));
                        return;
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    if(is!=null) {
                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), CHILD_PATH);
                        if (file.exists()){
                            // Any existing file is deleted and recreated so that old bytes never
                            // remain past the new length.
                            file.delete();
                            file.createNewFile();
                        }
                        fos = new FileOutputStream(file);
                        int sum = 0;
                        // Reads 200-byte chunks and reports progress after each one, e.g. 600 of
                        // 1000 bytes gives 60.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            int progress = (int) (sum * 100f / total);
                            listener.progress(progress);
                        }
                        // The file is flushed and closed before onDone, so the upload reads a
                        // complete file.
                        fos.flush();
                        // 下载完成
                        fos.close();
                        listener.onDone(file);
                        LOG.logE("test", "下载文件地址："+file.getPath());
                    }
                } catch (Exception e) {
                    listener.onFail(e);
                } finally {
                    // The streams are closed on every path, and errors from closing are ignored.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {

                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {

                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is routed through the title back button, so it gets the
        // same isUp guard and event post; repeats go to the default handling.
        if (keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
            titleView.getIvBack().callOnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs only if a system API instance was set.
        if(iSystemApi!=null){
            iSystemApi.cleanLeaks();
        }
    }
}
