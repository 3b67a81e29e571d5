/*
 * Uploads offline data files and calibration files to cloud storage, then reports each finished
 * upload to the backend. A scheduled task periodically scans the offline directory for non-empty
 * .od files and queues them in preUploadFiles. uploadFile then uploads them one at a time, each
 * through the Qiniu UploadManager or the Aliyun OSS client, as the per-file token response
 * chooses. After the backend accepts the report, the file is copied into a dated backup folder and
 * deleted. preUploadFiles and isUploading are shared between the scheduler thread, worker threads
 * and Rx callbacks, and the two synchronized methods guard the list. A separate one-shot thread
 * uploads calibration files, which are deleted without a backup.
 */
package com.nortetor.cloud.cloud.datacenter;

import android.content.Context;
import android.os.Environment;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.CannedAccessControlList;
import com.alibaba.sdk.android.oss.model.CreateBucketRequest;
import com.alibaba.sdk.android.oss.model.CreateBucketResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.nortetor.cloud.EnvironmentalVariable;
import com.nortetor.cloud.api.TXGCloud;
import com.nortetor.cloud.cloud.bean.UploadResult;
import com.nortetor.cloud.http.BaseSubscriber;
import com.nortetor.cloud.http.model.BaseResult;
import com.nortetor.cloud.http.model.TokenResponse;
import com.nortetor.cloud.http.remote.ApiFactory;
import com.nortetor.cloud.utils.CommonUtil;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.utils.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 *
 * 功能说明：数据中心离线数据、校准文件上传
 */

public class DataCenterFileUploader {

    /**
     * 1000 * 60 = 60 000 ms, which is one minute.
     */
    private static final int UPLOAD_INTERVAL = 1000 * 60;

    private Context context;

    /**
     * Created lazily by startUploadTask and set to null by stopUpload, so a null or shut-down
     * executor means the periodic scan is not running.
     */
    private ScheduledExecutorService uploadTaskExecutor;

    // 标识是否是第一次在上传校准文件的线程
    private int isFrist = 0;

    private String token = null;
    /**
     * Holds the Qiniu settings built by initQiNiu and is read only when uploadManager is
     * constructed.
     */
    private Configuration config = null;
    /**
     * Created on first use by whichever upload path first receives a type 1 token, and shared by
     * the offline and calibration uploads.
     */
    private UploadManager uploadManager = null;

    /**
     * Rebuilt on each scan by uploadOfflineData, iterated by uploadFile's Rx chain, and searched
     * by backupFileAfterUpload to map an uploaded key back to its local file.
     */
    private List<File> preUploadFiles = new ArrayList<>();
    //当前是否正在上传
    private AtomicBoolean isUploading = new AtomicBoolean(false);

    /**
     * Built only when it is still null, so the access key from the first type 2 token is kept and
     * keys in later tokens are ignored.
     */
    private OSS aliyunOss = null;

    /**
     * Only stores the context, which is used for network checks and cache directory paths; onStart
     * must be called before anything is uploaded.
     */
    public DataCenterFileUploader(Context ctx) {
        this.context = ctx;
    }

    /**
     * Starts the recurring offline-file scan and the calibration-file pass, which runs once per
     * instance.
     */
    public void onStart() {
        startUploadTask();
        startUploadCalibrateTask();
    }

    /**
     * Scans the calibration directory on a new thread and requests an upload for every entry it
     * lists.
     */
    private void startUploadCalibrateTask() {
        Log.d("calibtag19", "startUploadCalibrateTask()");
        // isFrist works as a once-only latch: the first call raises it to 1, and every later call
        // on the same instance returns here, so calibration files left behind wait for a new
        // instance.
        if (isFrist != 0) {
            return;
        } else {
            isFrist += 1;
        }

        // Each upload request is asynchronous, so this thread only starts token requests and
        // finishes without waiting for any of them.
        Thread calibrateThreaad = new Thread(new Runnable() {
            @Override
            public void run() {
                // 遍历本地文件上传
                File calibrateFlle = new File("/sdcard/crop_calibration");
                // Creating the directory when it is absent lets the listFiles call below return an
                // empty array instead of null.
                if (!calibrateFlle.exists()) {
                    calibrateFlle.mkdirs();
                }

                File[] files = calibrateFlle.listFiles();
                if (files != null) {
                    for (File file : files) {
                        upLoadCalibrateFile(file);
                    }
                }
            }
        }) {
            // This override only delegates to super.run(), so the thread runs the Runnable passed
            // above.
            @Override
            public void run() {
                super.run();
            }
        };

        calibrateThreaad.start();
    }

    /**
     * Invoked once per token request, with null when the request fails or the result carries no
     * data.
     */
    interface TokenCallback {
        void onCallback(TokenResponse tokenResponse);
    }

    /**
     * Requests an upload token for one offline file, sending this class's name and the file name.
     * The call runs on the io scheduler, and the callback runs on the Android main thread.
     */
    private void getTokenFromServer(String fileName, TokenCallback callback) {
        ApiFactory.getApi().getQiNiuToken(DataCenterFileUploader.class.getName(), fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResult<TokenResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onCallback(null);
                    }

                    @Override
                    public void onNext(BaseResult<TokenResponse> result) {
                        // A missing result or a missing data field is treated like a network
                        // error, so callers need only check for null.
                        if (result != null && result.data != null) {
                            callback.onCallback(result.data);
                        } else {
                            callback.onCallback(null);
                        }
                    }
                });
    }

    /**
     * Calibration variant of the token request, sent through getQiNiuToken2.
     */
    private void getCalibarteTokenFromServer(String fileName, TokenCallback callback) {
        Log.d("calibtag777", "calibarte_" + "cropfileName:" + fileName);
        // The file name gets a literal "1" appended, so "abc.txt" is requested as "abc.txt1"; the
        // second argument is null.
        ApiFactory.getApi().getQiNiuToken2(fileName + "1", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResult<TokenResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onCallback(null);
                    }

                    @Override
                    public void onNext(BaseResult<TokenResponse> result) {
                        if (result != null && result.data != null) {
                            callback.onCallback(result.data);
                        } else {
                            callback.onCallback(null);
                        }
                    }
                });
    }

    /**
     * Returns the most recently modified non-.od file whose name starts with tailno and that was
     * modified within one minute before timestamp, or null if there is none.
     */
    public DataCenterOfflineFile getCurrentUsableOfflineFile(long timestamp, String tailno) {
        File offlineDir = new File(getDataCenterOfflineFileDir());
        if (!offlineDir.exists())
            offlineDir.mkdirs();

        File[] files = offlineDir.listFiles();
        // This is the search window, and it shrinks to each accepted candidate's age. For example,
        // with timestamp 100000, a file modified at 70000 (age 30000) is accepted first, then a
        // file modified at 90000 (age 10000) replaces it. Files modified after timestamp have a
        // negative age and are skipped. On equal ages the strict < keeps the first file listed.
        long subTimestamp = 1000 * 60;
        File tf = null;
        if (files != null) {
            // The isDirectory check also skips the backup and debug subfolders, because
            // getBackUpCacheDir nests them inside this directory.
            for (File f : files) {
                long t = timestamp - f.lastModified();
                // 验证文件名是否以tailno开头
                if (!f.isDirectory()
                        && f.length() > 0
                        && !f.getName().endsWith(".od")
                        && t >= 0 && t < subTimestamp
                        && f.getName().startsWith(tailno)) {
                    subTimestamp = t;
                    tf = f;
                }
            }
        }

        if (tf != null) {
            return new DataCenterOfflineFile(tf);
        }

        return null;
    }

    /**
     * Runs at once and then two minutes after each run ends, because a fixed delay waits for the
     * previous run to finish. A run is skipped while offline or while an upload pass is in
     * progress.
     */
    private void startUploadTask() {
        // Only one scheduler exists per instance; calling this again while it is running does not
        // add a second schedule.
        if (uploadTaskExecutor == null || uploadTaskExecutor.isShutdown()) {
            uploadTaskExecutor = Executors.newSingleThreadScheduledExecutor();
            uploadTaskExecutor.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    if (CommonUtil.isNetworkConnected(context) && !isUploading.get()) {
                        // The catch is needed because an exception escaping a fixed-delay task
                        // would cancel all later runs.
                        try {
                            checkDirThenUpload(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 0, 2, TimeUnit.MINUTES);
        }
    }

    /**
     * Stops only the periodic scan. Threads already started by checkDirThenUpload and Rx uploads
     * already in flight are separate and keep running.
     */
    public void stopUpload() {
        if (uploadTaskExecutor != null && !uploadTaskExecutor.isShutdown()) {
            // shutdownNow interrupts a running scan, and setting the field to null lets
            // startUploadTask create a new executor later.
            uploadTaskExecutor.shutdownNow();
            uploadTaskExecutor = null;
        }
    }

    /**
     * 初始化
     */
    private void initQiNiu() {
        //设置分片上传的分片大小
        config = new Configuration.Builder().chunkSize(256 * 1024)//分片上传时，每片的大小
                .putThreshhold(1024 * 1024)// 启用分片上传阀值
                .connectTimeout(10)// 链接超时，单位秒
                .responseTimeout(60)// 服务器响应超时，单位秒
                .zone(EnvironmentalVariable.getUploadHost() == null ? new AutoZone()
                        : new FixedZone(new String[]{EnvironmentalVariable.getUploadHost()})) // 设置region
                .useHttps(EnvironmentalVariable.isUploadHttps())
                .build();
        // Files above 1 MB are sent in 256 KB chunks, so a 1.5 MB file goes up in 6 chunks.
        // Connections time out after 10 s and responses after 60 s. The zone is fixed to
        // EnvironmentalVariable.getUploadHost() when that is set, and chosen automatically
        // otherwise.
        uploadManager = new UploadManager(config);
    }

    /**
     * Configures the OSS client with 15 s connection and socket timeouts, up to 5 concurrent
     * requests and 2 retries after a failure.
     */
    private void initAliyun(String accessKeyId, String accessKeySecret) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        // The access key pair from the token response is passed in plain text, so it stays in this
        // client for as long as aliyunOss is kept.
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);

        // Uses the context from TXGCloud rather than the constructor's context, with the endpoint
        // from EnvironmentalVariable.
        aliyunOss = new OSSClient(TXGCloud.getInstance().getContext(), EnvironmentalVariable.getOssEndpoint(), credentialProvider, conf);
    }

    /**
     * Asynchronously creates a public-read bucket with the given name in the region named below;
     * success is ignored and failures are only logged.
     */
    private void initBucketSpace(String bucketname) {
        // 创建存储空间
        CreateBucketRequest createBucket = new CreateBucketRequest(bucketname);
        createBucket.setBucketACL(CannedAccessControlList.PublicRead);
        //设置存储空间地域
        createBucket.setLocationConstraint("oss-cn-hangzhou");

        aliyunOss.asyncCreateBucket(createBucket, new OSSCompletedCallback<CreateBucketRequest, CreateBucketResult>() {
            @Override
            public void onSuccess(CreateBucketRequest createBucketRequest, CreateBucketResult createBucketResult) {
            }

            @Override
            public void onFailure(CreateBucketRequest createBucketRequest, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Public entry point, also used by the scheduler. Passing false includes files modified in the
     * last minute, which the timed scan would skip.
     */
    public void checkDirThenUpload(final boolean isCheckTime) {
        // A new thread per call keeps the directory listing and the synchronized scan off the
        // caller's thread.
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                // 遍历本地文件上传
                File offlineDir = new File(getDataCenterOfflineFileDir());
                if (!offlineDir.exists())
                    offlineDir.mkdirs();
                File[] files = offlineDir.listFiles();

                // listFiles returns null when the path is not a readable directory, so nothing is
                // scanned in that case.
                if (files == null) {
                    return;
                }
                // uploadOfflineData lists the directory again itself, so this first listing acts
                // only as an early exit.
                uploadOfflineData(isCheckTime);
            }
        });

        th.start();
    }

    /**
     * Synchronized with backupFileAfterUpload so the list is not cleared while a finished upload
     * is looking up its file in it.
     */
    private synchronized void uploadOfflineData(boolean isCheckTime) {
        /** 遍历离线文件目录拿到离线数据 **/
        File offlineDir = new File(getDataCenterOfflineFileDir());
        if (!offlineDir.exists()) {
            offlineDir.mkdirs();
        }
        File[] files = offlineDir.listFiles();
        if (files == null) {
            return;
        }

        // The list is rebuilt from the directory each pass, so a file that failed to upload and is
        // still on disk is picked up again.
        preUploadFiles.clear();

        // Only non-empty regular files ending in .od are queued.
        for (File f : files) {
            long t = System.currentTimeMillis() - f.lastModified();
            if (!f.isDirectory() && f.length() > 0 && f.getName().endsWith(".od")) {
                // The timed scan takes only files untouched for more than 60 000 ms. A file
                // modified 45 s ago is treated as still being written and skipped, while one
                // modified 90 s ago is queued.
                if (isCheckTime) {
                    // 判断当前离线文件是否是正在写入的离线文件
                    if (t > 60000) {
                        preUploadFiles.add(f);
                        continue;
                    }
                } else
                    preUploadFiles.add(f);
            }
        }
        /** 根据拿到的离线数据，开始处理 **/
        if (preUploadFiles.size() > 0) {
            // If a pass is already running, uploadFile does nothing and this scan's list is used
            // by the running pass.
            uploadFile();
        } else {
            com.nortetor.utils.Log.d("uploadFile", "uploadFile " + preUploadFiles.size());
        }
    }

    /**
     * Runs one upload pass over preUploadFiles. concatMap subscribes to each file's inner
     * Observable only after the previous one completes, so files upload strictly one after
     * another.
     */
    private void uploadFile() {
        // The compare-and-set lets only one pass start at a time; the flag is cleared in
        // onCompleted or onError of the subscriber below.
        if (isUploading.compareAndSet(false, true)) {
            if (preUploadFiles != null && !preUploadFiles.isEmpty()) {
                Observable.from(preUploadFiles)
                        .concatMap(new Func1<File, Observable<? extends Boolean>>() {
                            @Override
                            public Observable<? extends Boolean> call(File uploadFile) {
                                // The length is captured before the upload so uploadByQiniu can
                                // compare it with the size the server reports.
                                final long fileSize = uploadFile.length();

                                com.nortetor.utils.Log.d("uploadFileQiniuali", fileSize + "条上传离线数据");
                                return Observable.create(new Observable.OnSubscribe<Boolean>() {
                                    @Override
                                    public void call(final Subscriber<? super Boolean> subscriber) {
                                        com.nortetor.utils.Log.d("uploadFileQiniuali", EnvironmentalVariable.getApiHostUrl() +
                                                "------" + "第" + preUploadFiles.indexOf(uploadFile) + "上传离线数据");
                                        // Each file gets its own token, and the response's type
                                        // field chooses the storage service for that file.
                                        getTokenFromServer(uploadFile.getName(), new TokenCallback() {
                                            @Override
                                            public void onCallback(TokenResponse tokenResponse) {
                                                // Completing without onNext skips this file and
                                                // moves on to the next. The file stays on disk, so a
                                                // later scan retries it.
                                                if (tokenResponse == null) {
                                                    subscriber.onCompleted();
                                                    return;
                                                }
                                                String clientNo = tokenResponse.clientNo;
                                                if (clientNo == null) {
                                                    subscriber.onCompleted();
                                                    return;
                                                }
                                                // Type 1 goes through the Qiniu UploadManager with
                                                // the returned token, and type 2 goes through OSS
                                                // with the returned bucket name.
                                                if (tokenResponse.type == 1) {
                                                    if (uploadManager == null) {
                                                        initQiNiu();
                                                    }
                                                    String token = tokenResponse.token;

                                                    uploadByQiniu(token, clientNo, uploadFile, fileSize, subscriber);
                                                } else if (tokenResponse.type == 2) {
                                                    String bucketName = tokenResponse.bucketRecord;

                                                    // The client is built only once, from the first type
                                                    // 2 response.
                                                    if (aliyunOss == null) {
                                                        initAliyun(tokenResponse.accessKeyId, tokenResponse.accessKeySecret);
                                                    }
                                                    uploadByAliyun(bucketName, clientNo, uploadFile, subscriber);
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(TXGSDK.getInstance().getPlatformHandler().getRxUIScheduler())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {
                                // isUploading is cleared here, once the whole queue has
                                // finished, and in onError. While it is set, both the scheduled
                                // task and uploadFile skip new passes.
                                isUploading.set(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                isUploading.set(false);
                            }

                            @Override
                            public void onNext(Boolean b) {

                            }
                        });
            }
        }
    }

    /**
     * Calibration uploads do not go through isUploading or the Rx queue. With no network the file
     * is left in place, and a type 2 token leaves it untouched as well.
     */
    private void upLoadCalibrateFile(final File uploadFile) {

        if (!CommonUtil.isNetworkConnected(context)) {
            return;
        }
        //请求校准上传token
        Log.d("calibtag19", "开始取token: " + uploadFile.getName());
        getCalibarteTokenFromServer(uploadFile.getName(), new TokenCallback() {
            @Override
            public void onCallback(TokenResponse tokenResponse) {
                if (tokenResponse == null) {
                    return;
                }
                String clientNo = tokenResponse.clientNo;
                if (clientNo == null) {
                    return;
                }
                if (tokenResponse.type == 1) {
                    if (uploadManager == null) {
                        initQiNiu();
                    }
                    String token = tokenResponse.token;

                    com.nortetor.utils.Log.d("uploadFileQiniuAli", clientNo + "结束");
                    Log.d("calibtag19", "对应的文件名:" + uploadFile.getName());
                    uploadByQiniuCalibration(token, clientNo, uploadFile);
                } else if (tokenResponse.type == 2) {

                }
            }
        });

    }

    /**
     * Uploads one offline file to the given OSS bucket, reports it to the backend, and on
     * acceptance backs up and deletes the local file before completing the subscriber.
     */
    private void uploadByAliyun(String bucketName, final String clientNo, final File uploadFile, final Subscriber<? super Boolean> subscriber) {
        // The object key is the bare file name, and the content is read from the file's path.
        final PutObjectRequest put = new PutObjectRequest(bucketName, uploadFile.getName(), uploadFile.getPath());
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                com.nortetor.utils.Log.d("uploadFileQiniuAli", "阿里云上传离线数据中..." + currentSize + "----" + totalSize);
            }
        });
        // Every callback path below completes the subscriber, which lets concatMap move on to the
        // next file.
        aliyunOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // 上传成功
                com.nortetor.utils.Log.d("uploadFileQiniuAli", "阿里云上传离线数据成功");

                // The key must equal the local name so backupFileAfterUpload can find the file in
                // preUploadFiles.
                final String fileKey = uploadFile.getName();

                UploadResult result2 = new UploadResult();
                result2.clientNo = clientNo;
                result2.fileName = fileKey;
                result2.key = fileKey;
                // The suffix starts at the last dot, so "recon_1478764144.od" gives ".od". Files
                // queued by uploadOfflineData always end in .od, so a dot is always found.
                result2.fileSuffix = fileKey.substring(fileKey.lastIndexOf("."));
                // The size is cast to int, so it is correct only for files under 2 GB.
                result2.fileSize = (int) uploadFile.length();
                result2.type = 2;

                // res is null here, so sendUploadResultToServer posts result2 exactly as it was
                // built above.
                sendUploadResultToServer(fileKey, clientNo, result2, null, new UploadCallback() {
                    @Override
                    public void onSuccess() {
                        com.nortetor.utils.Log.d("uploadFileQiniuAli", "阿里云上传离线数据成功");
                        backupFileAfterUpload(uploadFile.getName());
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFail() {
                        // The report was rejected, so the file is kept and the next scan retries
                        // it.
                        subscriber.onCompleted();
                    }
                });
            }

            // Completing first lets the queue continue even if the logging below throws.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                subscriber.onCompleted();
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("uploadFileQiniuAli", serviceException.getErrorCode());
                    Log.e("uploadFileQiniuAli", serviceException.getRawMessage());
                }
            }
        });

    }

    /**
     * Uploads one offline file with the Qiniu UploadManager using the file name as key. Only a
     * verified upload that the backend accepts is backed up and deleted.
     */
    private void uploadByQiniu(String token, final String clientNo, final File uploadFile, final long fileSize, final Subscriber<? super Boolean> subscriber) {
        com.nortetor.utils.Log.d("uploadFileQiniuAli", "七牛第1次上传离线数据");

        // When either value is null, put is never called and the subscriber is neither advanced
        // nor completed.
        if (token != null && clientNo != null) {
            uploadManager.put(uploadFile, /*key*/uploadFile.getName(), token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            //已经成功
                            if (info.isOK() && res != null) {
                                // The upload counts only when the reported fsize equals the local
                                // length. For example, a local 2048 bytes against a reported 1024
                                // goes to the else branch, and the file is kept for a later pass.
                                if (res.optInt("fsize", 0) == fileSize) {
                                    try {
                                        // sendUploadResultToServer reads type from this response
                                        // object, so it must be added before the call.
                                        res.put("type", 1);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // key is the key from the server response, which
                                    // backupFileAfterUpload matches case-insensitively against
                                    // local names.
                                    sendUploadResultToServer(key, clientNo, null, res, new UploadCallback() {
                                        @Override
                                        public void onSuccess() {
                                            com.nortetor.utils.Log.d("uploadFileQiniuAli", "七牛上传离线数据成功");
                                            /** 上传成功后，备份上传成功的离线文件，并删除该文件 **/
                                            backupFileAfterUpload(key);

                                            subscriber.onNext(true);
                                            subscriber.onCompleted();
                                        }

                                        @Override
                                        public void onFail() {
                                            subscriber.onCompleted();
                                        }
                                    });
                                } else {
                                    // On a size mismatch or a failed upload, the chain still emits
                                    // and completes so the next file proceeds, and the file is
                                    // left on disk.
                                    subscriber.onNext(true);
                                    subscriber.onCompleted();
                                }
                            } else {
                                subscriber.onNext(true);
                                subscriber.onCompleted();
                            }
                        }


                    }, null);
        }
    }

    //上传校准文件
    private void uploadByQiniuCalibration(String token, final String clientNo, final File uploadFile) {
        // Same Qiniu upload as uploadByQiniu, but with no size check and no subscriber. Success
        // leads to a calibration report instead of a backup.
        if (token != null && clientNo != null) {
            Log.d("calibtag19", "发给七牛的文件名=" + uploadFile.getName());
            uploadManager.put(uploadFile, /*key*/uploadFile.getName(), token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            // The name's first two underscore-separated parts become the crop name
                            // and the apollo id, so "a_b_c.dat" gives "a" and "b". values[1]
                            // requires at least one underscore in the name.
                            String[] values = uploadFile.getName().split("_");
                            Log.d("calibtag19", "执行了上传文件");
                            if (info.isOK() && res != null) {
                                try {
                                    res.put("type", 1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The report goes only when the upload succeeded and returned a
                                // body; otherwise the file stays in the calibration directory.
                                sendUploadCalibarte(values[0], values[1], key, clientNo, null, res, new DataCenterFileUploader.UploadCallback() {
                                    @Override
                                    public void onSuccess() {
                                        Log.d("calibtag19", "七牛上传校准遥测文件成功");
                                        // Calibration files are deleted without a backup copy once
                                        // the backend accepts the report.
                                        uploadFile.delete();
                                    }

                                    @Override
                                    public void onFail() {
                                    }
                                });

                            }
                        }


                    }, null);
        }
    }

    /**
     * 上传完成后，正真执行备份操作，并删除离线数据文件
     *
     * @param key 云服务端上传成功后返回的key
     */
    private synchronized void backupFileAfterUpload(String key) {


        // An empty or null key cannot match a file, so nothing is backed up or deleted.
        if (key == null || key.isEmpty()) {
            return;
        }

        // An empty list means uploadOfflineData has already cleared it, so there is no file left
        // to match.
        if (preUploadFiles == null || preUploadFiles.isEmpty()) {
            return;
        }

        File uploadFile = null;
        for (File f :
                preUploadFiles) {
            // The match ignores case, so a key of "A.od" finds a local file "a.od".
            if (key.compareToIgnoreCase(f.getName()) == 0) {
                uploadFile = f;
                break;
            }
        }

        // The file is deleted only after a successful copy. A failed backup keeps it, so it will
        // be uploaded and reported again on a later pass.
        if (uploadFile != null && copyFileToCache(uploadFile)) {
            // 再次判断离线文件是否存在，避免重复删除
            if (uploadFile.exists())
                uploadFile.delete();
        }
    }

    /**
     * Posts one upload record to postUploadResult. When res is non-null, the record's fields are
     * filled from that Qiniu response; otherwise result is sent as the caller built it.
     */
    private void sendUploadResultToServer(String key, String clientNo, UploadResult result, JSONObject res, UploadCallback callback) {
        // name, suffix and fsize are required, and a missing one ends this method before anything
        // is posted or any callback runs. A missing type is only logged.
        if (res != null) {
            if (result == null) {
                result = new UploadResult();
            }
            result.clientNo = clientNo;
            try {
                result.fileName = res.getString("name");//原始文件名称，如123.jpg
                result.key = key;//文件保存的key
                String suffix = res.getString("suffix");
                // An empty suffix falls back to ".od".
                result.fileSuffix = null == suffix || suffix.isEmpty() ? ".od" : suffix;//文件的后缀名，如.jpg
                result.fileSize = res.getInt("fsize");
                try {
                    result.type = res.getInt("type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }

        // Gson serializes the record's public fields into the JSON request body.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(result);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        // The response is also observed on the io scheduler, so UploadCallback methods run off the
        // main thread.
        ApiFactory.getApi().postUploadResult(body)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(getUploadObserver(callback));
    }

    /**
     * Calibration counterpart of sendUploadResultToServer: it adds the crop name, the apollo id
     * and a fileType of 3, and posts to postUploadResult2.
     */
    private void sendUploadCalibarte(String cropName, String apolloId, String key, String clientNo, UploadResult result, JSONObject res, UploadCallback callback) {
        if (res != null) {
            if (result == null) {
                result = new UploadResult();
            }
            result.clientNo = clientNo;
            try {
                result.fileName = res.getString("name");//原始文件名称，如123.jpg
                result.key = key;//文件保存的key
                String suffix = res.getString("suffix");
                String sf = null == suffix || suffix.isEmpty() ? ".od" : suffix;
                result.apolloId = apolloId;
                result.keyWord = cropName;
                result.fileSuffix = sf;//文件的后缀名，如.jpg
                result.fileSize = res.getInt("fsize");
                // A fileType of 3 is set only on calibration reports; the offline path never sets
                // fileType.
                result.fileType = 3;
                try {
                    result.type = res.getInt("type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }

        Gson gson = new Gson();
        String jsonStr = gson.toJson(result);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        ApiFactory.getApi().postUploadResult2(body)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(getUploadObserver(callback));
    }

    /**
     * Turns the report response into one UploadCallback call: onSuccess for a code of 200, onFail
     * for any other code or an error.
     */
    private BaseSubscriber getUploadObserver(final UploadCallback callback) {
        // BaseSubscriber is built with the TXGCloud context; onStart, onCompleted and onNext pass
        // through to its handling.
        return new BaseSubscriber<BaseResult<String>>(TXGCloud.getInstance().getContext()) {          //这里使用自定义的BaseSubscriber
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            // This does not call super.onError, so BaseSubscriber's error handling is skipped and
            // only the callback is told.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                callback.onFail();
            }

            @Override
            public void onNext(BaseResult<String> result) {
                super.onNext(result);
                // Only a code of 200 counts as success. A transport error is printed and
                // reported through onFail.
                if (200 == result.code) {

                    callback.onSuccess();
                } else {
                    callback.onFail();

                }
            }
        };
    }


    /**
     * Each report produces exactly one of these two calls, through getUploadObserver.
     */
    private interface UploadCallback {
        void onSuccess();

        void onFail();
    }

    /**
     * 备份离线文件到按日期命名的缓存目录，备份文件名如 recon_1478764144.od.bak
     *
     * @param file 待备份的离线文件
     * @return 是否备份成功
     */
    private boolean copyFileToCache(File file) {
        // Copies file to <backup dir>/<yyyy-MM-dd>/<name>.bak, where the date comes from the Unix
        // seconds at the end of the file name. It first prunes one old entry once more than 30
        // exist, and returns true only if the copy completed.
        try {
            File cacheFile = new File(getBackUpCacheDir());

            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }

            File[] files = cacheFile.listFiles();
            // A listing that fails makes the backup fail, which in turn keeps the source file from
            // being deleted.
            if (files == null)
                return false;

            // One entry is pruned per call, so 31 dated folders drop back to 30 before today's
            // folder may be added.
            if (files != null && files.length > 30) {  //数据文件保留一个月
                List arrlist = Arrays.asList(files);  //此时list是固定长度的
                Collections.sort(arrlist, new Comparator<File>() {
                    @Override
                    public int compare(File file, File t1) {
                        // Entries are sorted newest first by the date before the first dot; names
                        // that do not parse fall back to plain name order. Arrays.asList allows
                        // this in-place sort even though its size is fixed.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date stamp = sdf.parse(file.getName().split("\\.")[0]);
                            Date stamp1 = sdf.parse(t1.getName().split("\\.")[0]);

                            if (stamp.getTime() > stamp1.getTime()) {
                                return -1;
                            } else if (stamp.getTime() == stamp1.getTime())
                                return 0;
                            else
                                return 1;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return file.getName().compareTo(t1.getName());
                        }
                    }
                });

                // The last entry after sorting is the oldest date, and it is deleted along with
                // everything inside it.
                deleteDir((File) arrlist.get(arrlist.size() - 1));
            }

            String fn = file.getName();
            // Reads the 10 characters just before ".od" as Unix seconds, so "recon_1478764144.od"
            // gives 1478764144. A shorter or non-numeric name throws, which the catch turns into
            // false.
            long nameTime = Long.parseLong(fn.substring(fn.length() - 10 - ".od".length(), fn.length() - ".od".length()));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Seconds are multiplied by 1000 to get milliseconds, and the date is formatted in the
            // device's default time zone.
            String dirname = sdf.format(new Date(nameTime * 1000));

            cacheFile = new File(getBackUpCacheDir() + "/" + dirname);

            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }

            FileInputStream fosfrom = new FileInputStream(file);
            // The copy is a new file, so its modification time is the backup time, which
            // getLastOfflineFileUploadTimestamp relies on.
            FileOutputStream fosto = new FileOutputStream(cacheFile.getPath() + "/" + file.getName() + ".bak");

            BufferedInputStream bis = new BufferedInputStream(fosfrom);
            BufferedOutputStream bos = new BufferedOutputStream(fosto);
            // The file is copied through a 1024-byte buffer; read returns -1 at end of file.
            byte[] bytes = new byte[1024];
            int c;
            while ((c = bis.read(bytes)) != -1) {
                bos.write(bytes, 0, c);
            }
            bos.flush();
            fosfrom.close();
            fosto.close();
            bis.close();
            bos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Accepts names ending in ".bak", the suffix copyFileToCache gives backups.
     */
    private class UploadedFileFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            if (pathname.getName().endsWith(".bak")) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts names ending in ".od"; getPreUploadOfflineFileSize uses it to total the pending
     * files.
     */
    private class PreUploadFileFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            if (pathname.getName().endsWith(".od")) {
                return true;
            }
            return false;
        }
    }

    /**
     * Deletes depth-first, so a folder is emptied before it is removed. The first failed delete
     * stops the walk and returns false, leaving the rest in place.
     */
    private static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // Runs for plain files and for directories whose children were all removed.
        return dir.delete();
    }

    /**
     * Backup root used by copyFileToCache and getLastOfflineFileUploadTimestamp. It is the offline
     * directory with "/backup" added, and non-production builds add "/debug" after that.
     */
    protected String getBackUpCacheDir() {
        String cachePath;
        // External storage is used only when it is mounted or non-removable and the app's external
        // cache directory exists; otherwise the path is under the internal cache directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            if (context.getExternalCacheDir() != null) {
                if (!TXGCloud.isProduceEnv())
                    cachePath = Environment.getExternalStorageDirectory().getPath() + "/NorteTor/datacenter/OfflineFile/backup/debug";
                else
                    cachePath = Environment.getExternalStorageDirectory().getPath() + "/NorteTor/datacenter/OfflineFile/backup";
            } else {
                if (!TXGCloud.isProduceEnv())
                    cachePath = context.getCacheDir().getPath() + "/datacenter/OfflineFile/backup/debug";
                else
                    cachePath = context.getCacheDir().getPath() + "/datacenter/OfflineFile/backup";
            }
        } else {
            if (!TXGCloud.isProduceEnv())
                cachePath = context.getCacheDir().getPath() + "/datacenter/OfflineFile/backup/debug";
            else
                cachePath = context.getCacheDir().getPath() + "/datacenter/OfflineFile/backup";
        }


        return cachePath;
    }

    /**
     * Directory scanned for offline files, resolved by the same storage rules as
     * getBackUpCacheDir, so the backup folder sits inside this directory.
     */
    public String getDataCenterOfflineFileDir() {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            if (context.getExternalCacheDir() != null) {
                if (!TXGCloud.isProduceEnv())
                    cachePath = Environment.getExternalStorageDirectory().getPath() + "/NorteTor/datacenter/OfflineFile/debug";
                else
                    cachePath = Environment.getExternalStorageDirectory().getPath() + "/NorteTor/datacenter/OfflineFile";
            } else {
                if (!TXGCloud.isProduceEnv())
                    cachePath = context.getCacheDir().getPath() + "/datacenter/OfflineFile/debug";
                else
                    cachePath = context.getCacheDir().getPath() + "/datacenter/OfflineFile";
            }
        } else {
            if (!TXGCloud.isProduceEnv())
                cachePath = context.getCacheDir().getPath() + "/datacenter/OfflineFile/debug";
            else
                cachePath = context.getCacheDir().getPath() + "/datacenter/OfflineFile";
        }

        return cachePath;
    }

    /**
     * Recursively adds to flist every file under path whose name ends in "bak", descending into
     * each subfolder such as the dated backup folders.
     */
    public void getBackFileList(List<File> flist, String path) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                String fn = files[i].getName();
                if (files[i].isDirectory()) {
                    getBackFileList(flist, files[i].getAbsolutePath());
                } else if (fn.endsWith("bak")) {
                    flist.add(files[i]);
                }
            }
        }
    }

    /**
     * Returns the newest backup's modification time, which is when its file was last backed up
     * after upload, or -1 when there is no backup directory or no backup file.
     */
    public long getLastOfflineFileUploadTimestamp() {
        String path = getBackUpCacheDir();
        File file = new File(path);
        if (!file.isDirectory())
            return -1;

        if (!file.exists()) {
            return -1;
        }

        List<File> flist = new ArrayList<>();
        getBackFileList(flist, path);

        if (flist.size() == 0)
            return -1;


        // Sorts by modification time in descending order, so index 0 is the most recent backup.
        Collections.sort(flist, new Comparator<File>() {
            @Override
            public int compare(File file, File t1) {
                if (file.lastModified() < t1.lastModified())
                    return 1;
                else if (file.lastModified() == t1.lastModified())
                    return 0;
                else
                    return -1;

            }
        });

        return flist.get(0).lastModified();
    }

    /**
     * 待上传临时文件的总大小
     */
    public long getPreUploadOfflineFileSize() {
        // Totals the bytes of .od files directly in the offline directory, including files still
        // being written, and returns 0 when the directory is missing or holds none.
        String path = getDataCenterOfflineFileDir();
        File file = new File(path);
        if (!file.isDirectory())
            return 0;

        if (!file.exists()) {
            return 0;
        }

        // The filter looks at this directory only, so .bak files in backup subfolders are never
        // counted.
        File[] fileArray = file.listFiles(new PreUploadFileFilter());

        if (fileArray == null || fileArray.length == 0)
            return 0;

        long size = 0;
        for (File f : fileArray
                ) {
            size += f.length();
        }

        return size;
    }
}
