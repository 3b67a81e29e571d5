/*
 * OkHttp callback that streams a firmware download to external storage. It reports progress and
 * results to the FirmwareUpdater's listener through that updater's main-thread handler. After a
 * successful write it posts the saved path to updateFirmware. A non-2xx response or any exception
 * is reported as a download failure with state 0.
 */
package com.nortetor.commonsdk.service;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class DownloadCallback implements Callback {
    final FirmwareUpdater updater;

    DownloadCallback(FirmwareUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (updater.updateListener != null) {
            // Network failures before any response arrive here. Listener calls are posted because
            // OkHttp invokes this on a background thread.
            updater.handler.post(() -> updater.updateListener.onDownloadFailed(0, "download fail"));
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            if (!response.isSuccessful()) {
                response.close();
                // Thrown so the catch below reports the same failure message as a network error.
                throw new IOException("download fail");
            }
            inputStream = response.body().byteStream();
            // This is -1 when the server sends no length, and the value is passed to listeners as
            // the total.
            long total = response.body().contentLength();
            if (inputStream != null) {
                final File file = new File(Environment.getExternalStorageDirectory().
                        getAbsolutePath() + "/" + "NorteTor/Firmware", updater.getFirmwareFileName());
                // mkdirs creates the whole path, including the file's own name as a directory, so
                // the parent folders exist. The delete below then removes that empty directory, or
                // an earlier download, before createNewFile.
                file.mkdirs();
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                fileOutputStream = new FileOutputStream(file);
                byte[] buf = new byte[200];
                int sum = 0;
                int len = 0;
                // Reads at most 200 bytes per pass and posts progress after each chunk. For
                // example, a 1000-byte body yields at least five progress posts, ending at 1000.
                while ((len = inputStream.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, len);
                    sum += len;
                    // Copied into a final local so the lambda captures this chunk's total rather
                    // than the changing sum.
                    final int finalProgress = sum;
                    if (updater.updateListener != null)
                        updater.handler.post(() -> updater.updateListener.onDownloadProgress(0, finalProgress,
                                (int) total));
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                if (updater.updateListener != null) {
                    updater.handler.post(() ->
                            updater.updateListener.onDownloadSuccess(0, file.getAbsolutePath()));
                }
                // Posted after the success callback; the handler runs posts in order, so listeners
                // get the path before the flight-controller update starts.
                updater.handler.post(() -> updater.updateFirmware(file.getAbsolutePath()));
            }
        } catch (Exception ex) {
            if (updater.updateListener != null)
                updater.handler.post(() -> updater.updateListener.onDownloadFailed(0, "download fail"));
        } finally {
            //确保流被关闭
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
