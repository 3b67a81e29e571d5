/*
 * Mapping app. onReciverData turns /MAP/PosInfo data into PicPosTelemetry and also appends each
 * position as one text line to the PosDataHandler log file, starting a new file when the sequence
 * is 1. snapshot and triggerConfig send commands and check two codes: the transport result, then
 * the ret field inside the parsed reply. newTakePicRequest builds a take-picture request for a
 * caller to send.
 */
package com.nortetor.open.api.impl.apollo.app;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.telemetry.apollo.ApolloTelemetryBase;
import com.nortetor.open.api.telemetry.apollo.PicPosTelemetry;
import com.nortetor.open.flightdata.PosDataHandler;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.mapping.V1.ProtoMappingMsg;
import com.nortetor.protocol.apollo.mapping.V1.ProtoMappingSrv;

import java.text.DecimalFormat;

/**
 * 测绘应用
 */
public class MappingApp extends BaseApolloApp {


    /**
     * Matched exactly in onReciverData; other topics return null.
     */
    public static final String TOPIC_POS_INFO = "/MAP/PosInfo";

    /**
     * 手动拍照
     */
    public static final String CMD_TAKE_PIC = "/MAP/TakePic";


    /**
     * 拍照触发配置
     */
    public static final String CMD_CONFIG_TRIGGER = "/MAP/ConfigTrigger";


    @Override
    public ProtoWork.WorkResponse onReceiveRequest(ProtoWork.WorkRequest request, byte[] body) {
        return null;
    }

    @Override
    public ApolloTelemetryBase onReciverData(ProtoWork.WorkMessage request, byte[] body) {
        ApolloTelemetryBase telemetryBase = null;
        if (request.getTopic().equals(TOPIC_POS_INFO)) {
            try {
                // 测绘位置信息数据转换
                ProtoMappingMsg.PicPosInfo picPosInfo = ProtoMappingMsg.PicPosInfo.parseFrom(request.getBody());
                telemetryBase =new PicPosTelemetry(TOPIC_POS_INFO, picPosInfo);

                // Sequence 1 starts a new file: the current log file is closed and a fresh one
                // opened before this record is written, so the first record lands in the new file.
                if(1 == picPosInfo.getSequence()) {
                    // 拍摄时则开启新的文件写入
                    PosDataHandler.GetInstance().closeLogFile();
                    PosDataHandler.GetInstance().openLogFile();
                }

                int t_seq = picPosInfo.getSequence();
                DecimalFormat df = new DecimalFormat("0.0000000");
                // The raw integers are scaled here: longitude and latitude by 1e-7, heights and
                // angles by 0.01. For example, a raw lon of 1134567890 gives about 113.456789,
                // which the seven-decimal format prints as 113.4567890, and a raw yaw of 9050
                // gives 90.5.
                double x = picPosInfo.getLon() * 0.0000001;
                double y = picPosInfo.getLat() * 0.0000001;
                float h = (float)(picPosInfo.getRelHeight() * 0.01);
                float abs_h = (float)(picPosInfo.getAbsHeight() * 0.01);
                float pitch = (float)(picPosInfo.getPitch() * 0.01);
                float roll = (float)(picPosInfo.getRoll() * 0.01);
                float yaw = (float)(picPosInfo.getYaw() * 0.01);
                // Fields are joined with two spaces in the order seq, lat, lon, relative height,
                // pitch, roll, yaw, absolute height. Latitude (y) comes before longitude (x).
                String msg = t_seq + "  " + df.format(y)  + "  " + df.format(x) + "  " + h + "  " + pitch + "  " + roll + "  "+ yaw + "  " + abs_h;
                PosDataHandler.GetInstance().writeFileContent(msg);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }

        }
        return telemetryBase;
    }


    /**
     * 手动拍照
     */
    public void snapshot(final ApiCallback callback){
        ProtoMappingSrv.TakePic.Builder builder = ProtoMappingSrv.TakePic.newBuilder();
        // Always sent with work type TEST and no space or time value.
        builder.setWorkType(ProtoMappingSrv.TakePic.WorkType.TEST);

        AppRequest appRequest = new AppRequest(CMD_TAKE_PIC,builder.build().toByteArray());
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode()==0){

                    try {
                        // A zero transport code still needs the TakePicRet ret to be zero. A
                        // non-zero ret is reported as the error code, and a body that does not
                        // parse is reported as -6.
                        ProtoMappingSrv.TakePicRet takePicRet = ProtoMappingSrv.TakePicRet.parseFrom(result.getData().getBody());
                        if(takePicRet.getRet()==0){
                            checkDefaultSuccessResult(null,callback);
                        }else {
                            checkApolloResultCode(takePicRet.getRet(),null,callback);
                        }

                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        checkApolloResultCode(-6,null,callback);
                    }
                }else {
                    // Transport failure passes the raw AppRespose on as data.
                    checkApolloResultCode(result.getCode(),result.getData(),callback);
                }
            }
        });
    }


    /**
     * config is sent as given. The reply is checked the same way as in snapshot, using
     * TriggerConfigRet.
     */
    public void triggerConfig(ProtoMappingSrv.TriggerConfig config, final ApiCallback callback){
        AppRequest appRequest = new AppRequest(CMD_CONFIG_TRIGGER,config.toByteArray());
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode()==0){
                    try {
                        ProtoMappingSrv.TriggerConfigRet triggerConfigRet = ProtoMappingSrv.TriggerConfigRet.parseFrom(result.getData().getBody());
                        if(triggerConfigRet.getRet()==0){
                            checkDefaultSuccessResult(null,callback);
                        }else {
                            checkApolloResultCode(triggerConfigRet.getRet(),null,callback);
                        }

                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        checkApolloResultCode(-6,null,callback);
                    }
                }else {
                    checkApolloResultCode(result.getCode(),result.getData(),callback);
                }
            }
        });

    }


    //=======================拍图======================

    public static AppRequest newTakePicRequest(int type,int num){
        ProtoMappingSrv.TakePic.Builder builder = ProtoMappingSrv.TakePic.newBuilder();
        // type must be a number that TakePic.WorkType defines. num is stored as space for type 1
        // and as time for type 2, and is ignored for any other type. The request is only built
        // here, not sent.
        builder.setWorkType(ProtoMappingSrv.TakePic.WorkType.forNumber(type));
       if(type==1){
            builder.setSpace(num);
        }else if(type==2){
           builder.setTime(num);
        }
        return new AppRequest(CMD_TAKE_PIC,builder.build().toByteArray());
    }

}
