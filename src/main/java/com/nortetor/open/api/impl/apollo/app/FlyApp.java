/*
 * Flight app that decodes mileage telemetry and fetches the home point. getHomePoint is the only
 * request built here: it sends /fly/get_home with no arguments and turns the HomeInfo reply into a
 * TXGGeoPoint. The other command constants are not used in this class.
 */
package com.nortetor.open.api.impl.apollo.app;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.telemetry.apollo.ApolloTelemetryBase;
import com.nortetor.open.api.telemetry.apollo.MileageTelemetry;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.engine.V1.ProtoFlyMsg;
import com.nortetor.protocol.model.TXGGeoPoint;

public class FlyApp extends BaseApolloApp {
    public static final String CMD_GET_HOME = "/fly/get_home";
    public static final String CMD_FLY_LAND = "/fly/land";
    public static final String CMD_FLY_RETURN = "/fly/return";
    public static final String CMD_FLY_HOVER = "/fly/hover";
    public static final String CMD_FLY_CHANGE_HEADING = "/fly/chang_heading";
    public static final String CMD_FLY_SET_RETURN_HEIGHT = "/fly/set_return_height";
    public static final String CMD_ORIGINAL_RETURN = "/mission/original_return";
    public static final String TOPIC_MILEAGE = "/fly/mileage";

    @Override
    public ProtoWork.WorkResponse onReceiveRequest(ProtoWork.WorkRequest request, byte[] body) {
        return null;
    }

    @Override
    public ApolloTelemetryBase onReciverData(ProtoWork.WorkMessage request, byte[] body) {
        // Only /fly/mileage is decoded. Any other topic, or a body that fails to parse, yields
        // null.
        if (request.getTopic().equals(TOPIC_MILEAGE)) {
            try {
                ProtoFlyMsg.Mileage mileage = ProtoFlyMsg.Mileage.parseFrom(request.getBody());
                return new MileageTelemetry(request.getTopic(),mileage);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void getHomePoint(final ApiCallback<TXGGeoPoint> callback){
        // A null body leaves the request's args unset, since sendRequest copies the body only when
        // it is non-null.
        AppRequest appRequest = new AppRequest(CMD_GET_HOME,null);
        sendRequest(appRequest, new ApiCallback<AppRespose>() {
            @Override
            public void onResult(BaseResult<AppRespose> result) {
                if(result.getCode()==0){

                    try {
                        // The reply body is parsed as HomeInfo. Longitude and latitude are copied
                        // across exactly as returned, with no scaling.
                        ProtoFlyMsg.HomeInfo homeInfo = ProtoFlyMsg.HomeInfo.parseFrom(result.getData().getBody());
                        TXGGeoPoint geoPoint = new TXGGeoPoint();
                        geoPoint.setLon(homeInfo.getLongitude());
                        geoPoint.setLat(homeInfo.getLatitude());
                        checkDefaultSuccessResult(geoPoint,callback);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        // A reply that does not parse is reported with code -6 and no data,
                        // instead of reaching the caller as a success.
                        checkApolloResultCode(-6,null,callback);
                    }
                }else {
                    // Non-zero codes pass on the raw AppRespose as data.
                    checkApolloResultCode(result.getCode(),result.getData(),callback);
                }
            }
        });
    }

}
