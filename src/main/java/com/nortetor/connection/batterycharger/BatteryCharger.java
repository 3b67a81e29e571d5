/*
 * Singleton that talks to an aircraft charging box over a BatteryChargerConnection and uploads
 * firmware to it. The update methods need connect to have created a connection first. An upload
 * runs on the connection's executor: updateFirwareAsync reads the whole file to compute a CRC16
 * and sends a version header. Once the header is answered, it reopens the file as a stream, and
 * sendUpdateFileData sends one package at a time, each next package only from the previous reply's
 * callback, and ends with the finish command. Listeners are held through SoftReference, so a
 * callback is skipped once its listener has been collected.
 */
package com.nortetor.connection.batterycharger;

import com.nortetor.open.android.connection.BluetoothConnection;
import com.nortetor.open.api.base.TXGConnectionDelegate;
import com.nortetor.protocol.apollo.ApolloDataDelegate;
import com.nortetor.protocol.apollo.EB90Frame;
import com.nortetor.utils.Log;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/**
 * 飞机充电仓硬件连接
 */

public class BatteryCharger {

    // 线程池
    public final ExecutorService execService;

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final BatteryCharger ourInstance = new BatteryCharger();

    // 充电仓连接
    private BatteryChargerConnection connection = null;
    // 上传时单包数据大小
    private int uploadPageSize = 200;
    // Resends of the package being uploaded; an answered package sets it back to 0.
    private int packageResends = 0;

    private BatteryCharger() {
        // Single-thread executor owned by this class; the upload task itself runs on
        // connection.execService instead.
        execService = Executors.newSingleThreadExecutor();
    }

    /**
     * BatteryCharger getInstance
     * @return BatteryCharger instance
     */
    public static BatteryCharger getInstance() {
        return ourInstance;
    }

    /**
     * 连接充电仓
     * @param connectionDelegate 连接代理
     * @param stateListener 连接状态监听器
     */
    public void connect(TXGConnectionDelegate connectionDelegate, BatteryChargerConnection.StateListener stateListener) {
        // Only a BluetoothConnection creates a new connection; any other delegate leaves the
        // earlier connection, if there is one, in place, and that connection is connected again
        // with the new listener.
        if (connectionDelegate instanceof BluetoothConnection) {
            // 这里其实后续如果有其他连接方式，这也需要改
            BluetoothConnection bc = (BluetoothConnection) connectionDelegate;
            this.connection = new BatteryChargerConnection(bc);
        }
        if (connection != null) {
            connection.setStateListener(stateListener);
            connection.connect();
            Log.d("BatteryCharger Connection start connect");
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // The listener is detached before disconnecting, and the connection object is kept rather
        // than set to null.
        if (connection != null) {
            connection.setStateListener(null);
            connection.disconnect();
        }
    }

    /**
     * 充电仓是否连接
     * @return
     */
    public boolean isConnected() {
        // False before any connect has set a connection; otherwise it reports what the connection
        // says.
        return connection != null && connection.hasConnected();
    }

    /**
     * 发送固件升级数据
     * @param packageIndex 包号码
     * @param size 包大小
     * @param packageCount 总包号
     * @param data 数据数组
     * @param realSize 固件大小
     * @param bs 固件输入流
     * @param listener 升级监听器
     */
    private void sendUpdateFileData(int packageIndex, int size, int packageCount, byte[] data, long realSize, BufferedSource bs, OnUploadStateListener listener) {
        SoftReference<OnUploadStateListener> listenerRef = new SoftReference<OnUploadStateListener>(listener);
        try {
            Log.d("TXG_SDK", "package: " + packageIndex + " fin: " + (size * packageIndex >= realSize));
            // The next package is sent only from this reply callback, so at most one package is
            // waiting for an answer at a time.
            connection.sendUpdateData(packageIndex, data).enqueue(new BatteryChargerConnection.Callback() {
                @Override
                public void onResponsed(EB90Frame frame) {
                    // Any reply, including a nonzero status, resets the shared resend count before
                    // the next package.
                    packageResends = 0;
                    // The first data byte is the device's status; any nonzero value ends the
                    // upload, with the unsigned value as the message, e.g. byte 0xFE gives "254".
                    if (frame.getData()[0] != 0) {
                        if (listenerRef.get() != null) {
                            listenerRef.get().onError(new RuntimeException(String.valueOf(frame.getData()[0] & 0xff)));
                        }
                        return;
                    }

                    try {
                        if (listenerRef.get() != null) {
                            listenerRef.get().onProgress(packageIndex, packageCount);
                        }

                        // Finish test: with size 200 and realSize 450, package 2 gives 400 < 450,
                        // so another package follows, and package 3 gives 600 >= 450, so the
                        // finish command is sent. The long cast keeps the product from overflowing
                        // int.
                        if (((long) size) * packageIndex >= realSize) {
                            connection.sendFinishData().enqueue(new BatteryChargerConnection.Callback() {
                                @Override
                                public void onResponsed(EB90Frame frame) {
                                    if (listenerRef.get() != null) {
                                        listenerRef.get().onComplated();
                                    }
                                }

                                @Override
                                public void onError(Exception ex) {
                                    if (listenerRef.get() != null) {
                                        listenerRef.get().onError(ex);
                                    }
                                }
                            });
                        } else {
                            // Takes a full block if the file reaches past the end of the next
                            // package, otherwise the rest of the stream. With size 200 and
                            // realSize 450: after package 1, 450 > 400 reads 200 bytes; after
                            // package 2, 450 > 600 is false, so the last 50 bytes are read.
                            byte[] data = realSize > ((long)size) * (packageIndex + 1) ? bs.readByteArray(size) : bs.readByteArray();
                            // The same BufferedSource is passed along and advanced by each read,
                            // so packages must be sent strictly in order.
                            sendUpdateFileData(packageIndex + 1, size, packageCount, data, realSize, bs, listener);
                        }
                    } catch (IOException ex) {
                        if (listenerRef.get() != null) {
                            listenerRef.get().onError(ex);
                        }

                    }
                }

                // A package that cannot be sent or gets no answer is sent again, the same bytes
                // (the stream is not read), up to three times; then the upload ends with the error.
                @Override
                public void onError(Exception ex) {
                    // 发送失败时重发当前包
                    if (packageResends++ < 3) {
                        // The counter is a field shared by all packages, so a reply to any package
                        // resets it. The post-increment still counts the failure that finally gets
                        // reported.
                        sendUpdateFileData(packageIndex, size, packageCount, data, realSize, bs, listener);
                    } else if (listenerRef.get() != null) {
                        listenerRef.get().onError(ex);
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures while building or enqueuing the send, such as a null connection,
            // and reports them to the listener instead of throwing.
            if (listenerRef.get() != null) {
                listenerRef.get().onError(e);
            }
        }
    }

    /**
     * 设置充电仓升级单个数据包大小
     * @param size
     */
    public void setUploadPageSize(int size) {
        // Values above 251 are ignored and the previous size is kept. The size is read when an
        // upload task runs, so a change affects uploads that have not yet started.
        if (size <= 251) {
            this.uploadPageSize = size;
        }
    }

    /**
     * 异步方式升级充电仓
     * @param mainVersion 主版本号
     * @param subVersion 子版本号
     * @param uploadFile 固件文件
     * @param listener 升级监听器
     */
    public void updateFirwareAsync(final int mainVersion, final int subVersion, final File uploadFile, final OnUploadStateListener listener) {


        // A missing file, or a path that is not a file, returns without calling any listener
        // method.
        if (uploadFile == null || !uploadFile.exists() || !uploadFile.isFile()) {
            return ;
        }

        connection.execService.execute(new Runnable() {
            @Override
            public void run() {

                // Resets the shared resend count for the new upload.
                packageResends = 0;
                final long realSize = uploadFile.length();
                // Ceiling division: 450 bytes at 200 per package gives 2 + 1 = 3 packages, and 400
                // bytes gives exactly 2.
                final int packageCount = (int)(realSize / uploadPageSize) + (realSize % uploadPageSize > 0 ? 1 : 0);
                SoftReference<OnUploadStateListener> listenerRef = new SoftReference<OnUploadStateListener>(listener);
                try {
                    // The whole file is read into memory once to compute the CRC16 for the header;
                    // the data packages are read from a second stream over the file.
                    ByteString bs = Okio.buffer(Okio.source(uploadFile)).readByteString();
                    int crc = ApolloDataDelegate.crc16(bs, bs.size());

                    // The header carries both version numbers, the CRC and the file length cast to
                    // int.
                    connection.setUpdateVersion(mainVersion, subVersion, crc, (int) uploadFile.length()).enqueue(new BatteryChargerConnection.Callback() {
                        @Override
                        public void onResponsed(EB90Frame frame) {
                            // 准备就绪，通知上层
                            if (listenerRef.get() != null) {
                                listenerRef.get().onReady(packageCount);
                            }

                            // 开始推送数据
                            try {
                                // The first package is a full page if the file is larger than one
                                // page, otherwise the whole file.
                                BufferedSource bs = Okio.buffer(Okio.source(uploadFile));
                                byte[] data = realSize > uploadPageSize ? bs.readByteArray(uploadPageSize) : bs.readByteArray();
                                // Package indexes start at 1 and run to packageCount; the listener
                                // passed on is whatever the soft reference still holds at this
                                // point.
                                sendUpdateFileData(1, uploadPageSize, packageCount, data, realSize, bs, listenerRef.get());

                            } catch (Exception e) {
                                if (listenerRef.get() != null) {
                                    listenerRef.get().onError(e);
                                }
                            }
                        }

                        @Override
                        public void onError(Exception ex) {
                            // When the header fails, the device is asked to leave update state,
                            // and the listener is told.
                            connection.stopUpdateState().enqueue(new BatteryChargerConnection.Callback() {
                                // The reply or failure of the stop request itself is ignored.
                                @Override
                                public void onResponsed(EB90Frame frame) {

                                }

                                @Override
                                public void onError(Exception ex) {

                                }
                            });
                            if (listenerRef.get() != null) {
                                listenerRef.get().onError(ex);
                            }
                        }
                    });
                } catch (Exception ex) {
                    if (listenerRef.get() != null) {
                        listenerRef.get().onError(ex);
                    }
                }

            }
        });

    }


    /**
     * 开始进入升级状态
     *
     * @param listener 监听器
     */
    public void startUpdateState(OnStateChangedListener listener) {
        SoftReference<OnStateChangedListener> listenerRef = new SoftReference<OnStateChangedListener>(listener);
        // Has no null check on connection, so connect must have run first.
        connection.startUpdateState().enqueue(new BatteryChargerConnection.Callback() {
            @Override
            public void onResponsed(EB90Frame frame) {
                // Status byte 0 means the device started; any other value is reported as its
                // unsigned number in a RuntimeException.
                if (frame.getData()[0] == 0) {
                    // 启动成功
                    if (listenerRef.get() != null) {
                        listenerRef.get().onNext();
                    }

                } else {
                    // 启动出错
                    if (listenerRef.get() != null) {
                        listenerRef.get().onError(new RuntimeException(String.valueOf(frame.getData()[0] & 0xff)));
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                // A transport failure sends stop and is reported to the listener.
                connection.stopUpdateState().enqueue(new BatteryChargerConnection.Callback() {
                    @Override
                    public void onResponsed(EB90Frame frame) {

                    }

                    @Override
                    public void onError(Exception ex) {

                    }
                });
                if (listenerRef.get() != null) {
                    listenerRef.get().onError(ex);
                }
            }
        });
    }

    /**
     * 停止升级状态
     *
     * @param listener 监听器
     */
    public void stopUpdateState(OnStateChangedListener listener) {
        // Sends the stop command and ignores both the reply and any error.
        connection.stopUpdateState().enqueue(new BatteryChargerConnection.Callback() {
            @Override
            public void onResponsed(EB90Frame frame) {

            }

            @Override
            public void onError(Exception ex) {

            }
        });
    }

    /**
     * 获取充电仓固件版本
     * @return
     */
    public String getBCVersion() {
        // Joins the two version values held on the connection with a dot, e.g. 1 and 3 give "1.3";
        // returns null before any connection exists.
        if (connection != null) {
            return connection.mainVersion + "." + connection.subVersion;
        }

        return null;
    }

    /**
     * 状态监听接口
     */
    public interface OnStateChangedListener {
        /**
         * Called after a zero status from startUpdateState; onError gets either a transport
         * exception or a RuntimeException whose message is the nonzero status.
         */
        void onNext();
        void onError(Exception ex);
    }

    /**
     * 固件上传监听接口
     */
    public interface OnUploadStateListener {
        /**
         * Receives the package count before any data is sent. onProgress then reports (index,
         * total) after each accepted package, counting from 1. onComplated follows the finish
         * reply, and onError can end the upload at any step.
         */
        void onReady(int pageCount);
        void onProgress(int current, int total);
        void onError(Exception ex);
        void onComplated();
    }

}
