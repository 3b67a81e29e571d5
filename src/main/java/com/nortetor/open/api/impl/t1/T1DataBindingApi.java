/*
 * Builds T1 binding messages for geofences, no-fly zones and job routes, sends them over the T1
 * connection, and turns the link replies into ApiCallback or route-listener results. The
 * single-message calls send once and report through checkT1ResultCode or checkTimeOut. The
 * multi-message uploads chain their sends with RxJava concatMap, so each message goes out only
 * after the one before it was accepted, and any failure ends the chain. A route upload sends the
 * global route parameters first, then each waypoint, and pauses the connection's status checks
 * while it runs. Heading computation relies on the preLatLng field carrying the last sent position
 * from one waypoint send to the next, so waypoints must be built in order.
 */
package com.nortetor.open.api.impl.t1;

import com.nortetor.message.T1LinkPacket;
import com.nortetor.open.api.TXGSDK;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseApi;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.TXGLanguageResource;
import com.nortetor.open.api.internal.IDataBindingApi;
import com.nortetor.open.api.model.TXGLocationCoordinate3D;
import com.nortetor.open.api.model.TXGResultCode;
import com.nortetor.open.api.model.TXGRoutePointInfo;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.open.utils.GisUtil;
import com.nortetor.protocol.model.TXGGeoFence;
import com.nortetor.protocol.model.TXGGeoPoint;
import com.nortetor.protocol.model.TXGNoflyZone;
import com.nortetor.protocol.t1.databinding.MsgGeoFenceBinding;
import com.nortetor.protocol.t1.databinding.MsgJobRouteBinding;
import com.nortetor.protocol.t1.databinding.MsgNoflyZoneBinding;
import com.nortetor.protocol.t1.type.MAV_RESULT;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Every reply handler casts the packet to T1LinkPacket before reading it, so the connection is
 * expected to deliver that type on success.
 */
public class T1DataBindingApi extends BaseApi implements IDataBindingApi {

    /**
     * The same connection the base class holds, kept under its T1 type so that sendMessage and
     * setStatusCheckActive can be called on it.
     */
    private T1Connection t1Connection;
    /**
     * Position of the previously sent waypoint, or of the drone before the first one.
     * uploadRouteWaypoint reads and replaces it to work out relative headings, and each
     * uploadWaypoints call clears it at the start.
     */
    private GisUtil.DLatLng preLatLng;

    public T1DataBindingApi(AircraftConnection connection) {
        super(connection);
        // The cast throws ClassCastException unless the given connection is a T1Connection.
        t1Connection = (T1Connection) connection;

    }

    /**
     * Sends the fence as one binding message. The reply is unpacked into the same message object,
     * and only a result code equal to the ACCEPTED ordinal is reported as code 0. Any other code
     * becomes -1, link failures pass their own error state through, and a timeout goes to
     * checkTimeOut.
     */
    public void uploadGeoFence(TXGGeoFence geoFence, final ApiCallback callback) {
        if(checkConnection(callback)){
            final MsgGeoFenceBinding msgGeoFenceBinding = MsgGeoFenceBinding.newBindingMsg(geoFence);
            if(callback != null){
                t1Connection.sendMessage(msgGeoFenceBinding, new Packetlistener() {
                    @Override
                    public void onSuccess(Object packet) {
                        T1LinkPacket linkPacket = (T1LinkPacket) packet;

                        // unpack fills resultCode on the message object captured above, which is
                        // why that object is final and reused to read the reply.
                        msgGeoFenceBinding.unpack(linkPacket);
                        if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == msgGeoFenceBinding.resultCode){
                            checkT1ResultCode(0, null, callback);
                        }else {
                            checkT1ResultCode(-1, null, callback);
                        }
                    }

                    @Override
                    public void onFaild(int errorState) {
                        checkT1ResultCode(errorState, null, callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }
                });
            }else {
                // Without a callback the message is still sent, but no listener is attached, so
                // the reply and any failure go unobserved.
                t1Connection.sendMessage(msgGeoFenceBinding, null);
            }
        }
    }

    /**
     * Requests the stored fence. On an accepted reply, the fence parsed out of that reply is
     * handed to the callback as the result data; otherwise the result carries no data.
     */
    public void getGeoFence(final ApiCallback<TXGGeoFence> callback) {
        if(checkConnection(callback)){
            final MsgGeoFenceBinding msgGeoFenceBinding = MsgGeoFenceBinding.newRequestMsg();
            if(callback != null){
                t1Connection.sendMessage(msgGeoFenceBinding, new Packetlistener() {
                    @Override
                    public void onSuccess(Object packet) {
                        T1LinkPacket linkPacket = (T1LinkPacket) packet;
                        msgGeoFenceBinding.unpack(linkPacket);
                        // result code 4 is also treated as a successful reply
                        if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == msgGeoFenceBinding.resultCode ||
                                msgGeoFenceBinding.resultCode == 4){
                            checkT1ResultCode(0, msgGeoFenceBinding.fence, callback);
                        }else {
                            checkT1ResultCode(-1, null, callback);
                        }
                    }

                    @Override
                    public void onFaild(int errorState) {
                        checkT1ResultCode(errorState, null, callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }
                });
            }else {
                // As with the upload, a null callback means the request goes out unobserved and
                // the fence it returns is discarded.
                t1Connection.sendMessage(msgGeoFenceBinding, null);
            }
        }
    }

    /**
     * Flattens the zone into a list of messages: one parameter message, then one content message
     * per sector and, when a polygon exists, one per vertex of the first polygon only. The list is
     * sent strictly in order. The callback gets a default success only after every message is
     * accepted, and the first rejection, failure or timeout stops the rest and is reported as code
     * -1 with that step's message.
     */
    public void uploadNoflyZone(TXGNoflyZone txgNoflyZone, final ApiCallback callback) {
        if(checkConnection(callback)){
            List<MsgNoflyZoneBinding> bindingList = new ArrayList<>();
            // Running waypoint index shared by sector and vertex entries, so vertex indices
            // continue after the last sector.
            int index = 0;
            MsgNoflyZoneBinding.NoflyZoneParams params = new MsgNoflyZoneBinding.NoflyZoneParams();
            params.nfzAction = txgNoflyZone.getNfzAction();
            params.nfzSectorNumber = txgNoflyZone.getNoflyZoneSectorList().size();
            // A count of one polygon is announced even if more are listed, matching the loop below
            // that sends only the first. With no polygon, the polygon and vertex counts are not
            // set here.
            if(txgNoflyZone.getNoflyZonePolygonList().size() > 0){
                params.nfzPolygonNumber = 1;
                params.nfzVertexNumber = txgNoflyZone.getNoflyZonePolygonList().get(0).pointList.size();
            }
            MsgNoflyZoneBinding binding = MsgNoflyZoneBinding.newParamsBindingMsg(params);
            bindingList.add(binding);
            // Sector entries are type 0. Example with two sectors and a three-point polygon: the
            // sectors get indices 0 and 1, pointing to 1 and 2, so the second sector links to the
            // first vertex.
            for (TXGNoflyZone.NoflyZoneSector noflyZoneSector:txgNoflyZone.getNoflyZoneSectorList()) {
                MsgNoflyZoneBinding.NoflyZoneContent content = new MsgNoflyZoneBinding.NoflyZoneContent();
                content.nfzWpIndex = index;
                content.nfzType = 0;
                // With no polygon, each sector's next index is 0, so the sectors are not chained
                // to each other.
                if(txgNoflyZone.getNoflyZonePolygonList().size() == 0){
                    content.nfzNextWpIndex = 0;
                }else {
                    content.nfzNextWpIndex = index + 1;
                }
                content.nfzData = noflyZoneSector;
                bindingList.add(MsgNoflyZoneBinding.newContentBindingMsg(content));
                index++;
            }
            if(txgNoflyZone.getNoflyZonePolygonList().size() > 0){
                TXGNoflyZone.NoflyZonePolygon polygon = txgNoflyZone.getNoflyZonePolygonList().get(0);
                // Vertices are type 1 and continue the index after the sectors. In the example
                // above they get indices 2, 3 and 4 with next indices 3, 4 and 0. Their own point
                // index runs 0, 1, 2, and the last one's next wraps to 0, closing the ring.
                for(int i = 0; i < polygon.pointList.size(); i++){
                    TXGGeoPoint point = polygon.pointList.get(i);
                    MsgNoflyZoneBinding.NoflyZoneContent content = new MsgNoflyZoneBinding.NoflyZoneContent();
                    content.nfzWpIndex = index;
                    content.nfzType = 1;
                    if(i == polygon.pointList.size() - 1){
                        content.nfzNextWpIndex = 0;
                    }else {
                        content.nfzNextWpIndex = index + 1;
                    }
                    MsgNoflyZoneBinding.NoflyZonePolygonPoint polygonPoint = new MsgNoflyZoneBinding.NoflyZonePolygonPoint();
                    polygonPoint.index = i;
                    polygonPoint.lat = point.getLat();
                    polygonPoint.lon = point.getLon();
                    if(i == polygon.pointList.size() - 1){
                        polygonPoint.nextIndex = 0;
                    }else {
                        polygonPoint.nextIndex = i + 1;
                    }
                    content.nfzData = polygonPoint;
                    bindingList.add(MsgNoflyZoneBinding.newContentBindingMsg(content));
                    index++;
                }
            }

            // concatMap subscribes to each inner send only after the previous one completes, so
            // the messages go out one at a time, and an error from any of them ends the stream and
            // skips the rest. The sends start on the io scheduler, and results are delivered on
            // the platform UI scheduler.
            Observable.from(bindingList)
                    .concatMap(new Func1<MsgNoflyZoneBinding, Observable<? extends BaseResult>>() {
                        @Override
                        public Observable<? extends BaseResult> call(final MsgNoflyZoneBinding msgNoflyZoneBinding) {
                            return Observable.create(new Observable.OnSubscribe<BaseResult>() {
                                @Override
                                public void call(final Subscriber<? super BaseResult> subscriber) {
                                    // Each send uses the default timeout and resend count, whereas
                                    // the single-message geofence calls use the listener's
                                    // no-argument constructor.
                                    t1Connection.sendMessage(msgNoflyZoneBinding, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                                        @Override
                                        public void onSuccess(Object packet) {
                                            T1LinkPacket linkPacket = (T1LinkPacket) packet;
                                            msgNoflyZoneBinding.unpack(linkPacket);
                                            // Only an accepted result emits and completes. Any
                                            // other code errors the inner stream with the message
                                            // for -1, which ends the whole upload.
                                            if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == msgNoflyZoneBinding.resultCode){
                                                BaseResult result = new BaseResult<>();
                                                result.code = 0;
                                                result.message = TXGResultCode.getCommonResultMessage(0);
                                                // The isUnsubscribed checks avoid signalling a
                                                // subscriber that has already been disposed.
                                                if(!subscriber.isUnsubscribed()) {
                                                    subscriber.onNext(result);
                                                    subscriber.onCompleted();
                                                }
                                            }else {
                                                if(!subscriber.isUnsubscribed()) {
                                                    subscriber.onError(new Exception(TXGResultCode.getCommonResultMessage(-1)));
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFaild(int errorState) {
                                            if(!subscriber.isUnsubscribed()) {
                                                subscriber.onError(new Exception(TXGResultCode.getCommonResultMessage(errorState)));
                                            }
                                        }

                                        @Override
                                        public void onTimeout() {
                                            if(!subscriber.isUnsubscribed()) {
                                                // A timeout is reported with the common message for
                                                // code -2.
                                                subscriber.onError(new Exception(TXGResultCode.getCommonResultMessage(-2)));
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(TXGSDK.getInstance().getPlatformHandler().getRxUIScheduler())
                    .subscribe(new Observer<BaseResult>() {
                        @Override
                        public void onCompleted() {
                            // onCompleted fires only after all messages were accepted; with a null
                            // callback the success is silent.
                            if(callback != null){
                                checkDefaultSuccessResult(null, callback);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Every failure collapses to code -1 here, carrying the message from
                            // the step that failed.
                            checkT1ResultCode(-1, e.getMessage(), null, callback);
                        }

                        @Override
                        public void onNext(BaseResult baseResult) {

                        }
                    });
        }
    }

    /**
     * Uploads a route of 1 to 255 waypoints: the global parameters first, then each point as its
     * own message with 1-based numbering. With a null list or a size outside that range, the
     * listener gets -3 with the params_error string and nothing is sent. The listener is told when
     * the global parameters succeed, after each point, on overall success, and on the first error
     * with code 3002 and the failing message.
     */
    @Override
    public void uploadWaypoints(final List<TXGRoutePointInfo> waypoints, final OnUploadRouteListener listener) {
        // Cleared so that the first waypoint's heading is measured from the drone position seeded
        // in uploadRouteWaypoint, not from an earlier route.
        preLatLng = null;
        if(waypoints == null || waypoints.size() > 255 || waypoints.size() <= 0){
            if(listener != null){
                listener.onFail(-3, TXGLanguageResource.getString("params_error"));
            }
            return;
        }

        // The global parameter message goes out only when concat subscribes to this observable,
        // not when it is created.
        Observable<BaseResult> globalObservable = Observable.create(new Observable.OnSubscribe<BaseResult>() {
            @Override
            public void call(final Subscriber<? super BaseResult> subscriber) {
                // Arguments are the waypoint count, first waypoint 1 and cycle count 1.
                setRouteGlobalParameters(waypoints.size(), 1, 1, new ApiCallback() {
                    @Override
                    public void onResult(BaseResult baseResult) {
                        if(!subscriber.isUnsubscribed()) {
                            if (baseResult.getCode() == 0) {
                                subscriber.onNext(baseResult);
                                subscriber.onCompleted();
                                if(listener != null){
                                    listener.onSetGlobalParametersSuccess();
                                }
                            } else {
                                subscriber.onError(new Exception(baseResult.getMessage()));
                            }
                        }
                    }
                });
            }
        });

        // range emits 0 to size-1, and concatMap keeps the sends sequential. uploadRouteWaypoint
        // needs this because each point's heading uses the preLatLng left by the point before it.
        Observable<BaseResult> pointsObservable = Observable.range(0, waypoints.size())
                .concatMap(new Func1<Integer, Observable<? extends BaseResult>>() {
                    @Override
                    public Observable<? extends BaseResult> call(final Integer index) {
                        final TXGRoutePointInfo routePointInfo = waypoints.get(index);
                        return Observable.create(new Observable.OnSubscribe<BaseResult>() {
                            @Override
                            public void call(final Subscriber<? super BaseResult> subscriber) {
                                // The emitted index is the point's own position, which sets its
                                // wpNo and its predecessor.
                                final int pointIndex = index;
                                // isEnd makes the last point's next waypoint 0.
                                boolean isEnd = pointIndex == waypoints.size() - 1;
                                TXGRoutePointInfo prePointInfo = null;
                                if(pointIndex > 0){
                                    prePointInfo = waypoints.get(pointIndex - 1);
                                }
                                // The predecessor is passed so that its device task can be carried
                                // into this point's task byte.
                                uploadRouteWaypoint(pointIndex + 1, isEnd, prePointInfo, routePointInfo, new ApiCallback() {
                                    @Override
                                    public void onResult(BaseResult baseResult) {
                                        if(baseResult.getCode() == 0){
                                            subscriber.onNext(baseResult);
                                            subscriber.onCompleted();
                                            if(listener != null){
                                                // Progress is 1-based: a three-point route reports 1
                                                // of 3, 2 of 3 and 3 of 3.
                                                listener.onUploadRoutePoint(pointIndex + 1, waypoints.size());
                                            }
                                        }else {
                                            subscriber.onError(new Exception(baseResult.getMessage()));
                                        }
                                    }
                                });
                            }
                        });
                    }
                });

        // Status checks are paused for the whole upload and turned back on in both onCompleted and
        // onError, so every way the stream ends restores them.
        t1Connection.setStatusCheckActive(false);
        // concat subscribes to the points only after the global observable completes, so if the
        // global parameters fail, no waypoint is sent.
        Observable.concat(globalObservable, pointsObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(TXGSDK.getInstance().getPlatformHandler().getRxUIScheduler())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        t1Connection.setStatusCheckActive(true);
                        if(listener != null){
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        t1Connection.setStatusCheckActive(true);
                        if(listener != null){
                            listener.onFail(3002, e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseResult result) {

                    }
                });
    }

    /**
     * Sends the route header message, built with constructor argument 0, carrying the waypoint
     * count, first waypoint and cycle count. Counts outside 1 to 255 go to checkParamsError. The
     * reply must be exactly two payload bytes, and its second byte is compared with the ACCEPTED
     * ordinal; a wrong length or any other value gives the default failure.
     */
    private void setRouteGlobalParameters(int wpNum, int firstWp, int cycleNum, final ApiCallback callback){
        if(wpNum > 0 && wpNum <= 255){
            if(checkConnection(callback)){
                final MsgJobRouteBinding routeBinding = new MsgJobRouteBinding(0);
                routeBinding.cycleNum = cycleNum;
                routeBinding.firstWp = firstWp;
                routeBinding.wpNum = wpNum;
                t1Connection.sendMessage(routeBinding, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                    @Override
                    public void onSuccess(Object packet) {
                        // With no callback the reply is not parsed at all.
                        if (callback == null) return;

                        T1LinkPacket linkPacket = (T1LinkPacket) packet;
                        // Rewinds the packet's read position so that getByte starts at the first
                        // payload byte.
                        linkPacket.data.resetIndex();

                        if(2 != linkPacket.data.payloadLength){
                            checkDefaultFailResult(callback);
                            return;
                        }

                        // skip the first byte, the second one is the ack
                        linkPacket.data.getByte();
                        byte ack = linkPacket.data.getByte();

                        if(MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal() == ack){
                            checkDefaultSuccessResult(null, callback);
                        }else {
                            checkDefaultFailResult(callback);
                        }
                    }

                    @Override
                    public void onFaild(int errorState) {
                        checkT1ResultCode(errorState, null, callback);
                    }

                    @Override
                    public void onTimeout() {
                        checkTimeOut(callback);
                    }
                });

            }
        }else {
            checkParamsError(callback);
        }
    }

    @Override
    public void fetchWayPointsInfo(List<Integer> indexList, OnFetchRoutePointListener listener) {

    }

    /**
     * Builds one waypoint message (constructor argument 1) from the point and sends it. wpNo is
     * 1-based, and nextWp links to the following number, or 0 for the last point, so three points
     * link 1 to 2, 2 to 3 and 3 to 0. Unlike the global parameters, the raw ack byte is passed to
     * checkT1ResultCode as the result code.
     */
    private void uploadRouteWaypoint(final int wpNo, final boolean isEnd, TXGRoutePointInfo prePointInfo, final TXGRoutePointInfo txgRoutePointInfo, final ApiCallback callback){

        if(checkConnection(callback)) {
            MsgJobRouteBinding routeBinding = new MsgJobRouteBinding(1);
            routeBinding.wpNo = wpNo;
            // Waypoint types 0 and 1 map to their own ids, and every other type falls back to the
            // third id.
            if (txgRoutePointInfo.getWpType() == 0) {
                routeBinding.wpId = 16;
            } else if (txgRoutePointInfo.getWpType() == 1) {
                routeBinding.wpId = 21;
            } else {
                routeBinding.wpId = 10;
            }
            routeBinding.wpLon = txgRoutePointInfo.getWpLon();
            routeBinding.wpLat = txgRoutePointInfo.getWpLat();
            routeBinding.wpAlt = txgRoutePointInfo.getWpAlt();
            routeBinding.wpV = txgRoutePointInfo.getWpV();
            // On the first point, preLatLng is seeded with the drone's current position, so the
            // first leg's direction starts at the drone.
            if(wpNo == 1){
                TXGLocationCoordinate3D droneLocation = connection.getFlightController().getFlightState().getDroneLocation();
                preLatLng = new GisUtil.DLatLng(droneLocation.getLongitude(), droneLocation.getLatitude());
            }
            // Head types: 0, or no known previous position, gives 0; 1 gives 360; 2 sends the
            // given head unchanged; 3 makes it relative to the leg direction. Any other type
            // leaves wpHead unset here.
            if (txgRoutePointInfo.getWpHeadType() == 0 || preLatLng == null) {
                routeBinding.wpHead = 0;
            } else {
                if (txgRoutePointInfo.getWpHeadType() == 1) {
                    routeBinding.wpHead = 360;
                } else if (txgRoutePointInfo.getWpHeadType() == 2) {
                    routeBinding.wpHead = txgRoutePointInfo.getWpHead();
                } else if (txgRoutePointInfo.getWpHeadType() == 3) {
                    // head relative to the direction from the previous point
                    int angle = (int) GisUtil.getAngle(preLatLng, new GisUtil.DLatLng(txgRoutePointInfo.getWpLon(), txgRoutePointInfo.getWpLat()));
                    // Example: a requested head of 30 with a leg angle of 90 gives -60, which
                    // wraps to 300. The angle is truncated to an int before the subtraction, and
                    // the result is truncated again.
                    float moveAngle = txgRoutePointInfo.getWpHead() - angle;
                    if(moveAngle < 0){
                        moveAngle += 360;
                    }
                    routeBinding.wpHead = (int) moveAngle;
                }
            }
            // Stored after the heading is computed, so the next point measures its leg from this
            // one.
            preLatLng = new GisUtil.DLatLng(txgRoutePointInfo.getWpLon(), txgRoutePointInfo.getWpLat());
            // The delay is narrowed to a short, so values outside the short range wrap.
            routeBinding.wpDelay = (short) txgRoutePointInfo.getWpDelay();
            // A fresh task is always attached, but only the first task in the group is read, and
            // only if it is a T1WpTask.
            routeBinding.wpTask = new MsgJobRouteBinding.WpTask();
            if (txgRoutePointInfo.getWpTaskGroup().getWpTasks().size() > 0) {
                TXGRoutePointInfo.WpTask wpTask = txgRoutePointInfo.getWpTaskGroup().getWpTasks().get(0);
                if (wpTask instanceof TXGRoutePointInfo.T1WpTask) {
                    TXGRoutePointInfo.T1WpTask t1WpTask = (TXGRoutePointInfo.T1WpTask) wpTask;
                    if (t1WpTask.shutterAction != null) {
                        // bit 7 flags the mode, the low 7 bits carry count or time
                        byte shutter = (byte) 0;
                        // Example: action 3 with time 5 gives 0x85, action 2 with count 300 keeps
                        // only 300 & 0x7f = 44, and action 1 sends 0x80 with no low bits. Any
                        // other action sends 0.
                        if (t1WpTask.shutterAction.getAction() == 1) {
                            shutter = (byte) 0x80;
                        } else if (t1WpTask.shutterAction.getAction() == 2) {
                            shutter = (byte) (shutter | (t1WpTask.shutterAction.getCount() & 0x7f));
                        } else if (t1WpTask.shutterAction.getAction() == 3) {
                            shutter = (byte) (0x80 | (t1WpTask.shutterAction.getTime() & 0x7f));
                        }
                        routeBinding.wpTask.m_uT_Shutter = shutter;
                    }
                    routeBinding.wpTask.m_fPTZ_Pitch = t1WpTask.m_fPTZ_Pitch;
                    routeBinding.wpTask.m_fPTZ_Psi = t1WpTask.m_fPTZ_Psi;
                    if (t1WpTask.deviceSwitch != null) {
                        // Bit 0 is the pump and bit 1 the camera, and bit 7 is always set, so a
                        // pump-only switch gives 0x81.
                        byte deviceAction = 0;
                        if (t1WpTask.deviceSwitch.isPumpSwitch()) {
                            deviceAction |= 1 << 0;
                        }
                        if (t1WpTask.deviceSwitch.isCameraSwitch()) {
                            deviceAction |= 1 << 1;
                        }
                        deviceAction |= (byte) 0X80;
                        routeBinding.wpTask.m_uDevice = deviceAction;
                    }
                }
            }

            // A DeviceWpTask on the previous point replaces any device byte set above, and it adds
            // bit 6 as well, so pump and camera on gives 0xC3. If several such tasks are listed,
            // the last one that has a switch wins.
            if (prePointInfo != null) {
                for (TXGRoutePointInfo.WpTask wpTask : prePointInfo.getWpTaskGroup().getWpTasks()) {
                    if (wpTask instanceof TXGRoutePointInfo.DeviceWpTask) {
                        TXGRoutePointInfo.DeviceSwitch deviceSwitch = ((TXGRoutePointInfo.DeviceWpTask) wpTask).deviceSwitch;
                        if (deviceSwitch != null) {
                            byte deviceAction = 0;
                            if (deviceSwitch.isPumpSwitch()) {
                                deviceAction |= 1 << 0;
                            }
                            if (deviceSwitch.isCameraSwitch()) {
                                deviceAction |= 1 << 1;
                            }

                            deviceAction |= 1 << 6;
                            deviceAction |= (byte) 0X80;
                            routeBinding.wpTask.m_uDevice = deviceAction;
                        }
                    }
                }
            }
            routeBinding.nextWp = isEnd ? 0 : (wpNo + 1);
            // Sent with the default timeout and resend count. Failures keep their error state, and
            // timeouts go to checkTimeOut.
            t1Connection.sendMessage(routeBinding, new Packetlistener(DEFAULT_TIMEOUT, DEFAULT_RESEND_COUNT) {
                @Override
                public void onSuccess(Object packet) {
                    T1LinkPacket linkPacket = (T1LinkPacket) packet;
                    linkPacket.data.resetIndex();
                    // A reply whose payload is not exactly two bytes is treated as a failure
                    // without being read.
                    if(2 != linkPacket.data.payloadLength){
                        checkDefaultFailResult(callback);
                        return;
                    }
                    // skip the first byte, the second one is the ack
                    linkPacket.data.getByte();
                    byte ack = linkPacket.data.getByte();

                    checkT1ResultCode(ack, null, callback);
                }

                @Override
                public void onFaild(int errorState) {
                    checkT1ResultCode(errorState, null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }
            });
        }
    }

}
