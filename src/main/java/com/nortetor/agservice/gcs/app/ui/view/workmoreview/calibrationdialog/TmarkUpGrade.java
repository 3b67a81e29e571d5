/*
 * Shows an upgrade's content text and, when the update button is pressed, downloads the file at
 * the bean's URL with OkHttp and writes it to a fixed file at the root of external storage. When
 * the copy finishes, the file's absolute path goes to the listener's onDone. A failed call, a
 * non-success status or an exception during the copy calls onFail and dismisses the dialog. The
 * update button removes its own listener on the first press, so one dialog starts at most one
 * download. Cancel only dismisses the dialog and does not stop a download already running.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.calibrationdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.util.Log;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.model.CommonUpGradeInfoBean;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus.DroneStatusView;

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

public class TmarkUpGrade extends Dialog {

    /**
     * File name under the external storage root; each download replaces the file.
     */
    private final String CHILD_PATH = "tamrk.firmware";

    TextView tvVersionName;
    ProgressBar progressBar;
    Button btnUp;
    ImageView ivCancel;

    public TmarkUpGrade(CommonUpGradeInfoBean bean, @NonNull Context context, DroneStatusView.TmarkUpGradeListener listener) {
        super(context);
        setContentView(R.layout.dialog_tmark_upgrade);

        tvVersionName = findViewById(R.id.tv_version_name);
        progressBar = findViewById(R.id.pb_upgrade);
        btnUp = findViewById(R.id.btn_update);
        ivCancel = findViewById(R.id.iv_cancel);

        // The English content text of the bean is shown as the version description.
        tvVersionName.setText(bean.getContent_en());

        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnUp.setText(R.string.update_ing);
                // The button's listener is removed right away, so further presses while the
                // download runs do nothing.
                btnUp.setOnClickListener(null);

                //2.创建OkHttpClient
                OkHttpClient client = new OkHttpClient();
                //3.创建Request
                new FormBody.Builder().build();
                Log.d("catfishfff","url"+bean.getUrl());
                Request.Builder builder = new Request.Builder();
                Request request = builder.url(bean.getUrl()).build();
                //4.创建Call对象
                Call call = client.newCall(request);
                //5.将call对象放入任务调度队列中，服务器返回响应时，回调对应方法
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("catfishfff","63");
                        listener.onFail();
                        dismiss();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.d("catfishfff","70");
                        FileOutputStream outputStream=null;

                        InputStream inputStream=null;

                        // A status outside 200–299 counts as failure; the response is closed to
                        // release its connection before onFail is called.
                        if (!response.isSuccessful()) {
                            response.close();
                            listener.onFail();
                            dismiss();
                            return;
                        }
                        // Gives this worker thread a Looper before the file is written and the
                        // listener is called.
                        Looper.prepare();
                        try {
                            inputStream = response.body().byteStream();
                            response.body().contentLength();

                            if (inputStream != null) {
                                File firmware = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), CHILD_PATH);
                                // An existing file is deleted and created empty again, so nothing
                                // from an earlier download remains in it.
                                if (firmware.exists()) {
                                    firmware.delete();
                                    firmware.createNewFile();
                                }
                                outputStream = new FileOutputStream(firmware);
                                byte[] bytes = new byte[200];
                                int buffer = 0;
                                // Copies in 200-byte chunks until read returns -1; a 1,000-byte
                                // body needs at least five reads.
                                while ((buffer = inputStream.read(bytes)) != -1) {
                                    outputStream.write(bytes, 0, buffer);
                                }
                                outputStream.flush();
                                outputStream.close();

                                // Called only after the stream is flushed and closed, so the path
                                // points to a complete file.
                                listener.onDone(firmware.getAbsolutePath());
                                Looper.myLooper().quitSafely();
                                // quitSafely before loop lets the loop deliver any messages
                                // already due, such as ones posted from onDone, and then return.
                                Looper.loop();
                                dismiss();
                            }
                        } catch (Exception e) {
                            Log.d("catfishfff","105"+e.toString());
                            listener.onFail();
                            dismiss();
                        } finally {
                            // The streams are closed whichever way the method exits, and errors
                            // raised while closing are ignored.
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                }
                            }
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                }
                            }
                        }
                    }

                });

            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
