/*
 * Sends configuration, search and download requests over HTTP to a device at a given IP through a
 * shared HttpApi service, parses the text replies into model objects, and reports each outcome
 * through a CameraSettingCallback. Each public method checks its arguments and returns false at
 * once if they are rejected. Otherwise it builds a command string, runs the request on the io
 * scheduler and later calls cb on the scheduler from X30Setting. Replies are CRLF-separated
 * key=value lines, and the setters treat a reply starting with OK as success. Some operations
 * chain a second request: locale then time, colour then sharpness, and file search, which uses a
 * handle obtained first, pages results in batches of 30 and is released afterwards.
 */
package com.nortetor.x30.http;

import com.nortetor.x30.pojo.X30.X30DayNightMode;
import com.nortetor.x30.pojo.X30.X30Defog;
import com.nortetor.x30.pojo.X30.X30Exposure;
import com.nortetor.x30.pojo.X30.X30ExposureDetail;
import com.nortetor.x30.pojo.X30.X30File;
import com.nortetor.x30.pojo.X30.X30FileFinding;
import com.nortetor.x30.pojo.X30.X30FileType;
import com.nortetor.x30.pojo.X30.X30PhotographDetail;
import com.nortetor.x30.pojo.X30.X30PhotographStyle;
import com.nortetor.x30.pojo.X30.X30PictureFile;
import com.nortetor.x30.pojo.X30.X30RecordFile;
import com.nortetor.x30.pojo.X30.X30Resolution;
import com.nortetor.x30.pojo.X30.X30StorageDevice;
import com.nortetor.x30.pojo.X30.X30VideoParameter;
import com.nortetor.x30.pojo.X30.X30WhiteBalance;
import com.nortetor.x30.setting.CameraSetting.CameraSettingCallback;
import com.nortetor.x30.setting.CameraSetting.CameraSettingResult;
import com.nortetor.x30.setting.X30Setting;
import com.nortetor.x30.util.CommonUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 获取X30相机配置项，处理HTTP请求回调
 * response是失败或者错误信息会回调给上层处理
 */
public class X30Client {
    // HTTP服务
    private HttpApi httpApi = null;

    // 构造函数
    public X30Client(String ip){
        // The ip is placed between the http scheme and a trailing slash without any validation, so
        // it may also carry a port.
        String url = "http://"+ip+"/";
        // The service is built once here, with the base URL and a fixed credential pair, and every
        // request in this class goes through it; it is the only state the methods share.
        httpApi = ServiceGenerator.createService(HttpApi.class, url,"admin", "admin");
    }


    /**
     *  请求失败，返回错误
     *
     * @param cb - 回调函数
     */
    private void callbackFailture(CameraSettingCallback cb){
        // A null callback is ignored, which lets destroyFileFindingHandle report failures through
        // here even though its callback is optional.
        if(cb == null){
            return;
        }
        // Failure is signalled by a fresh result on which neither isSuccess nor data is assigned,
        // so callers rely on CameraSettingResult's own defaults to tell it apart from success.
        cb.onResult(new CameraSettingResult());
    }


    /**
     *  请求成功，返回结果信息
     *
     * @param cb     - 回调函数
     * @param object - 信息
     */
    private void callbackSuccess(CameraSettingCallback cb, Object object){
        if(cb == null){
            return;
        }
        CameraSettingResult result = new CameraSettingResult();
        // Success always sets isSuccess. Data is the parsed object for getters and null for
        // setters, so callers must not treat null data as failure.
        result.isSuccess = true;
        result.data = object;
        cb.onResult(result);
    }


    /**
     * 获取图像分辨率以及帧率
     *
     * @param cb - 回调函数
     * @return success or failure
     */
    public boolean getVideoEncodeConfig(final CameraSettingCallback cb){
        // As in every public method here, the boolean only says whether the request was issued.
        // False means the arguments were rejected and cb will not be called; true means the real
        // outcome arrives later through cb.
        if(cb == null){
            return false;
        }

        // observeOn comes before map, so in RxJava 1 the network call runs on the io scheduler
        // while the parsing in map runs on the UI scheduler.
        httpApi.getVideoEncodeConfig()
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, X30VideoParameter>() {
                    @Override
                    public X30VideoParameter call(String formatString) {
                        X30VideoParameter x30VideoParameter = new X30VideoParameter();
                        // A reply the parser rejects becomes null here, and onNext turns that null
                        // into a failure callback rather than a success with no data.
                        if(!x30VideoParameter.parse(formatString)){
                            return null;
                        }
                        return x30VideoParameter;
                    }
                })
                .subscribe(new Subscriber<X30VideoParameter>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network errors and exceptions thrown inside map both end here. Anything
                        // the callback itself throws is swallowed, so the subscriber cannot fail a
                        // second time.
                        try {
                            callbackFailture(cb);
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onNext(X30VideoParameter x30VideoParameter) {
                        if(x30VideoParameter == null){
                            callbackFailture(cb);
                        }else{
                            callbackSuccess(cb, x30VideoParameter);
                        }
                    }
                });

        return true;
    }


    /**
     * 设置图像分辨率以及帧率
     *
     * @param resolution - 图像分辨率以及帧率
     * @param cb         - 回调函数
     * @return success or failure
     */
    public boolean setVideoEncodeConfig(X30Resolution resolution, final CameraSettingCallback cb){
        // resolution must be non-null. It is dereferenced while the command is built, which
        // happens before any request, so a null would throw straight to the caller.
        if(cb == null){
            return false;
        }
        String command = null;
        // The SD choice writes ExtraFormat[0] keys. Every other resolution writes MainFormat[0]
        // keys and also sets SnapFormat[0] to the same width and height.
        if(X30Resolution.SD != resolution){
            command = String.format("setConfig&Encode[0].MainFormat[0].Video.Width=%d&Encode[0].MainFormat[0].Video.Height=%d" +
                            "&Video.resolution=%s&Encode[0].MainFormat[0].Video.BitRate=%d" +
                            "&Encode[0].SnapFormat[0].Video.Width=%d&Encode[0].SnapFormat[0].Video.Height=%d",
                    resolution.getWidth(),
                    resolution.getHeight(),
                    resolution.getResolution(),
                    resolution.getStream(),
                    resolution.getWidth(),
                    resolution.getHeight());
        }else{
            // The SD command carries no SnapFormat keys and ends with a trailing ampersand.
            command = String.format("setConfig&Encode[0].ExtraFormat[0].Video.Width=%d&Encode[0].ExtraFormat[0].Video.Height=%d" +
                            "&Video.resolution=%s&Encode[0].ExtraFormat[0].Video.BitRate=%d&",
                    resolution.getWidth(),
                    resolution.getHeight(),
                    resolution.getResolution(),
                    resolution.getStream());
        }

        httpApi.setVideoEncodeConfig(command)
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        try {
                            callbackFailture(cb);
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onNext(String s) {
                        // A setter counts any non-empty reply that begins with OK as success. The
                        // reply text is not passed on to cb.
                        if(s == null || s.isEmpty() || !s.startsWith("OK")){
                            callbackFailture(cb);
                        }else{
                            callbackSuccess(cb, null);
                        }
                    }
                });
        return true;
    }


    /**
     * 设置X30时区配置，成功后同步当前时间
     *
     * @param cb - 回调函数
     * @return success or failure
     */
    public boolean setLocalesConfig(final CameraSettingCallback cb){
        if(cb == null){
            return false;
        }

        // Two requests run in sequence. The locale config is sent first, and only an OK reply
        // leads to setCurrentTime, whose outcome is the one cb receives.
        httpApi.setLocalesConfig()
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String response) {
                        boolean isSuccess = false;
                        // map reduces the reply to a Boolean using the same OK-prefix test as the
                        // setters, so onNext only has to branch on it.
                        if(response != null && !response.isEmpty()&& response.startsWith("OK")){
                            isSuccess = true;
                        }else{
                            isSuccess = false;
                        }
                        return isSuccess;
                    }
                })
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        try {
                            callbackFailture(cb);
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onNext(Boolean s) {
                        if(!s){
                            callbackFailture(cb);
                        }else{
                            // setCurrentTime returns false only for a null callback, which the
                            // check at the top of this method already excludes, so cb hears from
                            // the time request. A rejected locale reply ends the chain and no time
                            // is sent.
                            if(!setCurrentTime(cb)){
                                callbackFailture(cb);
                            }
                        }

                    }
                });

        return true;
    }


    /**
     * 设置X30当前时间
     *
     * @param cb - 回调函数
     * @return success or failure
     */
    private boolean setCurrentTime(final CameraSettingCallback cb){
        if(cb == null){
            return false;
        }

        // The time string from CommonUtils is sent as the whole command. It is taken when the
        // locale reply arrives, not when setLocalesConfig was called.
        String command = CommonUtils.GetCurrentTime();

        httpApi.setCurrentTime(command)
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {

                        try {
                            callbackFailture(cb);
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onNext(String s) {
                        if(s == null || s.isEmpty()||!s.startsWith("OK")){
                            callbackFailture(cb);
                        }else{
                            callbackSuccess(cb, null);
                        }

                    }
                });

        return true;
    }


    /**
     * 获取图像模式配置
     *
     * @param cb - 回调函数
     * @return success or failure
     */
    public boolean getVideoInModeConfig(final CameraSettingCallback cb){

        if(cb == null){
            return false;
        }

        httpApi.getVideoInModeConfig()
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        // The parsed int is delivered as it is. A missing key or empty reply
                        // yields -1 inside a success result; only a non-numeric value after the
                        // prefix throws NumberFormatException, which reaches onError as a failure.
                        return parseVideoInModeConfig(s);
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        try {
                            callbackFailture(cb);
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onNext(Integer integer) {
                        callbackSuccess(cb, integer);
                    }
                });

        return true;
    }

    /**
     * 解析图像模式配置
     *
     * @param response - HTTP的返回结果
     * @return result - 配置值，解析失败返回 -1
     */
    private int parseVideoInModeConfig(String response){

        if(response == null || response.isEmpty()){
            return -1;
        }

        // split never returns null. It returns an empty array only when the reply consists solely
        // of CRLF separators, which is the case the length check catches.
        String[] items = response.split("\r\n");
        if(items == null || items.length == 0){
            return -1;
        }

        // Matching uses startsWith, so only a line that begins with this key counts, and the first
        // such line wins. For example, a line table.VideoInMode[0].Config[0]=2 gives 2.
        String prefix = "table.VideoInMode[0].Config[0]=";
        for(String val: items){
            if(val.startsWith(prefix)){
                return Integer.parseInt(val.replace(prefix, ""));
            }
        }

        return -1;
    }

    /**
     * 获取图像白平衡模式
     *
     * @param mode - 配置索引
     * @param cb   - 回调函数
     * @return success or failure
     */
    public boolean getVideoInWhiteBalance(final int mode, final CameraSettingCallback cb){

        // mode is the index placed in the second bracket of the VideoInWhiteBalance key, not a
        // white balance type. Negative values are rejected before any request is made.
        if(mode < 0 || cb == null){
            return false;
        }

        httpApi.getVideoInWhiteBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .map(new Func1<String, X30WhiteBalance>() {
                    @Override
                    public X30WhiteBalance call(String s) {
                        // A reply without the matching key gives null, which onNext passes to
                        // callbackSuccess as a success with null data.
                        return parseWhiteBalance(mode, s);
                    }
                })
                .subscribe(new Subscriber<X30WhiteBalance>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        try {
                            callbackFailture(cb);
                        }catch (Exception e){
                        }

                    }

                    @Override
                    public void onNext(X30WhiteBalance x30WhiteBalance) {
                        callbackSuccess(cb, x30WhiteBalance);
                    }
                });

        return true;
    }


    /**
     * 解析HTTP获取的白平衡模式信息
     *
     * @param mode     - 配置索引
     * @param response - HTTP返回的信息
     * @return result
     */
    private X30WhiteBalance parseWhiteBalance(int mode, String response){

        if(response == null || response.isEmpty()){
            return null;
        }

        String[] items = response.split("\r\n");
        if(items == null || items.length == 0){
            return null;
        }

        // Example: mode 1 builds table.VideoInWhiteBalance[0][1].Mode=, and the text after that
        // prefix on a matching line is the name handed to X30WhiteBalance.GetByName.
        String prefix = String.format("table.VideoInWhiteBalance[0][%d].Mode=", mode);
        for (String val: items){
            if(val.startsWith(prefix)){
                String result = val.replace(prefix, "");
                return X30WhiteBalance.GetByName(result);
            }
        }

        return null;
    }


    /**
     * 设置图像白平衡模式
     *
     * @param mode     - 配置索引
     * @param wbType   - 白平衡模式
     * @param cb       - 回调函数
     * @return success or failure
     */
    public boolean setVideoInWhiteBalance(int mode, X30WhiteBalance wbType, final CameraSettingCallback cb){
        if(mode < 0 || cb == null){
            return false;
        }

        // wbType must be non-null, because its getName() text is formatted into the command before
        // the request is made.
        String command = String.format("setConfig&VideoInWhiteBalance[0][%d].Mode=%s", mode, wbType.getName());

        httpApi.setVideoInWhiteBalance(command)
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {

                        try {
                            callbackFailture(cb);
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onNext(String s) {
                        if(s == null || s.isEmpty()||!s.startsWith("OK")){
                            callbackFailture(cb);
                        }else{
                            callbackSuccess(cb, null);
                        }

                    }
                });

        return true;
    }


    /**
     * 获取X30图像日夜间模式
     *
     * @param channel - 通道号
     * @param cb      - 回调函数
     * @return success or failure
     */
    public boolean getVideoInDayNightMode(final int channel, final CameraSettingCallback cb){
        // channel fills the second bracket of the VideoInDayNight key. Negative channels are
        // rejected before any request is made.
        if(channel < 0 || cb == null){
            return false;
        }

        httpApi.getVideoInDayNightMode()
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, X30DayNightMode>() {
                    @Override
                    public X30DayNightMode call(String s) {
                        // A reply lacking the channel's key yields null, which is still delivered
                        // through callbackSuccess.
                        return parseDayNightMode(channel, s);
                    }
                })
                .subscribe(new Subscriber<X30DayNightMode>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        try {
                            callbackFailture(cb);
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onNext(X30DayNightMode x30DayNightMode) {
                        callbackSuccess(cb, x30DayNightMode);
                    }
                });

        return true;
    }


    /**
     * 解析图像日夜间模式
     *
     * @param channel  - 通道
     * @param response - 返回信息
     * @return result  - 图像日夜间模式
     */
    private X30DayNightMode parseDayNightMode(int channel, String response){
        if(response == null || response.isEmpty()){
            return null;
        }

        String[] paras = response.split("\r\n");
        if(paras == null || paras.length == 0){
            return null;
        }

        // Example: channel 0 builds table.VideoInDayNight[0][0].Mode=, and the remaining text of
        // the matching line becomes the mode name.
        String str = String.format("table.VideoInDayNight[0][%d].Mode=", channel);

        for (String item: paras){
            // Unlike the startsWith parsers above, contains lets the key appear anywhere in a
            // line. replace removes only the key, so any text before it stays part of the name
            // passed to GetByName.
            if(item.contains(str)){
                String modeName = item.replace(str, "");
                return X30DayNightMode.GetByName(modeName);
            }
        }

        return null;
    }



    /**
     * 设置X30图像日夜间模式
     *
     * @param channel  - 通道
     * @param mode     - 模式
     * @param cb       - 回调函数
     * @return success or failure
     */
    public boolean setVideoInDayNightMode(final int channel, X30DayNightMode mode, final CameraSettingCallback cb){
        if(channel < 0 || cb == null){
            return false;
        }

        // mode must be non-null, because its name is formatted into the command before the request
        // is made.
        String command = String.format("setConfig&VideoInDayNight[0][%d].Mode=%s", channel, mode.getName());

        httpApi.setVideoInDayNightMode(command)
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {

                        try {
                            callbackFailture(cb);
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onNext(String s) {
                        if(s == null || s.isEmpty()||!s.startsWith("OK")){
                            callbackFailture(cb);
                        }else{
                            callbackSuccess(cb, null);
                        }

                    }
                });

        return true;
    }


    /**
     * 获取X30图像曝光详细信息
     *
     * @param channel - 通道号
     * @param cb      - 回调函数
     * @return success or failure
     */
    public boolean getVideoInExposure(final int channel, final CameraSettingCallback cb){
        if(channel < 0 || cb == null){
            return false;
        }

        // parseExposure returns a detail object for any reply with at least one line. Success is
        // therefore reported even when no exposure key is present, and the detail keeps its
        // defaults.
        httpApi.getVideoInExposure()
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, X30ExposureDetail>() {
                    @Override
                    public X30ExposureDetail call(String s) {
                        return parseExposure(channel, s);
                    }
                })
                .subscribe(new Subscriber<X30ExposureDetail>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        try {
                            callbackFailture(cb);
                        }catch (Exception e){
                        }
                    }

                    @Override
                    public void onNext(X30ExposureDetail x30ExposureDetail) {
                        callbackSuccess(cb, x30ExposureDetail);
                    }
                });

        return true;
    }


    /**
     * 解析信息
     *
     * @param channel  - 通道
     * @param response - 返回信息
     * @return result - 图像曝光详细信息
     */
    private X30ExposureDetail parseExposure(int channel, String response){
        if(response == null || response.isEmpty()){
            return null;
        }

        String[] paras = response.split("\r\n");
        if(paras == null || paras.length == 0){
            return null;
        }

        // Seven keys are built for the channel. Value2 is read as the shutter maximum and Value1
        // as the shutter minimum, matching the order setVideoInExposure writes them.
        String mode = String.format("table.VideoInExposure[0][%d].Mode=", channel);
        String irisMax = String.format("table.VideoInExposure[0][%d].IrisMax=", channel);
        String irisMin = String.format("table.VideoInExposure[0][%d].IrisMin=", channel);
        String gainMax = String.format("table.VideoInExposure[0][%d].GainMax=", channel);
        String gainMin = String.format("table.VideoInExposure[0][%d].GainMin=", channel);
        String shutterMax = String.format("table.VideoInExposure[0][%d].Value2=", channel);
        String shutterMin = String.format("table.VideoInExposure[0][%d].Value1=", channel);

        X30ExposureDetail exposureDetail = new X30ExposureDetail();

        // Each line is tested against the keys in order and at most one setter runs per line, so a
        // key that appears twice keeps its later value. A non-numeric value throws, and map routes
        // that to onError and a failure callback.
        for(String item : paras){

            if(item.contains(mode)){
                String value = item.replace(mode, "");
                // The exposure mode travels as a number and is mapped through GetByValue, whereas
                // the day/night and defog modes travel as names.
                X30Exposure exposure = X30Exposure.GetByValue(Integer.parseInt(value));
                exposureDetail.setExposure(exposure);
            }else if(item.contains(irisMax)){
                String value = item.replace(irisMax, "");
                exposureDetail.setIrisMax(Integer.parseInt(value));
            }else if(item.contains(irisMin)){
                String value = item.replace(irisMin, "");
                exposureDetail.setIrisMin(Integer.parseInt(value));
            }else if(item.contains(gainMax)){
                String value = item.replace(gainMax, "");
                exposureDetail.setGainMax(Integer.parseInt(value));
            }else if(item.contains(gainMin)){
                String value = item.replace(gainMin, "");
                exposureDetail.setGainMin(Integer.parseInt(value));
            }else if(item.contains(shutterMax)){
                String value = item.replace(shutterMax, "");
                // Shutter bounds are parsed as doubles, so a value like 33.3 keeps its fraction.
                // The iris and gain fields must be whole numbers.
                exposureDetail.setShutterMax(Double.parseDouble(value));
            }else if(item.contains(shutterMin)){
                String value = item.replace(shutterMin, "");
                exposureDetail.setShutterMin(Double.parseDouble(value));
            }
        }

        return exposureDetail;
    }


    /**
     * 设置图像曝光信息
     *
     * @param channel - 通道
     * @param detail  - 图像曝光信息
     * @param cb      - 回调函数
     * @return success or failure
     */
    public boolean setVideoInExposure(int channel, X30ExposureDetail detail, final CameraSettingCallback cb){
        // detail and its exposure must be non-null, because both are dereferenced while the
        // command is built, before any request. The shutter values use %f, which writes six
        // decimals: 33.3 becomes 33.300000.
        if(channel < 0 || cb == null){
            return false;
        }

        // Value1 为快门下限，Value2 为快门上限，与 parseExposure 一致
        String command = String.format("setConfig&VideoInExposure[0][%d].Mode=%d&VideoInExposure[0][%d].IrisMax=%d" +
                        "&VideoInExposure[0][%d].IrisMin=%d&VideoInExposure[0][%d].GainMax=%d&VideoInExposure[0][%d].GainMin=%d" +
                        "&VideoInExposure[0][%d].Value1=%f&VideoInExposure[0][%d].Value2=%f",
                channel,
                detail.getExposure().getValue(),
                channel,
                detail.getIrisMax(),
                channel,
                detail.getIrisMin(),
                channel,
                detail.getGainMax(),
                channel,
                detail.getGainMin(),
                channel,
                detail.getShutterMin(),
                channel,
                detail.getShutterMax());

        // All seven exposure fields travel in one setConfig request, so the device receives them
        // together.
        httpApi.setVideoInExposure(command)
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        try {
                            callbackFailture(cb);
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onNext(String s) {
                        if(s == null || s.isEmpty()||!s.startsWith("OK")){
                            callbackFailture(cb);
                        }else{
                            callbackSuccess(cb, null);
                        }

                    }
                });

        return true;
    }

    /**
     * 获取X30图像色彩显示信息
     *
     * @param channel - 通道
     * @param cb      - 回调函数
     * @return success or failure
     */
    public boolean getVideoInColor(int channel, final CameraSettingCallback cb){
        if(channel < 0 || cb == null){
            return false;
        }

        // Reading colour takes two requests. The VideoColor reply is parsed first, and only a
        // non-null detail leads to the sharpness request, which fills the same object and delivers
        // the combined result to cb.
        httpApi.getVideoInColor()
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, X30PhotographDetail>() {
                    @Override
                    public X30PhotographDetail call(String s) {
                        // channel is captured by the anonymous class without being declared final,
                        // which Java 8 allows because it is never reassigned.
                        return parseColor(channel, s);
                    }
                })
                .subscribe(new Subscriber<X30PhotographDetail>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        try {
                            callbackFailture(cb);
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onNext(X30PhotographDetail x30PhotographDetail) {

                        if(x30PhotographDetail == null){
                            callbackFailture(cb);
                        }else{
                            // getVideoInSharpness rejects only a negative channel, a null detail
                            // or a null cb, and all three are excluded at this point, so cb
                            // normally gets the outcome of the sharpness request.
                            if(!getVideoInSharpness(channel, x30PhotographDetail, cb)){
                                callbackFailture(cb);
                            }
                        }


                    }
                });


        return true;
    }


    /**
     * 解析图像信息
     *
     * @param channel  - 通道
     * @param response - 返回信息
     * @return result - 图像色彩显示信息
     */
    private X30PhotographDetail parseColor(int channel, String response){
        if(response == null || response.isEmpty()){
            return null;
        }

        String[] paras = response.split("\r\n");
        if(paras == null || paras.length == 0){
            return null;
        }

        X30PhotographDetail photographDetail = new X30PhotographDetail();

        // ChromaSuppress and Gamma are read here, but setVideoInColor does not include them in its
        // command.
        String style = String.format("table.VideoColor[0][%d].Style=", channel);
        String brightness = String.format("table.VideoColor[0][%d].Brightness=", channel);
        String chromaSuppress = String.format("table.VideoColor[0][%d].ChromaSuppress=", channel);
        String contrast = String.format("table.VideoColor[0][%d].Contrast=", channel);
        String gamma = String.format("table.VideoColor[0][%d].Gamma=", channel);
        String saturation = String.format("table.VideoColor[0][%d].Saturation=", channel);

        // Keys are tried in order and each line updates at most one field. A non-numeric value
        // throws and ends in a failure callback through onError.
        for(String item: paras){
            if(item.contains(style)){
                String value = item.replace(style, "");
                X30PhotographStyle x30PhotographStyle = X30PhotographStyle.GetByName(value);
                photographDetail.setStyle(x30PhotographStyle);
            }else if(item.contains(brightness)){
                String value = item.replace(brightness, "");
                photographDetail.setBrightness(Integer.parseInt(value));
            }else if(item.contains(contrast)){
                String value = item.replace(contrast, "");
                photographDetail.setContrast(Integer.parseInt(value));
            }else if(item.contains(saturation)){
                String value = item.replace(saturation, "");
                photographDetail.setSaturation(Integer.parseInt(value));
            }else if(item.contains(chromaSuppress)){
                String value = item.replace(chromaSuppress, "");
                photographDetail.setChromaSuppress(Integer.parseInt(value));
            }else if(item.contains(gamma)){
                String value = item.replace(gamma, "");
                photographDetail.setGamma(Integer.parseInt(value));
            }
        }

        return photographDetail;
    }


    /**
     * 获取图像锐度信息
     *
     * @param channel - 通道
     * @param detail  - 由上层传入的图像色彩显示信息
     * @param cb      - 回调函数
     * @return success or failure
     */
    private boolean getVideoInSharpness(int channel, final X30PhotographDetail detail, final CameraSettingCallback cb){
        if(channel < 0 || detail == null || cb == null){
            return false;
        }

        httpApi.getVideoInSharpness()
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, X30PhotographDetail>() {
                    @Override
                    public X30PhotographDetail call(String s) {
                        // The detail from parseColor is changed in place, so the object sent to cb
                        // holds the colour fields together with sharpness and level.
                        return parseSharpness(channel, s, detail);
                    }
                })
                .subscribe(new Subscriber<X30PhotographDetail>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        try {
                            callbackFailture(cb);
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onNext(X30PhotographDetail x30PhotographDetail) {
                        // A null from parseSharpness, which happens for an empty reply, is still
                        // delivered through callbackSuccess, and the object carries no data.
                        callbackSuccess(cb, x30PhotographDetail);
                    }
                });

        return true;
    }


    /**
     * 解析图像锐度信息
     *
     * @param channel  - 通道
     * @param response - 返回信息
     * @param detail   - 由上层传入
     * @return result
     */
    private X30PhotographDetail parseSharpness(int channel, String response, X30PhotographDetail detail){

        if(channel < 0 || response == null || response.isEmpty() || detail == null){
            return null;
        }

        String[] paras = response.split("\r\n");
        if(paras == null || paras.length == 0){
            return null;
        }

        // Example: channel 0 builds table.VideoInSharpness[0][0].Sharpness= and
        // table.VideoInSharpness[0][0].Level=. Lines with neither key leave detail unchanged.
        String sharpness = String.format("table.VideoInSharpness[0][%d].Sharpness=", channel);
        String level = String.format("table.VideoInSharpness[0][%d].Level=", channel);

        for (String item: paras){
            if(item.contains(sharpness)){
                String value = item.replace(sharpness, "");
                detail.setSharpness(Integer.parseInt(value));
            }else if(item.contains(level)){
                String value = item.replace(level, "");
                detail.setLevel(Integer.parseInt(value));
            }
        }

        return detail;
    }


    /**
     * 设置图像色彩显示信息
     *
     * @param channel - 通道
     * @param detail  - 图像色彩显示信息
     * @param cb      - 回调函数
     * @return success or failure
     */
    public boolean setVideoInColor(int channel, X30PhotographDetail detail, final CameraSettingCallback cb){
        if(channel < 0 || detail == null || cb == null){
            return false;
        }

        // detail.getStyle() must be non-null. Only style, brightness, contrast and saturation are
        // written; chroma suppression and gamma are not part of this command.
        String command = String.format("setConfig&VideoColor[0][%d].Style=%s&VideoColor[0][%d].Brightness=%d" +
                "&VideoColor[0][%d].Contrast=%d&VideoColor[0][%d].Saturation=%d",
                channel,
                detail.getStyle().getName(),
                channel,
                detail.getBrightness(),
                channel,
                detail.getContrast(),
                channel,
                detail.getSaturation());

        httpApi.setVideoInColor(command)
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {

                        try {
                            callbackFailture(cb);
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onNext(String s) {
                        if(s == null || s.isEmpty()||!s.startsWith("OK")){
                            callbackFailture(cb);
                        }else{
                            // Sharpness and level are written only after the colour write replies
                            // OK. cb then receives the sharpness outcome, so a single success
                            // means both writes were accepted.
                            if(!setVideoInSharpness(channel, detail, cb)){
                                callbackFailture(cb);
                            }

                        }
                    }
                });

        return true;
    }


    /**
     * 设置图像锐度信息
     *
     * @param channel - 通道
     * @param detail  - 图像色彩显示信息
     * @param cb      - 回调函数
     * @return success or failure
     */
    public boolean setVideoInSharpness(int channel, X30PhotographDetail detail, final CameraSettingCallback cb){
        if(channel < 0 || detail == null || cb == null){
            return false;
        }

        // Example: channel 0, sharpness 50 and level 3 give
        // setConfig&VideoInSharpness[0][0].Sharpness=50&VideoInSharpness[0][0].Level=3.
        String command = String.format("setConfig&VideoInSharpness[0][%d].Sharpness=%d&VideoInSharpness[0][%d].Level=%d"
                , channel, detail.getSharpness(), channel, detail.getLevel());

        httpApi.setVideoInSharpness(command)
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        try {
                            callbackFailture(cb);
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onNext(String s) {
                        if(s == null || s.isEmpty()||!s.startsWith("OK")){
                            callbackFailture(cb);
                        }else{
                            callbackSuccess(cb, null);
                        }
                    }
                });


        return true;
    }


    /**
     * 获取X30透雾模式
     *
     * @param channel - 通道号
     * @param cb      - 回调函数
     * @return success or failure
     */
    public boolean getVideoInDefog(int channel, final CameraSettingCallback cb){
        if(channel < 0 || cb == null){
            return false;
        }

        httpApi.getVideoInDefog()
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, X30Defog>() {
                    @Override
                    public X30Defog call(String s) {
                        // As with day/night mode, a reply without the channel's key gives null,
                        // which is delivered as a success with null data.
                        return parseDefog(channel, s);
                    }
                })
                .subscribe(new Subscriber<X30Defog>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        try {
                            callbackFailture(cb);
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onNext(X30Defog x30Defog) {
                        callbackSuccess(cb, x30Defog);
                    }
                });

        return true;
    }

    /**
     * 解析透雾方式信息
     *
     * @param channel  - 根据通道获取
     * @param response - 返回信息
     * @return result - 透雾方式
     */
    private X30Defog parseDefog(int channel, String response){
        if(response == null || response.isEmpty()){
            return null;
        }

        String[] paras = response.split("\r\n");
        if(paras == null || paras.length == 0){
            return null;
        }

        // contains is used, so the key may appear anywhere in a line; the rest of that line, after
        // the key is removed, is passed to X30Defog.GetByName.
        String str = String.format("table.VideoInDefog[0][%d].Mode=", channel);

        for (String item: paras){
            if(item.contains(str)){
                String defogName = item.replace(str, "");
                return X30Defog.GetByName(defogName);
            }
        }

        return null;
    }


    /**
     * 设置X30图像透雾模式
     *
     * @param channel - 根据通道设置
     * @param defog   - 透雾方式
     * @param cb      - 回调函数
     * @return success or failure
     */
    public boolean setVideoInDefog(int channel, X30Defog defog, final CameraSettingCallback cb){
        if(channel < 0 || cb == null){
            return false;
        }

        // defog must be non-null, because its name is formatted into the command before the
        // request is made.
        String command = String.format("setConfig&VideoInDefog[0][%d].Mode=%s", channel, defog.getName());

        httpApi.setVideoInDefog(command)
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        try {
                            callbackFailture(cb);
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onNext(String s) {
                        if(s == null || s.isEmpty()||!s.startsWith("OK")){
                            callbackFailture(cb);
                        }else{
                            callbackSuccess(cb, null);
                        }

                    }
                });


        return true;
    }


    /**
     * 获取X30存储空间信息
     *
     * @param cb - 回调函数
     * @return success or failure
     */
    public boolean getStorageDevice(final CameraSettingCallback cb){
        if(cb == null){
            return false;
        }

        httpApi.getStorageDevice()
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, X30StorageDevice>() {
                    @Override
                    public X30StorageDevice call(String s) {
                        return parseStorageDevice(s);
                    }
                })
                .subscribe(new Subscriber<X30StorageDevice>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        try {
                            callbackFailture(cb);
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onNext(X30StorageDevice result) {
                        // The storage object is delivered even when the reply held none of the
                        // expected keys, in which case its fields keep their defaults. A null is
                        // delivered for an empty reply.
                        callbackSuccess(cb, result);
                    }
                });


        return true;
    }


    /**
     * 解析存储信息
     *
     * @param response - 返回信息
     * @return result - 存储设备信息
     */
    private X30StorageDevice parseStorageDevice(String response){
        if(response == null || response.isEmpty()){
            return null;
        }

        String[] paras = response.split("\r\n");
        if(paras == null || paras.length == 0){
            return null;
        }

        X30StorageDevice sd = new X30StorageDevice();

        // Only the block list.info[0].Detail[0] is read. Keys for other devices or detail blocks
        // are ignored.
        for(String val:paras){
            if(val.contains("list.info[0].Detail[0].IsError=")){
                String target = val.replace("list.info[0].Detail[0].IsError=", "");
                // Any value other than exactly false marks an error, so true, False or an empty
                // value all set it, because compareTo is case-sensitive.
                sd.setError(target.compareTo("false") != 0);
            }else if(val.contains("list.info[0].Detail[0].TotalBytes=")){
                String target = val.replace("list.info[0].Detail[0].TotalBytes=", "");
                // Byte counts go through Double before the cast, so 32000000000 and 3.2E10 both
                // give 32000000000; any fractional part is truncated toward zero.
                sd.setTotalBytes((long)Double.parseDouble(target));
            }else if(val.contains("list.info[0].Detail[0].Type=")){
                String target = val.replace("list.info[0].Detail[0].Type=", "");
                sd.setRwType(target);
            }else if(val.contains("list.info[0].Detail[0].UsedBytes=")){
                String target = val.replace("list.info[0].Detail[0].UsedBytes=", "");
                sd.setUsedBytes((long)Double.parseDouble(target));
            }
        }

        return sd;
    }


    /**
     * 创建文件搜索句柄
     *
     * @param cb - 回调函数
     * @return success or failure
     */
    public boolean createFileFindingHandle(final CameraSettingCallback cb){

        if(cb == null){
            return false;
        }

        // The search is a three-step protocol. This call obtains a handle, setFileFindCondition
        // uses it to start and page the search, and destroyFileFindingHandle releases it; the
        // handle number links the steps.
        httpApi.createFindingHandle()
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, Long>() {
                    @Override
                    public Long call(String s) {
                        return parseFileFindingHandle(s);
                    }
                })
                .subscribe(new Subscriber<Long>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            callbackFailture(cb);
                        }catch (Exception e1){

                        }

                    }

                    @Override
                    public void onNext(Long result) {
                        // The handle is delivered even when it is 0, the value
                        // parseFileFindingHandle uses for a reply it cannot read and the value the
                        // later steps reject.
                        callbackSuccess(cb, result);
                    }
                });


        return true;
    }



    /**
     * 断开文件搜索句柄
     *
     * @param findingHandle - 文件搜索句柄
     * @param cb            - 回调函数，可为空
     * @return success or failure
     */
    public boolean destroyFileFindingHandle(long findingHandle, final CameraSettingCallback cb){

        // 0 marks an invalid handle and is refused without a request. Unlike the other methods, cb
        // may be null here.
        if(0L == findingHandle){
            return false;
        }

        // Example: handle 12345 sends close&object=12345.
        String command = "close&object=" + findingHandle;

        httpApi.destroyFindingHandle(command)
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        try {
                            callbackFailture(cb);
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onNext(String s) {
                        // The null check keeps the callback optional here. onError relies on
                        // callbackFailture's own null check instead.
                        if(cb != null){
                            if(s == null || s.isEmpty()||!s.startsWith("OK")){
                                callbackFailture(cb);
                            }else{
                                callbackSuccess(cb, null);
                            }

                        }
                    }
                });


        return true;
    }

    /**
     * 解析句柄数值
     *
     * @param response - 返回信息
     * @return result - 有效的句柄，解析失败返回 0
     */
    private long parseFileFindingHandle(String response){

        if(response == null || response.isEmpty()){
            return 0;
        }else{
            // All CRLF pairs are removed first, so result=12345 followed by CRLF yields 12345. Any
            // other leading text yields 0, while a non-numeric value after result= throws, which
            // map routes to a failure callback.
            String result = response.replace("\r\n", "");
            if(result.startsWith("result=")){
                result = result.replace("result=", "");
                return Long.parseLong(result);
            }else{
                return 0;
            }
        }


    }


    /**
     * 设置搜索条件
     *
     * @param findingHandle - 文件搜索句柄
     * @param startTime     - 文件创建的开始时间
     * @param endTime       - 文件创建的结束时间
     * @param type          - 文件类型
     * @param cb            - 回调函数
     * @return success or failure
     */
    public boolean setFileFindCondition(final long findingHandle, String startTime, String endTime, X30FileType type, final CameraSettingCallback cb){

        // type is not checked but must be non-null, because getType() is called while the command
        // is built. The start and end times are inserted as given.
        if(0L == findingHandle||startTime == null || startTime.isEmpty() || endTime == null || endTime.isEmpty() || cb == null){
            return false;
        }

        // The channel is fixed at 0, and each search queries a single file type.
        String command = String.format("findFile&object=%d&condition.Channel=0&condition.Types[0]=%s" +
                "&condition.StartTime=%s&condition.EndTime=%s", findingHandle, type.getType(), startTime, endTime);


        httpApi.setFileFindCondition(command)
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        try {
                            callbackFailture(cb);
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onNext(String s) {
                        if(s == null || s.isEmpty() || !s.startsWith("OK")){
                            callbackFailture(cb);
                        }else{
                            // Each search gets a fresh accumulator, so files from this handle are
                            // never mixed with the results of an earlier search.
                            final X30FileFinding finding = new X30FileFinding();

                            // The paging call returns false only for a 0 handle or null cb, and
                            // both were excluded above, so cb normally gets the result of the last
                            // page.
                            if(!searchFilesFromX30(findingHandle, type, finding, cb)){
                                callbackFailture(cb);
                            }

                        }
                    }
                });

        return true;
    }


    /**
     * 多次搜索文件，每次最多取30个，直到不足30个为止
     *
     * @param findingHandle     - 文件搜索句柄
     * @param type              - 文件类型
     * @param paramsFileFinding - 文件搜索结果
     * @param cb                - 回调函数
     * @return success or failure
     */
    private boolean searchFilesFromX30(final long findingHandle, final X30FileType type, final X30FileFinding paramsFileFinding, final CameraSettingCallback cb){

        if(0L == findingHandle || cb == null){
            return false;
        }

        // 30 is both the batch size requested and the threshold onNext uses to decide whether to
        // ask again, so the two must change together.
        int count = 30;
        String command = String.format("findNextFile&object=%d&count=%d", findingHandle, count);

        httpApi.searchFiles(command)
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, X30FileFinding>() {
                    @Override
                    public X30FileFinding call(String s) {
                        return parseFiles(type, s);
                    }
                })
                .subscribe(new Subscriber<X30FileFinding>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        // This call has no try/catch, unlike the other subscribers, so an
                        // exception thrown by cb here is not swallowed.
                        callbackFailture(cb);
                    }

                    @Override
                    public void onNext(X30FileFinding result) {

                        // Each batch is appended to the shared accumulator, and totalSize is set
                        // to the running count rather than to the device's found value.
                        paramsFileFinding.setType(result.getType());
                        paramsFileFinding.getLstFile().addAll(result.getLstFile());
                        paramsFileFinding.setTotalSize(paramsFileFinding.getLstFile().size());
                        // The whole accumulated list is sorted again after each batch, newest
                        // first. Comparing rhs to lhs puts a file with timestamp 200 ahead of one
                        // with 100.
                        Collections.sort(paramsFileFinding.getLstFile(), new Comparator<X30File>() {
                            @Override
                            public int compare(X30File lhs, X30File rhs) {
                                return Long.valueOf(rhs.getLastTimestamp()).compareTo(lhs.getLastTimestamp());
                            }
                        });

                        // A batch smaller than 30 ends the search. With 72 matches the device
                        // answers 30, 30 and 12, so three requests are sent and cb receives 72
                        // files. Exactly 60 matches needs a third request that returns 0.
                        if(result.getTotalSize() < 30){
                            callbackSuccess(cb, paramsFileFinding);
                        }else{
                            // The recursive call only issues the next request and returns at once.
                            // The final callback comes from whichever later batch is short.
                            searchFilesFromX30(findingHandle, type, paramsFileFinding, cb);
                        }

                    }
                });

        return true;
    }


    /**
     * 解析文件搜索信息
     *
     * @param type     - 文件类型
     * @param response - 返回信息
     * @return result - 文件搜索结果
     */
    private X30FileFinding parseFiles(X30FileType type, String response){

        if(response == null || response.isEmpty()){
            return null;
        }


        // Unlike the other parsers, CR characters are dropped and lines are split on LF, so
        // replies that use LF alone also parse.
        String[] items = response.replace("\r", "").split("\n");
        if(items == null || items.length == 0){
            return null;
        }


        //获取文件数量
        int count = 0;
        // The first line containing found= sets the batch size. Without such a line the count
        // stays 0 and an empty finding is returned.
        for(String val: items){
            String countStr = "found=";
            if(val.contains(countStr)){
                count = Integer.parseInt(val.replace(countStr, ""));
                break;
            }
        }


        final X30FileFinding finding = new X30FileFinding();
        finding.setType(type);
        finding.setTotalSize(count);

        //确定文件数量，并且按照数量实例化
        if(count > 0){

            // The file objects are created first so that index i in the list matches items[i] in
            // the reply. JPEG searches get picture files and every other type gets record files.
            for (int i = 0; i < count; ++i){

                if(X30FileType.JPEG == type){
                    //照片
                    final X30PictureFile file = new X30PictureFile();
                    file.setType(type.getType());
                    finding.addFile(file);

                }else{
                    //视频
                    final X30RecordFile file = new X30RecordFile();
                    file.setType(type.getType());
                    finding.addFile(file);

                }
            }

            //按索引填充文件信息
            for (int i = 0; i < count; ++i){

                // For each index the whole reply is scanned, so the work grows as count times the
                // number of lines.
                X30File file = finding.getLstFile().get(i);

                //根据文件数组索引序号取值
                String indexLength = String.format("items[%d].Length=", i);
                // The keys include the closing bracket and the dot, so items[1].Length= does not
                // match a line for items[11].
                String indexPath = String.format("items[%d].FilePath=", i);
                String indexDuration = String.format("items[%d].Duration=", i);
                String indexEndTime = String.format("items[%d].EndTime=", i);

                for(String val: items){

                    if(val.contains(indexLength)){
                        String target = val.replace(indexLength, "");
                        file.setLength(Long.parseLong(target));

                    }else if(val.contains(indexPath)){
                        String target = val.replace(indexPath, "");
                        file.setPath(target);
                    }else if(val.contains(indexEndTime)){
                        String target = val.replace(indexEndTime, "");
                        // The EndTime text is converted by CommonUtils.DataToTimestamp into the
                        // last timestamp, which is the value both sorts compare.
                        file.setLastTimestamp(CommonUtils.DataToTimestamp(target));
                    }else{
                        // Duration is read only for non-JPEG searches, where every object in the
                        // list was created as an X30RecordFile, so the cast matches.
                        if(X30FileType.JPEG != type){
                            if(val.contains(indexDuration)){
                                String target = val.replace(indexDuration, "");
                                ((X30RecordFile)file).setDuration(Long.parseLong(target));
                            }
                        }
                    }
                }
            }
        }

        //按照时间排序
        finding.sortByLastTimestamp();

        return finding;
    }


    /**
     * 判断文件是否位于指定目录之内
     *
     * @param folder - 目录
     * @param file   - 文件
     * @return true - 位于目录内
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        // Canonical paths resolve . and .. segments and symbolic links, so the check compares
        // where the file would really land, not how its name is written.
        String base = folder.getCanonicalPath();
        String target = file.getCanonicalPath();
        // A separator is appended so that a folder /a/b does not accept /a/bc/f. A file whose path
        // equals the folder itself is also refused.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }


    /**
     * 从X30中下载文件
     *
     * @param path    - 文件存放地址
     * @param x30File - 待下载的文件
     * @param cb      - 回调函数
     * @return success or failure
     */
    public boolean downloadFileFromX30(final String path, final X30File x30File, final CameraSettingCallback cb){

        // x30File is not checked but must be non-null: it is dereferenced on the next lines,
        // before the request, so a null throws straight to the caller.
        if(path == null || path.isEmpty() || cb == null){
            return false;
        }

        System.out.println("TXG_X30_FILE:"+x30File.getPath());

        // The download request uses getPath, while the local name comes from getFileTitle; only
        // the title goes through the folder check.
        httpApi.downloadX30File(x30File.getPath())
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, String>() {
                    // The body is read and written on the io scheduler; the callbacks run on the
                    // UI scheduler.
                    @Override
                    public String call(ResponseBody body) {
                        try {


                            InputStream is = body.byteStream();



                            String fileName = x30File.getFileTitle();

                            File folder = new File(path);
                            File file = new File(folder, fileName);
                            // A title that resolves outside path closes the body stream and
                            // returns null, which onNext reports as a failure; nothing is written.
                            if(!isInsideFolder(folder, file)){
                                is.close();
                                return null;
                            }
                            // An existing file with the same name is truncated and overwritten.
                            // The folder must already exist, or this throws an IOException that
                            // ends in a failure callback.
                            FileOutputStream fos = new FileOutputStream(file);
                            BufferedInputStream bis = new BufferedInputStream(is);

                            // The body is copied in 1024-byte chunks until read returns -1, so
                            // memory use does not depend on the file's size.
                            byte[] buffer = new byte[1024];
                            int len;

                            while ((len = bis.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                            }

                            fos.flush();
                            fos.close();
                            bis.close();
                            is.close();

                            // This absolute local path is the data cb receives on success.
                            return file.getAbsolutePath();

                        }catch (IOException e){
                            e.printStackTrace();
                            // Rethrowing as a RuntimeException moves the IOException out of map
                            // into onError, so the caller gets a failure callback.
                            throw new RuntimeException(e);
                        }

                    }
                })
                .observeOn(X30Setting.getInstance().getUIScheduler())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        try {
                            callbackFailture(cb);
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onNext(String filePath) {
                        // Null here can only come from the folder check above, since every I/O
                        // error arrives through onError instead.
                        if(filePath == null){
                            callbackFailture(cb);
                        }else{
                            callbackSuccess(cb, filePath);
                        }
                    }
                });

        return true;
    }
}
