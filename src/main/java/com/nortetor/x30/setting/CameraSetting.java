/*
 * Wraps one camera behind a single shared instance that talks over two separate channels. Settings
 * and file requests are handed to X30Client over HTTP. Each wrapper rejects bad arguments with
 * false and otherwise returns X30Client's own boolean, and the data arrives through a
 * CameraSettingCallback. Live actions build an M2MsgDeviceControl from a command constant and four
 * short parameters, and queue it on the TcpSocket. The HTTP client exists from construction, but
 * the socket exists only after init, so setTransmitterIp must be called before init for its
 * address to be used.
 */
package com.nortetor.x30.setting;

import com.nortetor.protocol.m2.control.M2MsgDeviceControl;
import com.nortetor.x30.http.X30Client;
import com.nortetor.x30.pojo.X30.X30DayNightMode;
import com.nortetor.x30.pojo.X30.X30Defog;
import com.nortetor.x30.pojo.X30.X30ExposureDetail;
import com.nortetor.x30.pojo.X30.X30File;
import com.nortetor.x30.pojo.X30.X30FileType;
import com.nortetor.x30.pojo.X30.X30PhotographDetail;
import com.nortetor.x30.pojo.X30.X30Resolution;
import com.nortetor.x30.pojo.X30.X30VideoParameter;
import com.nortetor.x30.pojo.X30.X30WhiteBalance;
import com.nortetor.x30.util.TcpSocket;

/**
 * Singleton front end for one camera. Settings go over HTTP through x30Client at x30Ip. Live
 * control is sent as M2MsgDeviceControl messages over a TCP socket to the transmitter. Every
 * control method does nothing until init has created that socket; the gimbal ones then return
 * false (ptz also for an out-of-range value), and true once the command is queued on the socket.
 */
public class CameraSetting{

    public static final String DEFAULT_CAMERA_IP = "192.168.42.108";
    public static final String DEFAULT_TRANSMITTER_IP = "192.168.42.200";
    public static final int DEFAULT_TRANSMITTER_PORT = 2000;
    /**
     * Created eagerly when the class loads, so GetInstance never returns null and every caller
     * shares the same addresses, client and socket.
     */
    private static CameraSetting sInstance = new CameraSetting();
    
    private String x30Ip;
    private String transmitterIp;
    private int transmitterPort;
    /**
     * Built in the constructor from the default camera address, so the HTTP wrappers work before
     * init. setX30Ip replaces it whenever the address changes.
     */
    private X30Client x30Client;
    private boolean isTest;
    /**
     * Null until init runs. Every control method tests it and returns without sending while it is
     * null.
     */
    private TcpSocket socketClient;

    private CameraSetting() {
        x30Ip = DEFAULT_CAMERA_IP;
        transmitterIp = DEFAULT_TRANSMITTER_IP;
        transmitterPort = DEFAULT_TRANSMITTER_PORT;
        isTest = true;
        x30Client = null;
        socketClient = null;

        // Overrides the null set just above, so x30Client is never null once construction
        // finishes.
        x30Client = new X30Client(x30Ip);
    }

    /**
     * A null or empty transmitterIp gives false without touching the socket. Otherwise each call
     * builds a new TcpSocket from the current transmitterIp and transmitterPort and assigns the
     * callback before connect. It returns true once connect has been called, and does not check
     * how the connection turns out.
     */
    public boolean init(TcpSocket.SocketCallback socketCallback) {
        if (transmitterIp == null || transmitterIp.isEmpty()) {
            return false;
        }

        socketClient = new TcpSocket(transmitterIp, transmitterPort);
        socketClient.setCallback(socketCallback);
        socketClient.connect();
        return true;
    }

    /**
     * Acts only when init has created a socket. The socketClient field keeps its reference after
     * disconnect.
     */
    public void destroy() {
        if (socketClient != null) {
            socketClient.disconnect();
        }
    }

    public static CameraSetting GetInstance() {
        return sInstance;
    }

    public String getX30Ip() {
        return x30Ip;
    }

    /**
     * Rebuilding the client here sends every later HTTP call to the new address.
     */
    public void setX30Ip(String x30Ip) {
        this.x30Ip = x30Ip;
        x30Client = new X30Client(x30Ip);
    }

    /**
     * Only stores the values. The socket reads them in init, so a change takes effect on the next
     * init.
     */
    public void setTransmitterIp(String transmitterIp, int transmitterPort) {
        this.transmitterIp = transmitterIp;
        this.transmitterPort = transmitterPort;
    }

    /**
     * 同步X30系统时间
     */
    public boolean syncSystemTime(CameraSettingCallback callback) {
        // Apart from destroyFileFindingHandle, each HTTP wrapper below returns false for a null
        // callback before reaching x30Client, because the callback is the only way results come
        // back.
        if (callback == null) {
            return false;
        }

        return x30Client.setLocalesConfig(callback);
    }


    /**
     * 获取X30视频输入模式
     */
    public boolean getVideoInModeConfig(CameraSettingCallback<Integer> callback) {
        if (callback == null) {
            return false;
        }
        return x30Client.getVideoInModeConfig(callback);
    }

    /**
     * 设置视频分辨率
     */
    public boolean setVideoResolutionConfig(X30Resolution resolution, CameraSettingCallback callback) {
        if (callback == null) {
            return false;
        }
        // resolution is not checked here and goes to setVideoEncodeConfig as given.
        return x30Client.setVideoEncodeConfig(resolution, callback);
    }

    /**
     * 获取视频分辨率，帧率等参数
     */
    public boolean getVideoConfigCaps(CameraSettingCallback<X30VideoParameter> callback) {
        if (callback == null) {
            return false;
        }
        return x30Client.getVideoEncodeConfig(callback);
    }

    /**
     * 获取视频白平衡
     */
    public boolean getVideoInWhiteBalance(int channel, CameraSettingCallback<X30WhiteBalance> callback) {
        if (callback == null) {
            return false;
        }
        // The getters accept any channel, negative ones included. Only the setters reject channel
        // < 0.
        return x30Client.getVideoInWhiteBalance(channel, callback);
    }

    /**
     * 设置视频白平衡
     */
    public boolean setVideoInWhiteBalance(int channel, X30WhiteBalance whiteBalance, CameraSettingCallback callback) {
        // The setters check the channel and the callback only. The whiteBalance, day/night,
        // exposure and defog objects are forwarded even when null.
        if (channel < 0 || callback == null) {
            return false;
        }
        return x30Client.setVideoInWhiteBalance(channel, whiteBalance, callback);
    }

    /**
     * 获取视频日夜模式
     */
    public boolean getVideoInDayNightMode(int channel, CameraSettingCallback<X30DayNightMode> callback) {
        if (callback == null) {
            return false;
        }
        return x30Client.getVideoInDayNightMode(channel, callback);
    }

    /**
     * 设置视频日夜模式
     */
    public boolean setVideoInDayNightMode(int channel, X30DayNightMode dayNightMode, CameraSettingCallback callback) {
        if (channel < 0 || callback == null) {
            return false;
        }
        return x30Client.setVideoInDayNightMode(channel, dayNightMode, callback);
    }

    /**
     * 获取视频曝光度
     */
    public boolean getVideoInExposure(int channel, CameraSettingCallback<X30ExposureDetail> callback) {
        if (callback == null) {
            return false;
        }
        return x30Client.getVideoInExposure(channel, callback);
    }

    /**
     * 设置视频曝光度
     */
    public boolean setVideoInExposure(int channel, X30ExposureDetail exposureDetail, CameraSettingCallback callback) {
        if (channel < 0 || callback == null) {
            return false;
        }
        return x30Client.setVideoInExposure(channel, exposureDetail, callback);
    }

    /**
     * 获取视频风格
     */
    public boolean getPhotographDetail(int channel, CameraSettingCallback<X30PhotographDetail> callback) {
        if (callback == null) {
            return false;
        }
        // The photograph detail is read through the client's video-in colour call, and
        // setPhotographStyle writes it through the matching setter.
        return x30Client.getVideoInColor(channel, callback);
    }

    /**
     * 设置视频风格
     */
    public boolean setPhotographStyle(int channel, X30PhotographDetail photographDetail, CameraSettingCallback callback) {
        // Unlike the other setters, this one also refuses a null detail object.
        if (channel < 0 || photographDetail == null || callback == null) {
            return false;
        }
        return x30Client.setVideoInColor(channel, photographDetail, callback);
    }

    /**
     * 获取视频去雾
     */
    public boolean getVideoInDefog(int channel, CameraSettingCallback<X30Defog> callback) {
        if (callback == null) {
            return false;
        }
        return x30Client.getVideoInDefog(channel, callback);
    }

    /**
     * 设置视频去雾
     */
    public boolean setVideoInDefog(int channel,X30Defog defog, CameraSettingCallback callback) {
        if (channel < 0 || callback == null) {
            return false;
        }
        return x30Client.setVideoInDefog(channel, defog, callback);
    }

    /**
     *获取存储设备信息
     */
    public boolean getStorageDevice(CameraSettingCallback callback) {
        if (callback == null) {
            return false;
        }
        return x30Client.getStorageDevice(callback);
    }

    /**
     * 创建文件搜索句柄
     */
    public boolean createFileFindingHandle(CameraSettingCallback callback) {
        if (callback == null) {
            return false;
        }
        return x30Client.createFileFindingHandle(callback);
    }

    /**
     * 销毁文件搜索句柄
     */
    public boolean destroyFileFindingHandle(long handle, CameraSettingCallback callback) {
        // Only a zero handle is refused. The callback is not checked and reaches the client as
        // given.
        if (handle == 0) {
            return false;
        }
        return x30Client.destroyFileFindingHandle(handle, callback);
    }

    /**
     *搜索文件
     */
    public boolean searchFilesFromX30(long handle, String path, String person, X30FileType fileType, CameraSettingCallback callback) {
        // Needs the nonzero handle from createFileFindingHandle plus a non-empty path and person.
        // fileType is forwarded without a check.
        if (handle == 0 || path == null || path.isEmpty()
                || person == null || person.isEmpty() || callback == null) {
            return false;
        }
        return x30Client.setFileFindCondition(handle, path, person, fileType, callback);
    }

    /**
     * 下载文件
     */
    public boolean downloadFileFromX30(String path, X30File x30File, CameraSettingCallback callback) {
        // Only path and callback are checked, and x30File is passed on as given.
        if (path == null || path.isEmpty() || callback == null) {
            return false;
        }
        return x30Client.downloadFileFromX30(path, x30File, callback);
    }

    /**
     * 单拍拍照
     */
    public void singleSnapshot(){
        if(null == socketClient){
            return;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        // CMD_CAMERA_SNAPSHOT takes its mode in the first parameter: 1 single, 2 burst with a
        // count, 3 delayed with an interval, 4 stop. Unused parameters are sent as 0.
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_CAMERA_SNAPSHOT, (short) 1, (short) 0, (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
    }
    /**
     * 连拍拍照
     */
    public void continuousSnapshot(int count){
        // A count below 1 is dropped. The count is narrowed to short, so 3 sends (2, 3, 0, 0),
        // while 65537 wraps to 1.
        if(null == socketClient || 1 > count){
            return;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_CAMERA_SNAPSHOT, (short) 2, (short) count, (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
    }
    /**
     * 延时拍照
     */
    public void delaySnapshot(int interval){
        // Zero is accepted and only negatives are dropped. An interval of 5 sends (3, 5, 0, 0).
        if(null == socketClient || 0 > interval){
            return;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_CAMERA_SNAPSHOT, (short) 3, (short) interval, (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
    }
    /**
     * 结束拍照
     */
    public void stopSnapshot(){
        if(null == socketClient){
            return;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_CAMERA_SNAPSHOT, (short) 4, (short) 0, (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
    }

    /**
     * 云台控制
     *
     * @param p 左右控制 (-100~100)
     * @param t 上下控制 (-100~100)
     */
    public boolean ptz(int p, int t){
        if(null == socketClient || -100 > p || 100 < p || -100 > t || 100 < t){
            return false;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        // Both axes are scaled by 100 before narrowing, and the largest magnitude, 10000, fits in
        // a short. p = -50 with t = 20 sends (-5000, 2000, 0, 0).
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_PTZ_CONTROL, (short) (p * 100), (short) (t * 100), (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
        return true;
    }
    /**
     * 手指变焦
     *
     * @param z 范围 (-100~100)
     * @param t 范围 (-100~100)
     */
    public void fingerZoom(float z, float t){
        // Uses the same bounds and scaling as ptz, but with floats, so the cast truncates toward
        // zero: z = 12.345 sends 1234. Out-of-range input is dropped without any return value to
        // report it.
        if(null == socketClient || -100.0f > z || 100.0f < z || -100.0f > t || 100.0f < t){
            return;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_FINGER_ZOOM, (short) (z * 100), (short) (t * 100), (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
    }
    /**
     * 云台跟随机头
     */
    public boolean ptzFollowNose(){
        if(null == socketClient){
            return false;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        // No parameters are sent. The command constant alone picks the gimbal action, as in the
        // next two methods and ptzOneKeyAdjust.
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_FOLLOW_NOSE, (short) 0, (short) 0, (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
        return true;
    }
    /**
     * 一键回中
     */
    public boolean ptzOneKeyCenter(){
        if(null == socketClient){
            return false;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_ONE_KEY_CENTER, (short) 0, (short) 0, (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
        return true;
    }
    /**
     * 视角向下
     */
    public boolean ptzOneKeyDown(){
        if(null == socketClient){
            return false;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_ONE_KEY_DOWN, (short) 0, (short) 0, (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
        return true;
    }
    /**
     * 开始目标跟踪，坐标按画面宽高换算到 0~8191
     */
    public void ptzStartTrack(float left, float top, float right, float bottom, float width, float height){
        if(null == socketClient){
            return;
        }

        // Each edge is divided by the frame size to get a fraction of the frame, then stretched to
        // 0..8191. width and height must be nonzero and in the same units as the box.
        float left2 = left / width * 8191.0f;
        float right2 = right / width * 8191.0f;
        float top2 = top / height * 8191.0f;
        float bottom2 = bottom / height * 8191.0f;

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        // Sends the box centre and the box size divided by 16. With width 1000, left 250 and right
        // 750, left2 is 2047.75 and right2 is 6143.25. The centre 4095.5 is sent as 4095, and the
        // size term 4095.5/16 ≈ 255.97 is sent as 255.
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_PTZ_START_TRACK, (short) ((left2 + right2) / 2.0f), (short) ((top2 + bottom2) / 2.0f), (short) ((right2 - left2) / 16.0f), (short) ((bottom2 - top2) / 16.0f));
        socketClient.pushDataForSend(msg);
    }
    /**
     * 停止目标跟踪
     */
    public void ptzStopTrack(){
        if(null == socketClient){
            return;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_PTZ_END_TRACK, (short) 0, (short) 0, (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
    }
    /**
     * 开始录制视频
     */
    public void startTakeVideo(){
        if(null == socketClient){
            return;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        // CMD_CAMERA_RECORD uses mode 1 to start and mode 2 (in stopTakeVideo) to stop.
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_CAMERA_RECORD, (short) 1, (short) 0, (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
    }
    /**
     * 结束录制视频
     */
    public void stopTakeVideo(){
        if(null == socketClient){
            return;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_CAMERA_RECORD, (short) 2, (short) 0, (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
    }
    /**
     * 相机放大
     */
    public void cameraZoomIn(){
        if(null == socketClient){
            return;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        // CMD_CAMERA_ZOOM takes its mode in the first parameter: 1 here, 2 for zoom out, 7 and 8
        // for the single steps, 4 for reset and 3 for stop.
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_CAMERA_ZOOM, (short) 1, (short) 0, (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
    }
    /**
     * 相机缩小
     */
    public void cameraZoomOut(){
        if(null == socketClient){
            return;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_CAMERA_ZOOM, (short) 2, (short) 0, (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
    }
    /**
     * 放大一倍
     */
    public void cameraZoomInOnce(){
        if(null == socketClient){
            return;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_CAMERA_ZOOM, (short) 7, (short) 0, (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
    }
    /**
     * 缩小一倍
     */
    public void cameraZoomOutOnce(){
        if(null == socketClient){
            return;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_CAMERA_ZOOM, (short) 8, (short) 0, (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
    }
    /**
     * 恢复倍数
     */
    public void cameraZoomReset(){
        if(null == socketClient){
            return;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_CAMERA_ZOOM, (short) 4, (short) 0, (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
    }
    /**
     * 停止变倍
     */
    public void cameraStopZoom(){
        if(null == socketClient){
            return;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_CAMERA_ZOOM, (short) 3, (short) 0, (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
    }
    /**
     * 拉远
     */
    public void cameraFocusDistant(){
        if(null == socketClient){
            return;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        // Command 19 is focus: 1 distant, 2 near, 3 stop, 4 auto.
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_CAMERA_FOCUS, (short) 1, (short) 0, (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
    }

    /**
     * 拉近
     */
    public void cameraFocusNear(){
        if(null == socketClient){
            return;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_CAMERA_FOCUS, (short) 2, (short) 0, (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
    }
    /**
     * 停止聚焦
     */
    public void cameraFocusStop(){
        if(null == socketClient){
            return;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_CAMERA_FOCUS, (short) 3, (short) 0, (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
    }
    /**
     * 自动聚焦
     */
    public void cameraFocusAuto(){
        if(null == socketClient){
            return;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_CAMERA_FOCUS, (short) 4, (short) 0, (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
    }
    /**
     * 点击聚焦
     */
    public void ptzCameraFocusFinger(float x, float y){
        if(null == socketClient){
            return;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        // x and y are multiplied by 8191 with no range check, so they are taken as fractions of
        // the frame: x = 0.5 sends 4095. The last two parameters are always 25.
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_CAMERA_FOCUS_FINGER, (short) (x * 8191.0f), (short) (y * 8191.0f), (short) 25, (short) 25);
        socketClient.pushDataForSend(msg);
    }
    /**
     * 云台变倍
     */
    public void ptzSetCameraZoom(int zoom){
        if(null == socketClient){
            return;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        // CMD_PTZ_ORDER_ANGLE chooses its target with the first parameter: 1 yaw, 2 pitch, 3 zoom.
        // zoom is scaled by 100, so 5 sends 500. From zoom 328 upward the product passes 32767 and
        // wraps when narrowed.
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_PTZ_ORDER_ANGLE, (short) 3, (short) (zoom * 100), (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
    }
    /**
     * 云台指定角度
     */
    public boolean ptzSetYawAngle(int yaw){
        if(null == socketClient){
            return false;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        // yaw is scaled by 10 with no range check: 90 sends 900. Values beyond ±3276 wrap when
        // narrowed to short.
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_PTZ_ORDER_ANGLE, (short) 1, (short) (yaw * 10), (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
        return true;
    }
    /**
     * 云台指定倾角
     */
    public boolean ptzSetPitchAngle(int pitch){
        if(null == socketClient){
            return false;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_PTZ_ORDER_ANGLE, (short) 2, (short) (pitch * 10), (short) 0, (short) 0);
        // Uses the same scaling as yaw: pitch -45 sends -450.
        socketClient.pushDataForSend(msg);
        return true;
    }
    /**
     * 云台一键校准
     */
    public boolean ptzOneKeyAdjust(){
        if(null == socketClient){
            return false;
        }

        M2MsgDeviceControl msg = new M2MsgDeviceControl();
        msg.setCmdAndParameters(M2MsgDeviceControl.CMD_PTZ_ONE_KEY_ADJUST, (short) 0, (short) 0, (short) 0, (short) 0);
        socketClient.pushDataForSend(msg);
        return true;
    }


    /**
     * Handed to CameraSettingCallback. isSuccess starts false, so a result that is never marked
     * successful reads as a failure, and data stays null unless it is filled in.
     */
    public static class CameraSettingResult<T> {
        public boolean isSuccess = false;
        public T data;
    }

    /**
     * Has a single method, so a lambda can serve as the callback for any HTTP wrapper above.
     */
    public interface CameraSettingCallback<T> {
        void onResult(CameraSettingResult<T> result);
    }
}
