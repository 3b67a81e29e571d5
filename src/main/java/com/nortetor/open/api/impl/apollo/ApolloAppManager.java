/*
 * Keeps a name-keyed registry of the Apollo apps, each bound to the shared ApolloConnection, and
 * routes incoming traffic to them. Telemetry work messages are offered to the apps in turn on the
 * caller's thread until one returns a result. Work requests are handled on a five-thread pool.
 * Each is answered by the first app that produces a response, or else by a default status 2 reply,
 * then wrapped in an AplProto response and sent back as an ack. Typed getters fetch apps by their
 * registration key.
 */
package com.nortetor.open.api.impl.apollo;

import com.google.protobuf.ByteString;
import com.nortetor.message.apollo.ApolloResponsePacket;
import com.nortetor.open.api.impl.apollo.app.BaseApolloApp;
import com.nortetor.open.api.impl.apollo.app.Engine;
import com.nortetor.open.api.impl.apollo.app.FcuApp;
import com.nortetor.open.api.impl.apollo.app.FlyApp;
import com.nortetor.open.api.impl.apollo.app.LoaderApp;
import com.nortetor.open.api.impl.apollo.app.MappingApp;
import com.nortetor.open.api.impl.apollo.app.MissionApp;
import com.nortetor.open.api.impl.apollo.app.NtripProxyApp;
import com.nortetor.open.api.impl.apollo.app.SprayerApp;
import com.nortetor.open.api.impl.apollo.app.SuperviseApp;
import com.nortetor.open.api.impl.apollo.app.TcasApp;
import com.nortetor.open.api.telemetry.apollo.ApolloTelemetryBase;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.engine.V1.ProtoAplProto;
import com.nortetor.utils.ZLibUtils;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApolloAppManager {

    private HashMap<String, BaseApolloApp> apolloAppHashMap;
    private ApolloConnection apolloConnection;

    public ApolloAppManager(ApolloConnection apolloConnection){
        apolloAppHashMap = new HashMap<String, BaseApolloApp>();
        this.apolloConnection = apolloConnection;
        // The typed getters below look up exactly these keys; renaming one here makes its getter
        // return null.
        registerApp("engine", new Engine());
        registerApp("mission", new MissionApp());
        registerApp("mapping",new MappingApp());
        registerApp("fcu",new FcuApp());
        registerApp("fly", new FlyApp());
        registerApp("sprayer", new SprayerApp());
        registerApp("supervise",new SuperviseApp());
        registerApp("tcas",new TcasApp());
        registerApp("loader",new LoaderApp());
        registerApp("ntrip",new NtripProxyApp());
    }

    /**
     * Returns the live map itself, so changes made through it affect every lookup.
     */
    public HashMap<String, BaseApolloApp> getAllApolloApp(){
        return apolloAppHashMap;
    }

    public BaseApolloApp getApolloApp(String appName){
        return apolloAppHashMap.get(appName);
    }

    public ApolloTelemetryBase receiverWorkMessage(ProtoWork.WorkMessage workMessage, byte[] preData){
        ApolloTelemetryBase telemetryBase = null;
        // HashMap iteration order is unspecified, so if several apps could handle the same
        // message, which one wins does not follow registration order.
        for(HashMap.Entry<String, BaseApolloApp> entry : apolloAppHashMap.entrySet()){
            telemetryBase = entry.getValue().onReciverData(workMessage, preData);
            if(telemetryBase != null) {
                break;
            }
        }
        return telemetryBase;
    }


    /**
     * Shared by all incoming requests, so at most five are handled at once.
     */
    ExecutorService fixedThreadPool = Executors.newFixedThreadPool(5);

    public void receiveWorkRequest(final ProtoWork.WorkRequest workRequest, final byte[] pureData) {
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                ProtoWork.WorkResponse workResponse = null;
                // As with telemetry, the first app to return non-null answers; an app returns null
                // to decline the request.
                for (HashMap.Entry<String, BaseApolloApp> entry : apolloAppHashMap.entrySet()) {
                    workResponse = entry.getValue().onReceiveRequest(workRequest, pureData);
                    if (workResponse != null) {
                        break;
                    }

                }
                // No app claimed the request, so the default reply echoes its cmd and id with
                // status code 2.
                if (null == workResponse) {
                    workResponse = ProtoWork.WorkResponse.newBuilder()
                            .setCmd(workRequest.getCmd())
                            .setId(workRequest.getId())
                            .setStatusCode(2)
                            .build();
                }
                ProtoAplProto.AplProto.Builder aplProtoBuilder = ProtoAplProto.AplProto.newBuilder();
                aplProtoBuilder.setType(ProtoAplProto.AplProto.Type.RESPONSE);
                byte[] preByte = workResponse.toByteArray();
                // bodyLen always records the uncompressed size, even when the body set below is
                // compressed.
                aplProtoBuilder.setBodyLen(preByte.length);
                int mtu = apolloConnection.getApolloTransport().getMtu();
                // Bodies larger than twice the MTU are sent compressed, unless compression saves nothing
                if(workResponse.toByteArray().length > mtu * 2) {
                    // For example, with an MTU of 500 a 1200-byte response exceeds 1000 and is
                    // compressed, while a 900-byte one is sent as is.
                    byte[] conpress = ZLibUtils.compress(workResponse.toByteArray());
                    // Only a compressed length exactly equal to the original falls back to the raw
                    // bytes; any other compressed length is sent compressed.
                    if(conpress.length == preByte.length) {
                        aplProtoBuilder.setBody(workResponse.toByteString());
                    }else {
                        aplProtoBuilder.setBody(ByteString.copyFrom(conpress));
                    }
                }else {
                    aplProtoBuilder.setBody(workResponse.toByteString());
                }
                ProtoAplProto.AplProto aplProto = aplProtoBuilder.build();
                // The packet carries both the framed AplProto and the original response.
                apolloConnection.sendAckPackage(new ApolloResponsePacket(aplProto, workResponse));
            }
        });

    }

    public  MappingApp getCameraApp(){
        return (MappingApp) apolloAppHashMap.get("mapping");
    }

    public FcuApp getFcuApp(){
        return (FcuApp) apolloAppHashMap.get("fcu");
    }
    public Engine getEngine(){
        return (Engine) apolloAppHashMap.get("engine");
    }

    public LoaderApp getLoaderApp(){
        return (LoaderApp) apolloAppHashMap.get("loader");
    }

    public FlyApp getFlyApp(){
        return (FlyApp)apolloAppHashMap.get("fly");
    }

    public SprayerApp getSprayerApp(){
        return (SprayerApp)apolloAppHashMap.get("sprayer");
    }

    public MissionApp getMissionApp(){
        return (MissionApp)apolloAppHashMap.get("mission");
    }


    public SuperviseApp getSuperviseApp(){
        return (SuperviseApp)apolloAppHashMap.get("supervise");
    }

    public TcasApp getTcasApp(){
        return (TcasApp)apolloAppHashMap.get("tcas");
    }

    public NtripProxyApp getNtripApp() { return (NtripProxyApp) apolloAppHashMap.get("ntrip");}


    /**
     * Binds the app to this manager's connection before storing it; registering an existing key
     * replaces the earlier app.
     */
    public void registerApp(String app, BaseApolloApp baseApolloApp){
        baseApolloApp.setApolloConnection(apolloConnection);
        apolloAppHashMap.put(app, baseApolloApp);
    }

}
