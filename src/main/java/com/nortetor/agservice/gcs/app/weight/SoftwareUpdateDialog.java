/*
 * Shows an offer to update the app from an UpdateResponse and, on request, downloads the package
 * with OkHttp and passes it to the XUpdate installer. The click handlers set in the constructor
 * drive the flow: cancel, not-today and complete close the dialog and report to the optional
 * OnUpdateCallback, while update switches to the progress view and starts the download. The
 * response is read on OkHttp's worker thread and every view change is posted through the
 * main-looper handler. Each show method returns early once the dialog is no longer showing.
 */
package com.nortetor.agservice.gcs.app.weight;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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
import com.xuexiang.xupdate._XUpdate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SoftwareUpdateDialog extends UniDialog {

    static int layoutId = R.layout.dialog_update_software;

    /**
     * Java runs these field initializers right after the superclass constructor returns and before
     * the rest of this class's constructor body, so the lookups see the layout that constructor
     * was given.
     */
    TextView versionTv = (TextView) findViewById(R.id.tv_new_version);
    TextView versionTipsTv = (TextView) findViewById(R.id.tv_version_tips);
    TextView contentTv = (TextView) findViewById(R.id.tv_version_content);
        LinearLayout llUpdateProgress = (LinearLayout) findViewById(R.id.ll_update_progress);
        ProgressBar upgradeProgress = (ProgressBar) findViewById(R.id.pb_upgrade_progress);
        TextView upgradeTv = (TextView) findViewById(R.id.tv_upgrade_status);
        LinearLayout llOpt = (LinearLayout) findViewById(R.id.ll_opt);
    TextView cancelBtn = (TextView) findViewById(R.id.btn_cancel);
    TextView notTodayBtn = (TextView) findViewById(R.id.btn_not_today);
    TextView updateBtn = (TextView) findViewById(R.id.btn_update);
    TextView completeBtn = (TextView) findViewById(R.id.btn_complete);

    UpdateResponse updateResponse;
    String url;

    /**
     * Goes through the two-argument constructor with the default layout and cancelable false; the
     * response and its URL must be stored before init fills the views.
     */
    public SoftwareUpdateDialog(@NonNull Context context, UpdateResponse updateResponse) {
        this(context, layoutId);
        this.updateResponse = updateResponse;
        this.url = updateResponse.software.url;
        init();
    }

    public SoftwareUpdateDialog(@NonNull Context context, int layoutRes) {
        this(context, layoutRes, false);

    }

    public SoftwareUpdateDialog(@NonNull Context context, int layoutRes, Boolean cancelable) {
        super(context, layoutRes, cancelable);
        contentTv.setMovementMethod(new ScrollingMovementMethod());
        completeBtn.setOnClickListener((v) -> {
            dismiss();
            if (onUpdateCallback != null) onUpdateCallback.onComplete();
        });
        cancelBtn.setOnClickListener((v) -> {
            dismiss();
            if (onUpdateCallback != null) onUpdateCallback.onCancel();
        });
        notTodayBtn.setOnClickListener((v) -> {
            dismiss();
            CacheManager.getInstace().setNotUpdateToday();
            if (onUpdateCallback != null) onUpdateCallback.onNotToday();
        });
        updateBtn.setOnClickListener((v) -> {
            showDownload();
            downloadSoftware(url);
        });
    }

    void init() {

        // A forced update (isForce equal to 1) hides both ways of closing without updating.
        if (updateResponse != null && updateResponse.software.isForce == 1) {
            cancelBtn.setVisibility(View.GONE);
            notTodayBtn.setVisibility(View.GONE);
        }

        versionTv.setText(updateResponse.software.version);

        if (updateResponse.software.content != null) {
            contentTv.setText(updateResponse.software.content);
        }
        // match equal to 1 shows the version tips line; any other value hides it.
        if (updateResponse.software.match == 1) {
            versionTipsTv.setVisibility(View.VISIBLE);
        } else {
            versionTipsTv.setVisibility(View.GONE);
        }
    }

    public void setOnUpdateCallback(OnUpdateCallback onUpdateCallback) {
        this.onUpdateCallback = onUpdateCallback;
    }

    final String getAppFileName() {
        String fileName = url.substring(url.lastIndexOf("/"));
        if (!TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        return "new.apk";
    }

    /**
     * Returns the installed app's versionName, or null when the package lookup fails.
     */
    final String getVersionName() {
        PackageManager packageManager = getContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Bound to the main looper so the download callbacks, which run off the UI thread, can post
     * view updates.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private void downloadSoftware(String url) {
        final OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder().build();
        Request request = new Request.Builder().url(url).build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            // A network failure shows the same failure text as a failed read.
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> showFail(AppContext.getResString(R.string.download_fail)));
            }

            // Streams the body to a file under the app's external files directory in 200-byte
            // chunks, posting progress after each chunk, then chooses between the installer and
            // the low-version notice on the main thread.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[200];
                int len = 0;
                FileOutputStream fos = null;

                try {
                    is = response.body().byteStream();
                    long fileSize = response.body().contentLength();
                    // A non-success status is thrown into the catch below, which shows the failure
                    // text, and the finally block still closes the stream.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());

                    if (is != null) {
                        File file = new File(getContext().getExternalFilesDir(null), "NorteTor/App/" + getAppFileName());
                        // mkdirs creates every missing directory down to and including the file's
                        // own path; the delete that follows removes that last entry, or an earlier
                        // download, so createNewFile can make a plain file there.
                        file.mkdirs();//如果路径存在就不创建了
                        if (file.exists()) file.delete();//先删除之前的文件
                        file.createNewFile();
                        fos = new FileOutputStream(file);
                        int fileReadSize = 0;
                        //用一个循环来读取流中的字节数据，储存起来
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            fileReadSize += len;
                            //根据字节数据计算当前的进度并通知当前进度
                            int bytes = fileReadSize;
                            handler.post(() -> showProgress(fileSize, bytes));
                        }
                        fos.flush();
                        fos.close();
                        handler.post(() -> {
                            upgradeTv.setText(getContext().getString(R.string.download_compelted));
                            // Both version strings are parsed as floats: with installed "2.1" and
                            // offered "2.0", 2.1 > 2.0, so the file path is shown in a notice;
                            // otherwise the installer starts and the dialog closes.
                            if (Float.parseFloat(getVersionName()) > Float.parseFloat(updateResponse.software.version)) {
                                //版本过低弹窗提示
                                showInstallTips(file.getPath());
                            } else {
                                //启动安装途径
                                _XUpdate.startInstallApk(getContext(), file);
                                dismiss();
                            }
                        });
                    }
                } catch (Exception e) {
                    handler.post(() -> showFail(AppContext.getResString(R.string.download_fail)));
                } finally {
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

    /**
     * Percentage is (current + 1) * 100 / total; for total 1000 and current 499 that gives 50.
     */
    final void showProgress(long total, long current) {
        if (!isShowing()) return;
        upgradeProgress.setProgress((int) ((current + 1) * 100.0f / total));
    }

    /**
     * Shows the ll_opt row again beside the progress area reset to zero, with msg in the status
     * line in green.
     */
    final void showFail(String msg) {
        if (!isShowing()) {
            return;
        }
        llOpt.setVisibility(View.VISIBLE);
        llUpdateProgress.setVisibility(View.VISIBLE);
        upgradeProgress.setProgress(0);
        upgradeTv.setVisibility(View.VISIBLE);
        upgradeTv.setTextColor(getContext().getResources().getColor(R.color.green_07e37d));
        upgradeTv.setText(msg);
    }

    /**
     * Hides the ll_opt row and shows the progress area at zero with the downloading text.
     */
    private void showDownload() {
        if (!isShowing()) {
            return;
        }
        llOpt.setVisibility(View.GONE);
        llUpdateProgress.setVisibility(View.VISIBLE);
        upgradeProgress.setProgress(0);
        upgradeTv.setVisibility(View.VISIBLE);
        upgradeTv.setTextColor(getContext().getResources().getColor(R.color.green_07e37d));
        upgradeTv.setText(getContext().getString(R.string.update_download));
    }

    /**
     * Leaves the complete button as the only visible button and puts the file path into the
     * low-version text.
     */
    final void showInstallTips(String path) {
        if (!isShowing()) return;
        llOpt.setVisibility(View.VISIBLE);
        upgradeTv.setText(String.format(getContext().getString(R.string.low_version_tips), path));
        cancelBtn.setVisibility(View.GONE);
        notTodayBtn.setVisibility(View.GONE);
        updateBtn.setVisibility(View.GONE);
        completeBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Optional; each button handler checks it for null before calling.
     */
    OnUpdateCallback onUpdateCallback;

    public interface OnUpdateCallback {
        void onNotToday();

        void onCancel();

        void onComplete();
    }
}
