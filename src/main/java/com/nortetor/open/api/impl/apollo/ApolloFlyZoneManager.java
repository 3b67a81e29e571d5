/*
 * Translates flight-restriction operations between the SDK's zone models and the Apollo supervise
 * protobuf messages, then sends the results through the supervise app on the Apollo connection.
 * Upload methods convert model values into protobuf builders: lengths are scaled by 100 into
 * centimetre fields, coordinates by 10^7 into int32 fields, and angles by 10 into tenths of a
 * degree. Read methods reverse those scalings and report through the caller's ApiCallback. The
 * constructor also subscribes to telemetry, so supervise state messages keep the inherited
 * flyZoneState current and trigger notifyFlyZoneState.
 */
package com.nortetor.open.api.impl.apollo;

import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IFlyZoneManager;
import com.nortetor.open.api.base.TelemetryListener;
import com.nortetor.open.api.telemetry.apollo.ApolloTelemetryBase;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.protocol.apollo.supervise.V1.ProtoSuperviseCommon;
import com.nortetor.protocol.apollo.supervise.V1.ProtoSuperviseMsg;
import com.nortetor.protocol.apollo.supervise.V1.ProtoSuperviseSrv;
import com.nortetor.protocol.model.TXGGeoFence;
import com.nortetor.protocol.model.TXGGeoFenceCircle;
import com.nortetor.protocol.model.TXGGeoFencePolygon;
import com.nortetor.protocol.model.TXGGeoPoint;
import com.nortetor.protocol.model.TXGNoflyZone;
import com.nortetor.protocol.model.TXGWhiteListZone;

import org.apache.commons.lang3.StringUtils;

public class ApolloFlyZoneManager extends IFlyZoneManager {

    /**
     * The connection given to the superclass, kept under its Apollo type. Every method reaches the
     * supervise app through it, and the constructor reaches the telemetry manager through it.
     */
    ApolloConnection apolloConnection;

    /**
     * The cast needs an ApolloConnection and throws ClassCastException for any other
     * AircraftConnection. Each instance registers its own telemetry listener, and the shown code
     * never removes it.
     */
    public ApolloFlyZoneManager(AircraftConnection Connection) {
        super(Connection);
        apolloConnection = (ApolloConnection) Connection;

        // Called for every telemetry item. Non-Apollo items and Apollo topics other than the
        // supervise state topic fall through untouched.
        apolloConnection.getTelemetryManager().addTelemetryListener(new TelemetryListener() {
            @Override
            public void onReceiveTelemetry(TXGTelemetryBase telemetryBase) {

                if(telemetryBase instanceof ApolloTelemetryBase){
                    ApolloTelemetryBase apolloTelemetryBase = (ApolloTelemetryBase) telemetryBase;

                    if(apolloTelemetryBase.topic.equals("/supervise/state")){
                        // The cast depends on the supervise state topic always carrying a
                        // StateInfo payload.
                        ProtoSuperviseMsg.StateInfo stateInfo = (ProtoSuperviseMsg.StateInfo) apolloTelemetryBase.data;
                        // Emptied before refilling, so the list only ever holds the codes from the
                        // most recent state message. A message with no warn codes leaves it empty.
                        flyZoneState.warmCodeList.clear();

                        if(stateInfo.getWarnCodeList() != null){
                            for(long warnCode : stateInfo.getWarnCodeList()){
                                // Each code becomes upper-case hex left-padded with zeros to at
                                // least ten characters. For example, 0x1A2B becomes "1A2B" and
                                // then "0000001A2B". A negative long already gives sixteen hex
                                // digits, and leftPad never shortens it.
                                String superviseErrorStr = Long.toHexString(warnCode).toUpperCase();
                                superviseErrorStr = StringUtils.leftPad(superviseErrorStr,10,'0');
                                flyZoneState.warmCodeList.add(superviseErrorStr);
                            }
                        }

                        // Maps the no-fly-zone level onto 0 through 5, with 0 for outside and 5
                        // for inside. An enum value not listed here matches no branch, so nfzState
                        // keeps its previous value.
                        if(stateInfo.getNfzState() == ProtoSuperviseMsg.StateInfo.NFZState.OUT_NFZ){
                            flyZoneState.nfzState = 0;
                        }else if(stateInfo.getNfzState() == ProtoSuperviseMsg.StateInfo.NFZState.ONE_LEVEL){
                            flyZoneState.nfzState = 1;
                        }else if(stateInfo.getNfzState() == ProtoSuperviseMsg.StateInfo.NFZState.TWO_LEVEL){
                            flyZoneState.nfzState = 2;
                        }else if(stateInfo.getNfzState() == ProtoSuperviseMsg.StateInfo.NFZState.THREE_LEVEL){
                            flyZoneState.nfzState = 3;
                        }else if(stateInfo.getNfzState() == ProtoSuperviseMsg.StateInfo.NFZState.FOUR_LEVEL){
                            flyZoneState.nfzState = 4;
                        }else if(stateInfo.getNfzState() == ProtoSuperviseMsg.StateInfo.NFZState.IN_NFZ){
                            flyZoneState.nfzState = 5;
                        }

                        // Inside the fence maps to 0 and outside maps to 1. Speed-limit maps to 2
                        // and no-fly to 3. Any other value leaves eFenceState as it was.
                        if(stateInfo.getFenceState() == ProtoSuperviseMsg.StateInfo.FenceState.OUT_FENCE){
                            flyZoneState.eFenceState = 1;
                        }else if(stateInfo.getFenceState() == ProtoSuperviseMsg.StateInfo.FenceState.IN_FENCE){
                            flyZoneState.eFenceState = 0;
                        }else if(stateInfo.getFenceState() == ProtoSuperviseMsg.StateInfo.FenceState.LIMIT_SPEED_FENCE){
                            flyZoneState.eFenceState = 2;
                        }else if(stateInfo.getFenceState() == ProtoSuperviseMsg.StateInfo.FenceState.NO_FLY_FENCE){
                            flyZoneState.eFenceState = 3;
                        }

                        // Follows the same pattern as the fence state: inside is 0, outside is 1,
                        // speed-limit is 2 and no-fly is 3. An unmatched value keeps the old
                        // limitDistanceState.
                        if(stateInfo.getLimitDistanceState() == ProtoSuperviseMsg.StateInfo.LimitDistanceState.OUT_LimitDistance){
                            flyZoneState.limitDistanceState = 1;
                        }else if(stateInfo.getLimitDistanceState() == ProtoSuperviseMsg.StateInfo.LimitDistanceState.IN_LimitDistance){
                            flyZoneState.limitDistanceState = 0;
                        }else if(stateInfo.getLimitDistanceState() == ProtoSuperviseMsg.StateInfo.LimitDistanceState.LIMIT_SPEED_LDIST){
                            flyZoneState.limitDistanceState = 2;
                        }else if(stateInfo.getLimitDistanceState() == ProtoSuperviseMsg.StateInfo.LimitDistanceState.NO_FLY_LDIST){
                            flyZoneState.limitDistanceState = 3;
                        }

                        // Runs only after the warn codes and all three states are rewritten, so
                        // listeners see this message's full state.
                        notifyFlyZoneState();
                    }
                }
            }
        });
    }


    /**
     * Builds a single GeoFence message from the model fence and uploads it. fenceAction values 0
     * to 3 map to NOTHING, HOVER, LAND and RETURN. Any other value leaves the action at the
     * builder's default.
     */
    @Override
    public void uploadGeoFence(TXGGeoFence geoFence, ApiCallback callback) {

        ProtoSuperviseSrv.GeoFence.Builder geoFence_Builder = ProtoSuperviseSrv.GeoFence.newBuilder();
        if(geoFence.getFenceAction() == 1){//悬停
            geoFence_Builder.setAction(ProtoSuperviseCommon.ProtectiveAction.HOVER);
        }else if(geoFence.getFenceAction() == 2){//降落
            geoFence_Builder.setAction(ProtoSuperviseCommon.ProtectiveAction.LAND);
        }else if(geoFence.getFenceAction() == 3){//返航
            geoFence_Builder.setAction(ProtoSuperviseCommon.ProtectiveAction.RETURN);
        }else if(geoFence.getFenceAction() == 0){//不处理
            geoFence_Builder.setAction(ProtoSuperviseCommon.ProtectiveAction.NOTHING);
        }

        // The fence is always sent with id 1, whatever the model holds.
        geoFence_Builder.setId(1);
        geoFence_Builder.setBeginTime(geoFence.getStartTime());
        geoFence_Builder.setEndTime(geoFence.getEndTime());

        // fenceType selects the shape. 0 casts the model to TXGGeoFenceCircle, and 1 casts it to
        // TXGGeoFencePolygon; either cast throws if the object is another subclass. Any other type
        // sends a fence with neither a circle nor a polygon set.
        if(geoFence.getFenceType() == 0){//圆形电子围栏

            ProtoSuperviseCommon.Circular.Builder fenceCircle_Builder = ProtoSuperviseCommon.Circular.newBuilder();
            TXGGeoFenceCircle fenceCircle = (TXGGeoFenceCircle) geoFence;
            // Casting to int truncates toward zero, so a radius of 50.567 becomes 5056
            // centimetres.
            fenceCircle_Builder.setRadius((int)(fenceCircle.getFenceCircle().getRadius()*100)); //int32 半径，单位厘米
            fenceCircle_Builder.setHeight((int)(geoFence.getFenceHeight()*100)); //int32 高度，单位厘米
            // For example, latitude 22.5431234 gives 225431234. Valid latitudes and longitudes, at
            // most ±180 × 10^7 = ±1.8 × 10^9, fit in int32.
            fenceCircle_Builder.setCenterLat((int)(fenceCircle.getFenceCircle().getCenter().getLat()*1E07)); // int32 圆心纬度*10^7
            fenceCircle_Builder.setCenterLng((int)(fenceCircle.getFenceCircle().getCenter().getLon()*1E07)); // int32 圆心经度*10^7

            geoFence_Builder.setCircular(fenceCircle_Builder);
        }else if(geoFence.getFenceType() == 1){//多边形电子围栏

            ProtoSuperviseCommon.Polygon.Builder fencePolygon_Builder = ProtoSuperviseCommon.Polygon.newBuilder();
            TXGGeoFencePolygon fencePolygon = (TXGGeoFencePolygon) geoFence;

            // Each model point is sent as both the bottom and the top corner of its vertex, so the
            // polygon's outline is the same at ground and at the fence height.
            for(TXGGeoPoint txgGeoPoint : fencePolygon.getFencePolygon().getVertexList()){
                ProtoSuperviseCommon.Vertex.Builder vertex_Builder = ProtoSuperviseCommon.Vertex.newBuilder();
                vertex_Builder.setBottomLat((int)(txgGeoPoint.getLat()*1E07)); //int32 底纬度 * 10^7
                vertex_Builder.setBottomLng((int)(txgGeoPoint.getLon()*1E07)); //int32 底经度 * 10^7
                vertex_Builder.setTopLat((int)(txgGeoPoint.getLat()*1E07)); //int32 顶纬度 * 10^7
                vertex_Builder.setTopLng((int)(txgGeoPoint.getLon()*1E07)); //int32 顶经度 * 10^7

                fencePolygon_Builder.addVertex(vertex_Builder);
            }

            fencePolygon_Builder.setHeight((int)(geoFence.getFenceHeight()*100)); //int32 高度，单位厘米
            // The declared vertex count is the model list size, which equals the number of
            // vertices added above.
            fencePolygon_Builder.setNumberVertex(fencePolygon.getFencePolygon().getVertexList().size());

            geoFence_Builder.setPolygon(fencePolygon_Builder);
        }

        // The built message and the caller's callback go straight to the supervise app, so the
        // callback receives that app's result unchanged.
        apolloConnection.getApolloAppManager().getSuperviseApp().uploadEfence(geoFence_Builder.build(), callback);
    }

    /**
     * Reads the stored fence and rebuilds the model subclass that matches the shape present. A
     * polygon gives fenceType 1 and a circle gives fenceType 0, the same codes uploadGeoFence
     * reads. A reply with neither shape, or a non-zero code, reports a default failure.
     */
    @Override
    public void getGeoFence(ApiCallback<TXGGeoFence> callback) {

        apolloConnection.getApolloAppManager().getSuperviseApp().getEfence(new ApiCallback<ProtoSuperviseSrv.GeoFence>() {
            @Override
            public void onResult(BaseResult<ProtoSuperviseSrv.GeoFence> polyEfenceResult) {

                if(polyEfenceResult.getCode() == 0){

                    ProtoSuperviseSrv.GeoFence geoFence = polyEfenceResult.getData();

                    // protobuf getters never return null, so check which shape is actually set
                    if(geoFence.hasPolygon()){
                        TXGGeoFencePolygon txgGeoFencePolygon = new TXGGeoFencePolygon();
                        txgGeoFencePolygon.setFenceType(1);

                        // Reverses the action mapping used on upload. An action outside the four
                        // listed leaves the model's own default in place.
                        if(geoFence.getAction() == ProtoSuperviseCommon.ProtectiveAction.HOVER){//悬停
                            txgGeoFencePolygon.setFenceAction(1);
                        }else if(geoFence.getAction() == ProtoSuperviseCommon.ProtectiveAction.LAND){//降落
                            txgGeoFencePolygon.setFenceAction(2);
                        }else if(geoFence.getAction() == ProtoSuperviseCommon.ProtectiveAction.RETURN){//返航
                            txgGeoFencePolygon.setFenceAction(3);
                        }else if(geoFence.getAction() == ProtoSuperviseCommon.ProtectiveAction.NOTHING){//不处理
                            txgGeoFencePolygon.setFenceAction(0);
                        }

                        // Heights come back in centimetres, so 3000 becomes 30.0.
                        txgGeoFencePolygon.setFenceHeight(geoFence.getPolygon().getHeight()/100f);
                        TXGGeoFence.FencePolygon fencePolygon = new TXGGeoFence.FencePolygon();

                        for(int i=0,len=geoFence.getPolygon().getVertexCount();i<len;i++){
                            ProtoSuperviseCommon.Vertex vertex = geoFence.getPolygon().getVertex(i);

                            // Only the bottom corner of each vertex is read, because upload writes
                            // the same point into both corners. 225431234 becomes 22.5431234.
                            double lat = vertex.getBottomLat()/1E07;
                            double lon = vertex.getBottomLng()/1E07;

                            // A vertex at exactly (0, 0) is dropped, so the returned list can be
                            // shorter than the vertex count in the message.
                            if(lat != 0f || lon != 0f){
                                fencePolygon.getVertexList().add(new TXGGeoPoint(lat,lon));
                            }
                        }

                        txgGeoFencePolygon.setFencePolygon(fencePolygon);
                        txgGeoFencePolygon.setStartTime(geoFence.getBeginTime());
                        txgGeoFencePolygon.setEndTime(geoFence.getEndTime());

                        checkDefaultSuccessResult(txgGeoFencePolygon, callback);
                    }else if(geoFence.hasCircular()){
                        TXGGeoFenceCircle txgGeoFenceCircle = new TXGGeoFenceCircle();
                        ProtoSuperviseCommon.Circular circular = geoFence.getCircular();
                        txgGeoFenceCircle.setFenceType(0);

                        if(geoFence.getAction() == ProtoSuperviseCommon.ProtectiveAction.HOVER){//悬停
                            txgGeoFenceCircle.setFenceAction(1);
                        }else if(geoFence.getAction() == ProtoSuperviseCommon.ProtectiveAction.LAND){//降落
                            txgGeoFenceCircle.setFenceAction(2);
                        }else if(geoFence.getAction() == ProtoSuperviseCommon.ProtectiveAction.RETURN){//返航
                            txgGeoFenceCircle.setFenceAction(3);
                        }else if(geoFence.getAction() == ProtoSuperviseCommon.ProtectiveAction.NOTHING){//不处理
                            txgGeoFenceCircle.setFenceAction(0);
                        }

                        txgGeoFenceCircle.setFenceHeight(geoFence.getCircular().getHeight()/100f);

                        TXGGeoFence.FenceCircle fenceCircle = new TXGGeoFence.FenceCircle();
                        fenceCircle.setRadius(circular.getRadius()/100f);
                        // The centre is rebuilt from the int32 fields divided by 10^7, reversing
                        // the scaling used on upload.
                        fenceCircle.setCenter(new TXGGeoPoint(circular.getCenterLat()/1E07,circular.getCenterLng()/1E07));

                        txgGeoFenceCircle.setFenceCircle(fenceCircle);
                        txgGeoFenceCircle.setStartTime(geoFence.getBeginTime());
                        txgGeoFenceCircle.setEndTime(geoFence.getEndTime());

                        checkDefaultSuccessResult(txgGeoFenceCircle, callback);
                    }else{
                        checkDefaultFailResult(callback);
                    }

                }else{
                    // The device's non-zero code is not passed on here, and the caller only gets
                    // the default failure.
                    checkDefaultFailResult(callback);
                }
            }
        });
    }

    /**
     * Passes straight through. The supervise app decides what is cleared and fills the callback.
     */
    @Override
    public void clearGeoFence(ApiCallback callback) {
        apolloConnection.getApolloAppManager().getSuperviseApp().clearGeoFence(callback);
    }

    /**
     * Gathers every zone in the model into one batch and uploads it with a single call. Zones are
     * appended in a fixed order: sectors, then polygons, then circles, then airports. Each zone is
     * sent with the HOVER action regardless of the model. Only the airport loop catches
     * exceptions; a failure there reports to the callback and returns before anything is sent.
     */
    @Override
    public void uploadNoflyZone(TXGNoflyZone txgNoFlyZone, ApiCallback callback) {

        ProtoSuperviseSrv.BatchNoFlyZone.Builder batchNoFlyZone = ProtoSuperviseSrv.BatchNoFlyZone.newBuilder();

        for(TXGNoflyZone.NoflyZoneSector noflyZoneSector : txgNoFlyZone.getNoflyZoneSectorList()){

            ProtoSuperviseSrv.NoFlyZone.Builder noFlyZone = ProtoSuperviseSrv.NoFlyZone.newBuilder();

            ProtoSuperviseCommon.Sector.Builder sector = ProtoSuperviseCommon.Sector.newBuilder();
            // Radii and height are scaled by 100 into centimetres, so a 120.5 bottom radius
            // becomes 12050.
            sector.setBottomRadius((int)(noflyZoneSector.bottomRadius*100));	//int32 底圆半径,单位厘米
            sector.setTopRadius((int)(noflyZoneSector.topRadius*100));		//int32 顶圆半径,单位厘米
            // The sector is placed by its bottom circle's centre only. The top circle is described
            // by its radius alone.
            sector.setCenterLat((int)(noflyZoneSector.bottomCenterPoint.getLat()*1E07));		//int32 底圆圆心纬度 *10^7
            sector.setCenterLng((int)(noflyZoneSector.bottomCenterPoint.getLon()*1E07));		//int32 底圆圆心经度 *10^7
            sector.setHeight((int)(noflyZoneSector.height*100));			//int32 高度，单位厘米
            // Angles go out in tenths of a degree, so 45.5 becomes 455. Truncation toward zero
            // drops any finer part, so 45.57 also becomes 455.
            sector.setStartAngle((int)(noflyZoneSector.startAngle*10.0));		//int32 扇形起始角度， 单位0.1度
            sector.setEndAngle((int)(noflyZoneSector.endAngle*10.0));			//int32 扇形结束角度， 单位0.1度

            noFlyZone.setId(noflyZoneSector.id);
            noFlyZone.setBeginTime(noflyZoneSector.startTime);
            noFlyZone.setEndTime(noflyZoneSector.endTime);
            noFlyZone.setAction(ProtoSuperviseCommon.ProtectiveAction.HOVER);
            noFlyZone.setSector(sector);

            batchNoFlyZone.addNoFlyZone(noFlyZone);
        }

        for(TXGNoflyZone.NoflyZonePolygon noflyZonePolygon : txgNoFlyZone.getNoflyZonePolygonList()){

            ProtoSuperviseSrv.NoFlyZone.Builder noFlyZone = ProtoSuperviseSrv.NoFlyZone.newBuilder();

            ProtoSuperviseCommon.Polygon.Builder polygon = ProtoSuperviseCommon.Polygon.newBuilder();
            polygon.setHeight((int)(noflyZonePolygon.height*100));			//int32 高度，单位厘米

            // As with the fence polygon, each point fills both the bottom and the top corner of
            // its vertex.
            for(TXGGeoPoint txgGeoPoint : noflyZonePolygon.pointList){
                ProtoSuperviseCommon.Vertex.Builder vertex = ProtoSuperviseCommon.Vertex.newBuilder();
                vertex.setBottomLat((int)(txgGeoPoint.getLat()*1E07));	//int32 底纬度 * 10^7
                vertex.setBottomLng((int)(txgGeoPoint.getLon()*1E07));	//int32 底经度 * 10^7
                vertex.setTopLat((int)(txgGeoPoint.getLat()*1E07));		//int32 顶纬度 * 10^7
                vertex.setTopLng((int)(txgGeoPoint.getLon()*1E07));		//int32 顶经度 * 10^7

                polygon.addVertex(vertex);
            }

            noFlyZone.setBeginTime(noflyZonePolygon.startTime);
            noFlyZone.setEndTime(noflyZonePolygon.endTime);
            noFlyZone.setId(noflyZonePolygon.id);
            noFlyZone.setAction(ProtoSuperviseCommon.ProtectiveAction.HOVER);
            noFlyZone.setPolygon(polygon);

            batchNoFlyZone.addNoFlyZone(noFlyZone);
        }

        for(TXGNoflyZone.NoflyZoneCircle noflyZoneCircle : txgNoFlyZone.getNoflyZoneCircleList()){

            ProtoSuperviseSrv.NoFlyZone.Builder noFlyZone = ProtoSuperviseSrv.NoFlyZone.newBuilder();

            ProtoSuperviseCommon.Circular.Builder circular = ProtoSuperviseCommon.Circular.newBuilder();

            circular.setRadius((int)(noflyZoneCircle.radius*100));			//int32 半径，单位厘米
            circular.setCenterLat((int)(noflyZoneCircle.center.getLat()*1E07));	//int32 圆心纬度*10^7
            circular.setCenterLng((int)(noflyZoneCircle.center.getLon()*1E07));	//int32 圆心经度*10^7
            circular.setHeight((int)(noflyZoneCircle.height*100));			//int32 高度，单位厘米

            noFlyZone.setId(noflyZoneCircle.id);
            noFlyZone.setBeginTime(noflyZoneCircle.startTime);
            noFlyZone.setEndTime(noflyZoneCircle.endTime);
            noFlyZone.setAction(ProtoSuperviseCommon.ProtectiveAction.HOVER);
            noFlyZone.setCircular(circular);

            batchNoFlyZone.addNoFlyZone(noFlyZone);
        }


        for(TXGNoflyZone.NoFlyZoneAirport noFlyZoneAirport : txgNoFlyZone.getNoflyZoneAirportList()){

            // An exception while building one airport, such as a null corner point, is printed.
            // The failure is then reported to the callback and nothing is uploaded.
            try{

                ProtoSuperviseSrv.NoFlyZone.Builder noFlyZone = ProtoSuperviseSrv.NoFlyZone.newBuilder();

                ProtoSuperviseCommon.Airport.Builder airport = ProtoSuperviseCommon.Airport.newBuilder();
                // Every one of the twelve corner points is dereferenced, so a single missing point
                // lands in the catch below and stops the whole batch.
                airport.setA1Lat((int)(noFlyZoneAirport.A1.getLat()*1E07));	//int32 A1纬度 * 10^7
                airport.setA1Lng((int)(noFlyZoneAirport.A1.getLon()*1E07));	//int32 A1经度 * 10^7

                airport.setA2Lat((int)(noFlyZoneAirport.A2.getLat()*1E07));	//int32 A2纬度 * 10^7
                airport.setA2Lng((int)(noFlyZoneAirport.A2.getLon()*1E07));	//int32 A2经度 * 10^7

                airport.setA3Lat((int)(noFlyZoneAirport.A3.getLat()*1E07));	//int32 A3纬度 * 10^7
                airport.setA3Lng((int)(noFlyZoneAirport.A3.getLon()*1E07));	//int32 A3经度 * 10^7

                airport.setA4Lat((int)(noFlyZoneAirport.A4.getLat()*1E07));	//int32 A4纬度 * 10^7
                airport.setA4Lng((int)(noFlyZoneAirport.A4.getLon()*1E07));	//int32 A4经度 * 10^7

                airport.setB1Lat((int)(noFlyZoneAirport.B1.getLat()*1E07));	//int32 B1纬度 * 10^7
                airport.setB1Lng((int)(noFlyZoneAirport.B1.getLon()*1E07));	//int32 B1经度 * 10^7

                airport.setB2Lat((int)(noFlyZoneAirport.B2.getLat()*1E07));	//int32 B2纬度 * 10^7
                airport.setB2Lng((int)(noFlyZoneAirport.B2.getLon()*1E07));	//int32 B2经度 * 10^7

                airport.setB3Lat((int)(noFlyZoneAirport.B3.getLat()*1E07));	//int32 B3纬度 * 10^7
                airport.setB3Lng((int)(noFlyZoneAirport.B3.getLon()*1E07));	//int32 B3经度 * 10^7

                airport.setB4Lat((int)(noFlyZoneAirport.B4.getLat()*1E07));	//int32 B4纬度 * 10^7
                airport.setB4Lng((int)(noFlyZoneAirport.B4.getLon()*1E07));	//int32 B4经度 * 10^7

                airport.setC1Lat((int)(noFlyZoneAirport.C1.getLat()*1E07));	//int32 C1纬度 * 10^7
                airport.setC1Lng((int)(noFlyZoneAirport.C1.getLon()*1E07));	//int32 C1经度 * 10^7

                airport.setC2Lat((int)(noFlyZoneAirport.C2.getLat()*1E07));	//int32 C2纬度 * 10^7
                airport.setC2Lng((int)(noFlyZoneAirport.C2.getLon()*1E07));	//int32 C2经度 * 10^7

                airport.setC3Lat((int)(noFlyZoneAirport.C3.getLat()*1E07));	//int32 C3纬度 * 10^7
                airport.setC3Lng((int)(noFlyZoneAirport.C3.getLon()*1E07));	//int32 C3经度 * 10^7

                airport.setC4Lat((int)(noFlyZoneAirport.C4.getLat()*1E07));	//int32 C4纬度 * 10^7
                airport.setC4Lng((int)(noFlyZoneAirport.C4.getLon()*1E07));	//int32 C4经度 * 10^7


                // The four radii are not in corner order: radius1 goes to C2B2, radius2 to B3C3,
                // radius3 to C4B4 and radius4 to B1C1.
                airport.setRadiusC2B2((int)(noFlyZoneAirport.radius1*100));		//int32 C2B2半径，单位cm
                airport.setRadiusB3C3((int)(noFlyZoneAirport.radius2*100));		//int32 B3C3半径，单位cm
                airport.setRadiusC4B4((int)(noFlyZoneAirport.radius3*100));		//int32 C4B4半径，单位cm
                airport.setRadiusB1C1((int)(noFlyZoneAirport.radius4*100));		//int32 B1C1半径，单位cm

                airport.setHeight((int)(noFlyZoneAirport.height*100));	//int32 高度，单位厘米

                noFlyZone.setBeginTime(noFlyZoneAirport.startTime);
                noFlyZone.setEndTime(noFlyZoneAirport.endTime);
                noFlyZone.setId(noFlyZoneAirport.id);
                noFlyZone.setAction(ProtoSuperviseCommon.ProtectiveAction.HOVER);
                noFlyZone.setAirport(airport);

                batchNoFlyZone.addNoFlyZone(noFlyZone);
            }catch (Exception e){
                e.printStackTrace();
                checkDefaultFailResult(callback);
                return;
            }

        }

        // Reached only if every airport was built. Empty model lists still produce an empty batch,
        // and that batch is sent.
        apolloConnection.getApolloAppManager().getSuperviseApp().uploadNoflyZone(batchNoFlyZone.build(), callback);
    }

    /**
     * Builds one whitelist batch, polygons first and then circles, and uploads it with the
     * caller's callback. Whitelist entries carry no action, and the circles here set only the
     * radius and centre, not a height.
     */
    @Override
    public void uploadWhiteListZone(TXGWhiteListZone txgWhiteListZone, ApiCallback callback) {

        ProtoSuperviseSrv.BatchWhitelist.Builder batchWhitelist_Builder = ProtoSuperviseSrv.BatchWhitelist.newBuilder();

        for(TXGWhiteListZone.WhiteListZonePolygon whiteListZonePolygon : txgWhiteListZone.getWhiteListZonePolygonList()){

            ProtoSuperviseSrv.Whitelist.Builder whitelist_Builder = ProtoSuperviseSrv.Whitelist.newBuilder();

            ProtoSuperviseCommon.Polygon.Builder polygon_Builder = ProtoSuperviseCommon.Polygon.newBuilder();

            // Each point becomes a vertex with identical bottom and top corners, which matches how
            // getWhiteListZone reads back only the bottom corner.
            for(TXGGeoPoint txgGeoPoint : whiteListZonePolygon.pointList){
                ProtoSuperviseCommon.Vertex.Builder vertex_Builder = ProtoSuperviseCommon.Vertex.newBuilder();
                vertex_Builder.setBottomLat((int)(txgGeoPoint.getLat()*1E07));	//int32 底纬度 * 10^7
                vertex_Builder.setBottomLng((int)(txgGeoPoint.getLon()*1E07));	//int32 底经度 * 10^7
                vertex_Builder.setTopLat((int)(txgGeoPoint.getLat()*1E07));		//int32 顶纬度 * 10^7
                vertex_Builder.setTopLng((int)(txgGeoPoint.getLon()*1E07));		//int32 顶经度 * 10^7

                polygon_Builder.addVertex(vertex_Builder);
            }

            whitelist_Builder.setBeginTime(whiteListZonePolygon.startTime);
            whitelist_Builder.setEndTime(whiteListZonePolygon.endTime);
            whitelist_Builder.setId(whiteListZonePolygon.id);
            whitelist_Builder.setPolygon(polygon_Builder);

            batchWhitelist_Builder.addWhitelist(whitelist_Builder);
        }

        for(TXGWhiteListZone.WhiteListZoneCircle noflyZoneCircle : txgWhiteListZone.getWhiteListCircleList()){

            ProtoSuperviseSrv.Whitelist.Builder whitelist_Builder = ProtoSuperviseSrv.Whitelist.newBuilder();
            ProtoSuperviseCommon.Circular.Builder circular = ProtoSuperviseCommon.Circular.newBuilder();

            // A radius of 25.0 becomes 2500 centimetres. Coordinates use the same 10^7 scaling as
            // the other zone types.
            circular.setRadius((int)(noflyZoneCircle.radius*100));			//int32 半径，单位厘米
            circular.setCenterLat((int)(noflyZoneCircle.center.getLat()*1E07));	//int32 圆心纬度*10^7
            circular.setCenterLng((int)(noflyZoneCircle.center.getLon()*1E07));	//int32 圆心经度*10^7

            whitelist_Builder.setId(noflyZoneCircle.id);
            whitelist_Builder.setBeginTime(noflyZoneCircle.startTime);
            whitelist_Builder.setEndTime(noflyZoneCircle.endTime);
            whitelist_Builder.setCircular(circular);

            batchWhitelist_Builder.addWhitelist(whitelist_Builder);
        }

        // Hands the batch and the caller's callback to the supervise app, so the caller sees that
        // app's result unchanged.
        apolloConnection.getApolloAppManager().getSuperviseApp().uploadWhiteListZone(batchWhitelist_Builder.build(), callback);
    }

    /**
     * Rebuilds a TXGWhiteListZone from the stored whitelist entries. Each entry is checked for a
     * circle before a polygon, and an entry with neither shape is skipped without error. On a
     * non-zero code, the code and any data are forwarded through checkApolloResultCode rather than
     * a default failure.
     */
    @Override
    public void getWhiteListZone(ApiCallback<TXGWhiteListZone> callback) {

        apolloConnection.getApolloAppManager().getSuperviseApp().getWhiteListZone(new ApiCallback<ProtoSuperviseSrv.BatchWhitelist>() {
            @Override
            public void onResult(BaseResult<ProtoSuperviseSrv.BatchWhitelist> result) {

                if(result.getCode() == 0){
                    TXGWhiteListZone txgWhiteListZone = new TXGWhiteListZone();

                    for(ProtoSuperviseSrv.Whitelist whitelist : result.getData().getWhitelistList()){
                        if(whitelist.hasCircular()){
                            TXGWhiteListZone.WhiteListZoneCircle whiteListZoneCircle = new TXGWhiteListZone.WhiteListZoneCircle();
                            // The centimetre radius is divided by 100f, so 2500 becomes 25.0.
                            whiteListZoneCircle.radius =  whitelist.getCircular().getRadius()/100f;
                            whiteListZoneCircle.center = new TXGGeoPoint(whitelist.getCircular().getCenterLat()/1E07,whitelist.getCircular().getCenterLng()/1E07);
                            whiteListZoneCircle.id = whitelist.getId();
                            whiteListZoneCircle.name = whitelist.getName();
                            whiteListZoneCircle.startTime = whitelist.getBeginTime();
                            whiteListZoneCircle.endTime = whitelist.getEndTime();

                            txgWhiteListZone.addNoflyZoneCircle(whiteListZoneCircle);
                        }else if(whitelist.hasPolygon()){
                            TXGWhiteListZone.WhiteListZonePolygon whiteListZonePolygon = new TXGWhiteListZone.WhiteListZonePolygon();
                            whiteListZonePolygon.id = whitelist.getId();
                            whiteListZonePolygon.name = whitelist.getName();
                            whiteListZonePolygon.startTime = whitelist.getBeginTime();
                            whiteListZonePolygon.endTime = whitelist.getEndTime();

                            // Vertices are read by index from the bottom corner only and divided
                            // by 10^7.
                            for(int i=0,len=whitelist.getPolygon().getVertexCount();i<len;i++){
                                ProtoSuperviseCommon.Vertex vertex = whitelist.getPolygon().getVertex(i);

                                double lat = vertex.getBottomLat()/1E07;
                                double lon = vertex.getBottomLng()/1E07;

                                // As in getGeoFence, a vertex exactly at (0, 0) is left out of the
                                // point list.
                                if(lat != 0f || lon != 0f){
                                    whiteListZonePolygon.pointList.add(new TXGGeoPoint(lat,lon));
                                }
                            }

                            txgWhiteListZone.addNoflyZonePolygon(whiteListZonePolygon);
                        }
                    }
                    // A successful reply with no entries still succeeds and returns an empty zone.
                    checkDefaultSuccessResult(txgWhiteListZone, callback);
                }else{
                    // Unlike getGeoFence and getMaxFlyingRadius, this failure path keeps the
                    // device's code.
                    checkApolloResultCode(result.getCode(), result.getData(), callback);
                }
            }
        });
    }

    /**
     * Converts the radius to centimetres, so 500 becomes 50000. A double-to-int cast saturates at
     * Integer.MAX_VALUE instead of wrapping, so values beyond about 21.4 million all send the same
     * number. The method returns true as soon as the request is handed off. The real outcome
     * arrives only through the callback.
     */
    @Override
    public boolean setMaxFlyingRadius(int radius, ApiCallback callback) {
        ProtoSuperviseSrv.SetRadius.Builder builder = ProtoSuperviseSrv.SetRadius.newBuilder();
        ProtoSuperviseSrv.MaxFlyRadius.Builder radiusBuilder = ProtoSuperviseSrv.MaxFlyRadius.newBuilder();
        radiusBuilder.setMaxFlyRadius((int)(radius*100D));
        builder.setRadius(radiusBuilder);

        apolloConnection.getApolloAppManager().getSuperviseApp().setLimitDistance(builder.build(), callback);

        return true;
    }

    /**
     * Reads the limit back in centimetres and reports it to the callback as an int. A null result,
     * a non-zero code or null data each produce the default failure.
     */
    @Override
    public void getMaxFlyingRadius(final ApiCallback<Integer> callback){
        apolloConnection.getApolloAppManager().getSuperviseApp().getLimitDistance(new ApiCallback<ProtoSuperviseSrv.MaxFlyRadius>() {
            @Override
            public void onResult(BaseResult<ProtoSuperviseSrv.MaxFlyRadius> result) {

                if(result == null || result.getCode() != 0){
                    checkDefaultFailResult(callback);
                }else{
                    ProtoSuperviseSrv.MaxFlyRadius maxFlyRadius = result.getData();
                    if(maxFlyRadius == null){
                        checkDefaultFailResult(callback);
                    }else{
                        // Division by 100 followed by the int cast truncates, so 50050 centimetres
                        // is reported as 500, not 500.5. A value set through setMaxFlyingRadius
                        // comes back unchanged because it was a whole number times 100.
                        checkDefaultSuccessResult((int)(maxFlyRadius.getMaxFlyRadius()/100D), callback);
                    }
                }
            }
        });
    }
}
