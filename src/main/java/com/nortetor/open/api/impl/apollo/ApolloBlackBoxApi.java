/*
 * Gives access to black-box flight records on an Apollo aircraft. It asks the engine for storage
 * status to pick a root directory, lists record files under that root within a time window, and
 * turns them into TXGBlackBoxFile entries typed by their parent directory. Those files can then be
 * downloaded or uploaded through the engine. Search chains two observables with concat, so the
 * storage step sets storageStatus.rootDir before the listing step reads it, and results arrive on
 * the platform UI scheduler. Single-file downloads pause the connection's status check and
 * heartbeat around the engine read call, and debug-mode calls are forwarded to the FCU
 * connection's black-box API.
 */
package com.nortetor.open.api.impl.apollo;

import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseApi;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.FileTransportRequest;
import com.nortetor.open.api.impl.apollo.app.Engine;
import com.nortetor.open.api.internal.IBlackBoxApi;
import com.nortetor.open.api.model.ApolloFile;
import com.nortetor.open.api.model.StorageStatus;
import com.nortetor.open.api.model.TXGBlackBoxFile;
import com.nortetor.protocol.apollo.engine.V1.ProtoFile;
import com.nortetor.utils.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ApolloBlackBoxApi extends BaseApi implements IBlackBoxApi {

    /**
     * Typed view of the same connection passed to the superclass, kept so Apollo-only calls
     * (engine, FCU connection, heartbeat control) can be reached.
     */
    private ApolloConnection apolloConnection = null;
    private Engine engine;
    /**
     * Written by each successful storage query; the search's listing stage reads rootDir from it,
     * so it must be set before that stage runs.
     */
    private StorageStatus storageStatus = null;

    /**
     * Accumulates listing results for the current search; cleared when a search starts and read
     * again once the search completes.
     */
    private List<ApolloFile> apolloFiles = new ArrayList<>();

    public final static String SDCARD_ROOT_DIR = "/media/sdcard/black_box";
    public final static String HOME_ROOT_DIR = "/home/flier/black_box";

    /**
     * The connection must be an ApolloConnection, or the cast throws ClassCastException.
     */
    public ApolloBlackBoxApi(AircraftConnection connection) {
        super(connection);
        this.apolloConnection = (ApolloConnection) connection;
    }

    private AircraftConnection getFcuConnection(){
        return apolloConnection.getFcuConnection();
    }
    /**
     * Fetches the engine lazily from the app manager and caches it; if the manager returns null,
     * the next call asks again.
     */
    private Engine getEngine(){
        if(this.engine == null){
            this.engine = apolloConnection.getApolloAppManager().getEngine();
        }
        return this.engine;
    }

    /**
     * On code 0 it stores the status, picks the root directory and passes the status on through
     * checkApolloResultCode; any other code is reported with the default failure result.
     */
    private void getStorageStatus(final ApiCallback<StorageStatus> callback){
        getEngine().getSDCardStatus(new ApiCallback<StorageStatus>() {
            @Override
            public void onResult(BaseResult<StorageStatus> result) {
                if(result.code == 0){
                    storageStatus = result.data;
                    // A usable SD card puts records under the sdcard directory; otherwise they are
                    // read from the home directory.
                    if(storageStatus.usable){
                        storageStatus.rootDir = SDCARD_ROOT_DIR;
                    }else{
                        storageStatus.rootDir = HOME_ROOT_DIR;
                    }
                    checkApolloResultCode(result.code, storageStatus, callback);
                }else{
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    @Override
    public void searchBlackBox( final SearchFilter searchFilter, final BlackBoxSearchCallback cb) {
        // Rejects negative times, a reversed window (for example start 100, end 50) or a null
        // callback; a null callback makes the call return silently.
        if(searchFilter.startTime < 0 || searchFilter.endTime < 0 || searchFilter.startTime > searchFilter.endTime || cb == null){
            if (cb != null) {
                cb.onFailed();
            }
            return;
        }
        // First stage: the storage query, which sets rootDir and then emits and completes, or
        // errors with the result message.
        Observable ob1 = Observable.create(new Observable.OnSubscribe<BaseResult>() {
            @Override
            public void call(final Subscriber<? super BaseResult> subscriber) {
                getEngine().getSDCardStatus(new ApiCallback<StorageStatus>() {
                    @Override
                    public void onResult(BaseResult<StorageStatus> result) {
                        if(result.code == 0){
                            storageStatus = result.data;
                            if(storageStatus.usable){
                                storageStatus.rootDir = SDCARD_ROOT_DIR;
                            }else{
                                storageStatus.rootDir = HOME_ROOT_DIR;
                            }
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }else{
                            subscriber.onError(new Exception(result.getMessage()));
                        }
                    }
                });
            }
        });
        // Second stage: reads storageStatus.rootDir only when subscribed, which concat delays
        // until the first stage completes, and appends the returned files to apolloFiles.
        Observable ob2 = Observable.create(new Observable.OnSubscribe<BaseResult>() {
            @Override
            public void call(final Subscriber<? super BaseResult> subscriber) {
                getEngine().getFileList(storageStatus.rootDir, ProtoFile.FileListRequest.Type.R_FILE,searchFilter.startTime,searchFilter.endTime, new ApiCallback<List<ApolloFile>>() {
                    @Override
                    public void onResult(BaseResult<List<ApolloFile>> result) {
                        if(result.code == 0){
                            apolloFiles.addAll(result.data);
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }else{
                            subscriber.onError(new Exception(result.getMessage()));
                        }
                    }
                });
            }
        });

        // Cleared before subscribing so that only this search's listing is converted in
        // onCompleted.
        apolloFiles.clear();
        // concat runs the stages in order; an error in the storage stage skips the listing and
        // goes straight to onError.
        Observable.concat(ob1, ob2)
                .subscribeOn(Schedulers.io())
                .observeOn(TXGSDK.getInstance().getPlatformHandler().getRxUIScheduler())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        List<TXGBlackBoxFile> txgBlackBoxFiles = new ArrayList<>();
                        for (ApolloFile file: apolloFiles){
                            TXGBlackBoxFile fileInfo = new TXGBlackBoxFile();
                            fileInfo.setName(file.getName());

                            // The index is derived from the path according to the type, so the
                            // type has to be computed first.
                            int type = getFileType(file.getName());
                            fileInfo.setType(type);

                            int index = getRecordIndex(file.getName(),type);
                            fileInfo.setIndex(index);
                            // Times are multiplied by 1000 with a long literal, so the product is
                            // computed as long; for example 5 becomes 5000.
                            fileInfo.setModifyTime(file.getModifyTime()*1000L);
                            fileInfo.setCreateTime(file.getCreateTime()*1000L);
                            fileInfo.setSize(file.getSize());
                            // Filter type 0 keeps every file and 1 or 2 keeps only files of that
                            // type; any other filter value yields an empty list.
                            if( searchFilter.type == 0){
                                txgBlackBoxFiles.add(fileInfo);
                            }else if(searchFilter.type == 1 && fileInfo.getType() == 1){
                                txgBlackBoxFiles.add(fileInfo);
                            }else if(searchFilter.type == 2 && fileInfo.getType() == 2){
                                txgBlackBoxFiles.add(fileInfo);
                            }
                        }
                        cb.onSuccess(txgBlackBoxFiles);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any stage error is reported without a message.
                        cb.onFailed();
                    }

                    // Stage results are ignored here; the files are read from apolloFiles once the
                    // whole chain completes.
                    @Override
                    public void onNext(BaseResult o) {
                    }
                });

    }
    // type 2 for files inside a "work" directory, otherwise type 1
    private int getFileType(String fileName){
        // A null or empty name gets type 0, which only a filter type of 0 keeps.
        if(fileName == null || fileName.isEmpty()){
            return 0;
        }
        String[] segments = fileName.split("/");
        // Looks at the second-to-last path segment: "r/7/work/f.bin" gives "work" and so type 2,
        // while "r/7/f.bin" gives "7" and so type 1.
        String parent = segments[segments.length-2];
        if(parent.equalsIgnoreCase("work")){
            return 2;
        }else{
            return 1;
        }
    }
    /**
     * Reads the numeric directory that names the record; parse or index errors are caught and give
     * 0, as do null or empty names.
     */
    private int getRecordIndex(String fileName,int type) {
        if(fileName == null || fileName.isEmpty()){
            return 0;
        }
        try {
            if (type == 2) {
                String[] segments = fileName.split("/");
                // For work files the number is one level higher: "r/7/work/f.bin" splits into r,
                // 7, work, f.bin, and the third-from-last segment gives 7.
                return Integer.parseInt(segments[segments.length - 3]);
            } else if (type == 1) {
                String[] segments = fileName.split("/");
                String parent = segments[segments.length - 2];
                // For type 1 the parent directory itself is the number: "r/7/f.bin" gives 7.
                return Integer.parseInt(parent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public void uploadBlackBoxFileList(TXGBlackBoxFile blackBoxFile,final BlackBoxFileUploadCallback cb) {
        if (blackBoxFile == null) {
            if (cb != null) {
                // A null file is reported as a failure with the message "null".
                cb.onDone(false, "null");
            }
            return;
        }
        List<String> list = new ArrayList<>();
        // Only type 1 records build a list, holding the file itself and its sibling work
        // directory; other types pass an empty list to the engine.
        if (blackBoxFile.getType() == 1) {
            list.add(blackBoxFile.getName());
            list.add(this.getWorkFileDir(blackBoxFile));
        }

        // Engine callbacks are relayed to cb, and every relay checks for a null cb first.
        this.getEngine().uploadFileListVia4G(list ,true, new Engine.FileUploadCallback() {
            @Override
            public void onProgress(String filePath,int fileIndex,  int total, int progress) {
                if(cb != null){
                    cb.onUploading(filePath,fileIndex, total,progress);
                }
            }

            @Override
            public void onFailed(String msg) {
                if(cb != null) {
                    cb.onDone(false, msg);
                }
            }

            @Override
            public void onSuccess(String filePath) {
                if(cb != null){
                    // Each engine success callback is reported to cb as onDone(true, "success").
                    cb.onDone(true,"success");
                }
            }

            @Override
            public void onRequest(String filePath) {
                if(cb != null){
                    cb.onStartUpload(filePath);
                }
            }
        });
    }
    /**
     * Passes the path and callback straight to the engine's cancelUpload.
     */
    public void cancelUploadBlackBoxFile(String filePath, ApiCallback callback) {
        this.getEngine().cancelUpload(filePath, callback);
    }
    /**
     * Builds the work directory next to a type 1 file: "r/7/f.bin" has its last slash at index 3,
     * giving "r/7/" plus "work", which is "r/7/work". A name with no slash gives just "work", and
     * any other type gives null.
     */
    private String getWorkFileDir(TXGBlackBoxFile file) {
        String fileName = file.getName();
        if (file.getType() == 1) {

            int lastSlash = fileName.lastIndexOf("/");
            String parentDir = fileName.substring(0, lastSlash+1);
            return parentDir+"work";
        }
        return null;
    }
    @Override
    public void downloadBlackBoxFileList(final List<TXGBlackBoxFile> blackBoxFiles, final List<String> destFilePathList, final IBlackBoxApi.BlackBoxFileDownloadCallback cb) {
        // destFilePathList is matched to blackBoxFiles by index; null lists, an empty path list or
        // a null callback fail at once.
        if (blackBoxFiles == null || destFilePathList == null || destFilePathList.isEmpty() || cb == null) {
            if (cb != null) {
                cb.onDone(false);
            }
            return;
        }
        if (blackBoxFiles.isEmpty()) {
            if (cb != null) {
                cb.onDone(false);
            }
            return;
        }
        // concatMap downloads the files one at a time in list order, starting the next only after
        // the previous one completes.
        Observable<Boolean> ob = Observable.from(blackBoxFiles).concatMap(new Func1<TXGBlackBoxFile, Observable<? extends Boolean>>() {
            @Override
            public Observable<? extends Boolean> call(final TXGBlackBoxFile blackBoxFile) {
                return Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(final Subscriber<? super Boolean> subscriber) {
                        // indexOf uses equals, so if an entry appears twice, both downloads use
                        // the destination path and index of the first occurrence.
                        int index = blackBoxFiles.indexOf(blackBoxFile);
                        final int index1 = index;
                        String destPath = destFilePathList.get(index1);


                        downloadBlackBoxFile(blackBoxFile, destPath, new BlackBoxFileDownloadCallback() {
                            @Override
                            public void onStartDownload() {
                            }

                            @Override
                            public void onDownlaoding(int fileIndex, String name, int totalSize, int downloadPart) {
                                // Progress is reported with the file's position in the list in
                                // place of the inner index.
                                cb.onDownlaoding(index1, name, totalSize, downloadPart);
                            }

                            @Override
                            public void onDone(boolean success) {
                                if (!success) {
                                    // A failed file errors the whole chain, so later files are not
                                    // downloaded and the outer observer reports onDone(false).
                                    subscriber.onError(new Exception());
                                } else {
                                    // Only the last file emits true, so cb.onDone(true) fires
                                    // once, after the final file succeeds; earlier successes emit
                                    // false, which the outer onNext ignores.
                                    if (index1 == blackBoxFiles.size() - 1) {
                                        subscriber.onNext(true);
                                    } else {
                                        subscriber.onNext(false);
                                    }
                                    subscriber.onCompleted();
                                }

                            }
                        });
                    }
                });
            }
        });
        // Called once for the whole batch; the per-file onStartDownload inside the chain is left
        // empty.
        cb.onStartDownload();
        ob.subscribeOn(Schedulers.io()).observeOn(TXGSDK.getInstance().getPlatformHandler().getRxUIScheduler()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                cb.onDone(false);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    cb.onDone(true);
                }
            }
        });
    }

    @Override
    public void setDebugMode(boolean openDebugMode, ApiCallback callback) {
        // Forwarded only when an FCU connection exists; without one the callback is never invoked.
        if(this.getFcuConnection() != null) {
            this.getFcuConnection().getBlackBoxApi().setDebugMode(openDebugMode, callback);
        }
    }

    @Override
    public void getDebugMode(ApiCallback<Boolean> callback) {
        if(this.getFcuConnection() != null) {
            this.getFcuConnection().getBlackBoxApi().getDebugMode(callback);
        }
    }
    /**
     * Returns the last path segment, so "r/7/f.bin" gives "f.bin"; null or empty input gives "".
     */
    private String getFileName(String name){
        if(name == null || name.isEmpty()){
            return "";
        }
        String[] segments = name.split("/");
        return segments[segments.length - 1];
    }

    @Override
    public void downloadBlackBoxFile(final TXGBlackBoxFile blackBoxFile, final String destPath, final BlackBoxFileDownloadCallback cb){
        // Missing file or name, empty destination or null callback report failure, or return
        // silently when the callback is null.
        if(blackBoxFile == null || TextUtils.isEmpty(blackBoxFile.getName()) || destPath == null || destPath.isEmpty() || cb == null){
            if (cb != null) {
                cb.onDone(false);
            }
            return ;
        }
        // The status check and heartbeat are paused before the transfer; the finally block
        // restores them as soon as readFile returns or throws.
        this.apolloConnection.setStatusCheckActive(false);
        this.apolloConnection.stopHeartBeatTask();
        cb.onStartDownload();
        try {
            getEngine().readFile(blackBoxFile.getName(), new File(destPath), blackBoxFile.getSize(), new Engine.FileTransportCallback() {
                @Override
                public void onProgress( int current, int total) {
                    // Progress is always reported as file index 0, with current and total passed
                    // in that order.
                    cb.onDownlaoding(0,blackBoxFile.getName(),current,total);
                }
                @Override
                public void onFailed(String message) {
                    cb.onDone(false);
                }

                @Override
                public void onSuccess(String filePath) {
                    cb.onDone(true);
                }

            });
        }catch (FileNotFoundException e){
            e.printStackTrace();
            cb.onDone(false);
        }finally {
            this.apolloConnection.setStatusCheckActive(true);
            this.apolloConnection.startHeartBeatTask();
        }
    }

    @Override
    public FileTransportRequest downloadBlackBoxFileRequest(final TXGBlackBoxFile blackBoxFile, final String destPath, final BlackBoxFileDownloadCallback cb){

        this.apolloConnection.setStatusCheckActive(false);
        this.apolloConnection.stopHeartBeatTask();
        cb.onStartDownload();
        try {
            return getEngine().readFile(blackBoxFile.getName(), new File(destPath), blackBoxFile.getSize(), new Engine.FileTransportCallback() {
                @Override
                public void onProgress( int current, int total) {
                    cb.onDownlaoding(0,blackBoxFile.getName(),current,total);
                }
                @Override
                public void onFailed(String message) {
                    cb.onDone(false);
                }

                @Override
                public void onSuccess(String filePath) {
                    cb.onDone(true);
                }

            });
        }catch (FileNotFoundException e){
            e.printStackTrace();
            cb.onDone(false);
        }finally {
            this.apolloConnection.setStatusCheckActive(true);
            this.apolloConnection.startHeartBeatTask();
        }
        // Reached only after a FileNotFoundException, so the caller gets null in that case.
        return null;
    }
}
