/*
 * Part of the fake drone stand-in (see FakeDrone): the Apollo onboard computer. It speaks RMT
 * through the project's own ApolloDataClient, answers protobuf WorkRequests (AplProto envelope)
 * from its onboard apps, and passes EB90 frames to and from the flight controller behind it.
 */
package com.nortetor.fakedrone;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nortetor.message.apollo.ApolloResultCode;
import com.nortetor.protocol.apollo.ApolloDataCallback;
import com.nortetor.protocol.apollo.ApolloDataClient;
import com.nortetor.protocol.apollo.EB90Delegate;
import com.nortetor.protocol.apollo.common.V1.ProtoWork;
import com.nortetor.protocol.apollo.engine.V1.ProtoAplProto;
import com.nortetor.protocol.apollo.engine.V1.ProtoAplState;
import com.nortetor.protocol.apollo.engine.V1.ProtoAppState;
import com.nortetor.protocol.apollo.engine.V1.ProtoDevice;
import com.nortetor.protocol.apollo.engine.V1.ProtoFile;
import com.nortetor.protocol.apollo.engine.V1.ProtoManage;
import com.nortetor.protocol.apollo.fcu.V1.ProtoFcuMsg;
import com.nortetor.protocol.apollo.mission.V1.ProtoMission;
import com.nortetor.protocol.apollo.mission.V1.ProtoMissionCtrl;
import com.nortetor.protocol.apollo.mission.V1.ProtoMissionState;
import com.nortetor.protocol.apollo.sprayer.V1.ProtoSprayerSrv;
import com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip;
import com.nortetor.protocol.model.CopterType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ApolloPeer implements Fcu {
    /** Answers one command: the result bytes, or null for status NO_SERVICE. */
    interface App {
        byte[] handle(ProtoWork.WorkRequest request) throws InvalidProtocolBufferException;
    }

    private static final int STATUS_NO_SERVICE = ApolloResultCode.NO_SERVICE;
    private static final String CMD_REQUEST_RTK = "/ntrip_proxy/account_requst";
    private static final String CMD_RELEASE_RTK = "/ntrip_proxy/account_release";
    private static final String TOPIC_UPLOAD_PROGRESS = "/upload/progress";

    private final DroneState state;
    private final String fcuType;
    private final Fcu fcu;
    private final ApolloDataClient client;
    private final Map<String, App> apps = new HashMap<>();
    private final FirmwareService firmware;
    private final SpreaderService spreader;
    private final MileageService mileage;
    private int ticks;
    private int requestId;
    private volatile boolean ntripWanted;
    /** Uploads over the aircraft's own 4G link in progress: archive name -> percent, and the archives. */
    private final Map<String, Integer> uploading = new LinkedHashMap<>();
    final Map<String, byte[]> uploaded = new HashMap<>();

    public ApolloPeer(DroneState state, final Link link, String fcuProtocol) {
        this.state = state;
        this.fcuType = "t1".equalsIgnoreCase(fcuProtocol) ? "T1" : "M2";
        this.firmware = new FirmwareService(state, this, apps);
        this.spreader = new SpreaderService(state, this, apps);
        this.mileage = new MileageService(state, this);
        new SuperviseService(state, apps);
        new CameraService(state, apps);
        this.client = new ApolloDataClient(new ApolloDataCallback() {
            @Override
            public void onSendData(byte[] sendData, Object delegate) {
                link.send(sendData);
            }

            @Override
            public void onReceiveData(byte[] receiveData, Object delegate) {
                if (delegate instanceof EB90Delegate) {
                    fcu.receive(receiveData);
                } else {
                    onApolloData(receiveData);
                }
            }
        });
        Link fcuLink = new Link() {
            @Override
            public void send(byte[] frame) {
                client.sendData(frame, frame.length);
            }
        };
        if ("T1".equals(fcuType)) {
            T1Fcu t1 = new T1Fcu(state, fcuLink);
            t1.stream();
            this.fcu = t1;
        } else {
            M2Fcu m2 = new M2Fcu(state, fcuLink);
            m2.stream();
            this.fcu = m2;
        }
        apps.put("apl_state", request -> {
            // once the app is there, the NTRIP proxy starts asking it for an account
            ntripWanted = true;
            return ProtoAplState.AplState.newBuilder()
                .setFcuType(fcuType)
                .setAplId(state.aplId)
                .setWorkStatus(ProtoAplState.AplState.StateType.READY)
                .build().toByteArray();
        });
        apps.put("heartbeat", request -> new byte[0]);
        // black box: the storage card and the log files on it
        apps.put("/sdc/state", request -> ProtoDevice.SDCState.newBuilder()
                .setExist(true).setFree(8L << 30).setUsed(1L << 30).build().toByteArray());
        apps.put("/file/ls", request -> {
            ProtoFile.FileListRequest list = ProtoFile.FileListRequest.parseFrom(request.getArgs());
            ProtoFile.FileListResponse.Builder files = ProtoFile.FileListResponse.newBuilder();
            synchronized (state) {
                for (Map.Entry<String, Integer> file : state.blackBoxFiles.entrySet()) {
                    if (file.getKey().startsWith(list.getPath())) {
                        files.addFileInfos(ProtoFile.FileListResponse.FileInfo.newBuilder()
                                .setName(file.getKey())
                                .setSize(file.getValue())
                                .setFileOrDir(ProtoFile.FileListRequest.Type.FILE)
                                .setModifyTime(1700000000L)
                                .setCreateTime(1700000000L));
                    }
                }
            }
            return files.build().toByteArray();
        });
        // black box export: a file is read piece by piece, the last piece carrying the MD5 of it all
        apps.put("/file/read", request -> {
            ProtoFile.FileReadRequest read = ProtoFile.FileReadRequest.parseFrom(request.getArgs());
            byte[] file = blackBoxContent(read.getName());
            if (file == null || read.getBeginIndex() > file.length) {
                return null;
            }
            int end = Math.min(file.length, read.getBeginIndex() + read.getReadSize());
            ProtoFile.FileReadResponse.Builder piece = ProtoFile.FileReadResponse.newBuilder()
                    .setName(read.getName())
                    .setBeginIndex(read.getBeginIndex())
                    .setContent(ByteString.copyFrom(Arrays.copyOfRange(file, read.getBeginIndex(), end)))
                    .setEnd(end == file.length);
            if (end == file.length) {
                piece.setMd5(md5(file));
            }
            return piece.build().toByteArray();
        });
        // black box upload: the listed files and folders are zipped, then sent up a tick at a time
        apps.put("upload", request -> {
            ProtoManage.UploadRequest upload = ProtoManage.UploadRequest.parseFrom(request.getArgs());
            synchronized (uploading) {
                if (upload.getOperate() == ProtoManage.UploadRequest.OperateType.CANCEL) {
                    uploading.keySet().removeAll(upload.getFilesListList());
                    return new byte[0];
                }
                String name = "blackbox/" + state.ticks + "-" + uploading.size() + (upload.getIsCompress() ? ".zip" : ".bin");
                uploaded.put(name, zip(upload.getFilesListList()));
                uploading.put(name, 0);
                return ProtoManage.UploadResponse.newBuilder().setQiniuFilename(name).build().toByteArray();
            }
        });
        // the airframe's preset (JSON) and the sprayer's pump, which the spray parameters are bounded by
        apps.put("getpresetinfo", request -> ProtoManage.PresetInfo.newBuilder()
                .setKey(ProtoManage.PresetInfoGet.parseFrom(request.getArgs()).getKey())
                .setContent(ByteString.copyFromUtf8("{\"sn\":\"FAKE-0001\",\"detail\":{\"model_name\":\"Fake 20L\","
                        + "\"pump_group_number\":2,\"pump_group_nozzle_number_list\":[2,2],\"size_length\":1200,"
                        + "\"container_capacity\":20}}"))
                .build().toByteArray());
        apps.put("/sprayer/pump_param_get", request -> {
            synchronized (state) {
                return state.pumpParam.toByteArray();
            }
        });
        apps.put("/sprayer/pump_param_set", request -> {
            synchronized (state) {
                state.pumpParam = ProtoSprayerSrv.PumpParam.parseFrom(request.getArgs());
            }
            return new byte[0];
        });
        // the sprayer's work parameters: each set carries only the fields it changes (proto3), the rest stay
        apps.put("/sprayer/work_param_set", request -> {
            synchronized (state) {
                byte[] kept = state.params.get("sprayer.work_param");
                state.params.put("sprayer.work_param", ProtoSprayerSrv.WorkParam.newBuilder()
                        .mergeFrom(kept == null ? new byte[0] : kept).mergeFrom(request.getArgs()).build().toByteArray());
            }
            return new byte[0];
        });
        // the flowmeter calibrates itself against the pump when asked; the drone keeps that it was done
        apps.put("/sprayer/flowmeter_calibrate", request -> {
            synchronized (state) {
                state.params.put("sprayer.flowmeter_calibrated", new byte[]{1});
            }
            return new byte[0];
        });
        // the spreader's weighing sensor takes its present reading as zero (tare)
        apps.put("/spreader/tare_calibrate", request -> {
            synchronized (state) {
                state.params.put("spreader.tared", new byte[]{1});
            }
            return new byte[0];
        });
        missionApps();
        apps.put(CMD_RELEASE_RTK, request -> {
            synchronized (state) {
                state.ntripAccount = null;
            }
            // released by the app: the proxy asks no more until the app comes up again
            ntripWanted = false;
            return new byte[0];
        });
        // supervise: the e-fence (a GeoFence) as the app last wrote it; empty while none is set
        apps.put("/supervise/fence", request -> {
            synchronized (state) {
                state.params.put("apollo.fence", request.getArgs().toByteArray());
            }
            return new byte[0];
        });
        apps.put("/supervise/get_fence", request -> {
            synchronized (state) {
                byte[] fence = state.params.get("apollo.fence");
                return fence == null ? new byte[0] : fence;
            }
        });
        apps.put("/supervise/empty_fence", request -> {
            synchronized (state) {
                state.params.remove("apollo.fence");
            }
            return new byte[0];
        });
        // the lamp: on, off, brightness, and its state as last set
        apps.put("/lamp/on", request -> {
            synchronized (state) {
                state.lampOn = true;
            }
            return new byte[0];
        });
        apps.put("/lamp/off", request -> {
            synchronized (state) {
                state.lampOn = false;
            }
            return new byte[0];
        });
        apps.put("/lamp/bright", request -> {
            synchronized (state) {
                state.lampBright = ProtoDevice.LampBright.parseFrom(request.getArgs()).getBright();
            }
            return new byte[0];
        });
        apps.put("/lamp/state", request -> {
            synchronized (state) {
                return ProtoDevice.LampState.newBuilder().setOn(state.lampOn).setBright(state.lampBright).build().toByteArray();
            }
        });
        // the flight controller's simulation: on at the given point, off back where it stood
        apps.put("/fly/setsimulation", request -> {
            com.nortetor.protocol.apollo.fcu.V1.ProtoFly.SetSimulationRequest simulation =
                    com.nortetor.protocol.apollo.fcu.V1.ProtoFly.SetSimulationRequest.parseFrom(request.getArgs());
            state.simulate(simulation.getIswork(), simulation.getLatitude(), simulation.getLongitude());
            return new byte[0];
        });
    }

    @Override
    public void receive(byte[] data) {
        client.receiveData(data, data.length);
    }

    @Override
    public void tick() {
        firmware.tick();
        spreader.tick();
        mileage.tick();
        fcu.tick();
        reportUploads();
        reportMission();
        reportWarnings();
        reportBattery();
        reportMotors();
        if (++ticks % 10 == 0) {
            requestRtkAccount();
        }
        if (ticks == 5) {
            // the onboard computer pushes its state when it is up: ready
            publish("aplstate", ProtoAplState.AplState.newBuilder().setFcuType(fcuType)
                    .setWorkStatus(ProtoAplState.AplState.StateType.READY).build().toByteArray());
        }
    }

    private void onApolloData(byte[] data) {
        try {
            ProtoAplProto.AplProto proto = ProtoAplProto.AplProto.parseFrom(data);
            if (proto.getType() == ProtoAplProto.AplProto.Type.RESPONSE) {
                onResponse(ProtoWork.WorkResponse.parseFrom(proto.getBody()));
                return;
            }
            if (proto.getType() != ProtoAplProto.AplProto.Type.REQUEST) {
                return;
            }
            // a large request (a mission) comes zlib-compressed: its body is shorter than body_len
            ProtoWork.WorkRequest request = ProtoWork.WorkRequest.parseFrom(proto.getBody().size() == proto.getBodyLen()
                    ? proto.getBody().toByteArray() : com.nortetor.utils.ZLibUtils.decompress(proto.getBody().toByteArray()));
            App app = apps.get(request.getCmd());
            byte[] result = app == null ? null : app.handle(request);
            ProtoWork.WorkResponse response = ProtoWork.WorkResponse.newBuilder()
                    .setCmd(request.getCmd())
                    .setId(request.getId())
                    .setStatusCode(result == null ? STATUS_NO_SERVICE : ApolloResultCode.SUCCESS)
                    .setResult(ByteString.copyFrom(result == null ? new byte[0] : result))
                    .build();
            send(ProtoAplProto.AplProto.Type.RESPONSE, response.toByteString());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /** The app answers the NTRIP proxy's account request with the account to use. */
    private void onResponse(ProtoWork.WorkResponse response) throws InvalidProtocolBufferException {
        if (CMD_REQUEST_RTK.equals(response.getCmd()) && response.getStatusCode() == 0) {
            String account = ProtoNtrip.AccountResponse.parseFrom(response.getResult()).getResponse();
            synchronized (state) {
                state.ntripAccount = account;
            }
        }
        if (CMD_REQUEST_RTK.equals(response.getCmd()) && response.getStatusCode() != 0) {
            // refused: the proxy keeps the app's code and asks again later
            synchronized (state) {
                state.params.put("ntrip.refused", String.valueOf(response.getStatusCode()).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** The NTRIP proxy asks the app for an RTK account until it has one. */
    private void requestRtkAccount() {
        if (state.ntripAccount != null || !ntripWanted) {
            return;
        }
        ProtoWork.WorkRequest request = ProtoWork.WorkRequest.newBuilder()
                .setCmd(CMD_REQUEST_RTK)
                .setId(++requestId)
                .setArgs(ProtoNtrip.AccountRequst.newBuilder().setBoomid("BOOM-0001").build().toByteString())
                .build();
        send(ProtoAplProto.AplProto.Type.REQUEST, request.toByteString());
    }

    /** The contents of a black-box file, made up from its name, or null if there is none such. */
    private byte[] blackBoxContent(String name) {
        Integer size;
        synchronized (state) {
            size = state.blackBoxFiles.get(name);
        }
        if (size == null) {
            return null;
        }
        byte[] line = (name + " record\n").getBytes(StandardCharsets.UTF_8);
        byte[] file = new byte[size];
        for (int i = 0; i < size; i++) {
            file[i] = line[i % line.length];
        }
        return file;
    }

    private byte[] zip(Iterable<String> paths) throws InvalidProtocolBufferException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String path : paths) {
                String[] names;
                synchronized (state) {
                    names = state.blackBoxFiles.keySet().toArray(new String[0]);
                }
                for (String name : names) {
                    if (name.equals(path) || name.startsWith(path + "/")) {
                        zip.putNextEntry(new ZipEntry(name));
                        zip.write(blackBoxContent(name));
                        zip.closeEntry();
                    }
                }
            }
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e);
        }
        return out.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Compression takes a tick, the upload two more; each step is pushed on the progress topic. */
    private void reportUploads() {
        synchronized (uploading) {
            for (Map.Entry<String, Integer> upload : uploading.entrySet()) {
                int step = upload.getValue();
                ProtoManage.UploadProgress.Builder progress = ProtoManage.UploadProgress.newBuilder()
                        .setQiniuFilename(upload.getKey());
                if (step == 0) {
                    progress.setCompressStatus(ProtoManage.UploadProgress.Status.SUCCESSED).setProgress(100);
                } else {
                    progress.setUploadStatus(step < 2 ? ProtoManage.UploadProgress.Status.LOADING
                            : ProtoManage.UploadProgress.Status.SUCCESSED).setProgress(step * 50);
                }
                publish(TOPIC_UPLOAD_PROGRESS, progress.build().toByteArray());
                upload.setValue(step + 1);
            }
            uploading.values().removeIf(step -> step > 2);
        }
    }

    /** The flight controller's warnings, pushed each tick: level-1 low voltage (bit 3 of the warn word) below the threshold. */
    private void reportWarnings() {
        boolean low;
        synchronized (state) {
            low = state.batteryMilliVolt < state.lowBatteryMilliVolt;
        }
        publish("/fly/warn", ProtoFcuMsg.FlyWarn.newBuilder().setWarn(low ? 1 << 2 : 0).build().toByteArray());
    }

    /** Pushes a topic, as the onboard apps do. */
    void publish(String topic, byte[] body) {
        ProtoWork.WorkMessage message = ProtoWork.WorkMessage.newBuilder()
                .setTopic(topic)
                .setBody(ByteString.copyFrom(body))
                .build();
        send(ProtoAplProto.AplProto.Type.MESSAGE, message.toByteString());
    }

    private void send(ProtoAplProto.AplProto.Type type, ByteString body) {
        byte[] frame = ProtoAplProto.AplProto.newBuilder()
                .setType(type)
                .setBody(body)
                .setBodyLen(body.size())
                .build().toByteArray();
        client.sendData(frame, frame.length);
    }

    // ---- mission app: the waypoint mission the app puts, its control and its pushed state ----
    private static final String TOPIC_MISSION_STATE = "/mission/state";
    private ProtoMission.Mission mission;
    private ProtoMissionState.MissionState.State missionState = ProtoMissionState.MissionState.State.NONE;

    private void missionApps() {
        // the onboard apps and their versions; the app asks for the mission app's
        apps.put("appstate", request -> ProtoAppState.AppStates.newBuilder()
                .addStates(ProtoAppState.AppState.newBuilder().setName("mission").setSoftwareVersion("1.9.0"))
                .build().toByteArray());
        apps.put("/mission/common_get", request -> {
            synchronized (state) {
                return state.missionCommon.toByteArray();
            }
        });
        // each set carries only the fields it changes (proto3: the others read 0); the rest stay
        apps.put("/mission/common_set", request -> {
            synchronized (state) {
                state.missionCommon = state.missionCommon.toBuilder().mergeFrom(request.getArgs()).build();
                loadWaypoints();
            }
            return new byte[0];
        });
        apps.put("/mission/put", request -> {
            ProtoMission.Mission put = ProtoMission.Mission.parseFrom(request.getArgs());
            synchronized (state) {
                mission = put;
                missionState = ProtoMissionState.MissionState.State.UNSTART;
                loadWaypoints();
            }
            return new byte[0];
        });
        // the mission as it was put, by its id
        apps.put("/mission/get", request -> {
            int id = ProtoMission.MissionID.parseFrom(request.getArgs()).getId();
            synchronized (state) {
                return mission == null || mission.getId() != id ? null : mission.toByteArray();
            }
        });
        apps.put("/mission/ctrl", request -> {
            ProtoMissionCtrl.MissionCtrl ctrl = ProtoMissionCtrl.MissionCtrl.parseFrom(request.getArgs());
            ProtoMissionCtrl.MissionCtrl.Param param = ctrl.getParam();
            synchronized (state) {
                // a jump names the waypoint to go on from in place of the mission id
                if (mission == null || ctrl.getId() != mission.getId() && !param.hasJump()) {
                    return null;
                }
                switch (param.getCtrlCase()) {
                    case START:
                        state.startMission();
                        missionState = ProtoMissionState.MissionState.State.RUNNING;
                        break;
                    case PAUSE:
                    case DISRUPT:
                        state.mode = DroneState.MODE_HOVER;
                        state.targetAlt = state.alt;
                        state.sprayOn = false;
                        missionState = param.getCtrlCase() == ProtoMissionCtrl.MissionCtrl.Param.CtrlCase.PAUSE
                                ? ProtoMissionState.MissionState.State.PAUSED : ProtoMissionState.MissionState.State.DISRUPT;
                        break;
                    case RESUME_EXTEND:
                    case JUMP:
                        // on from the named waypoint (numbered from 1); none named: on from where it broke off
                        int wp = param.hasResumeExtend() ? param.getResumeExtend().getWpId() : ctrl.getId();
                        if (wp > 0) {
                            state.currentWaypoint = wp - 1;
                        }
                        // fall through
                    case RESUME:
                        state.armed = true;
                        state.mode = DroneState.MODE_MISSION;
                        missionState = ProtoMissionState.MissionState.State.RUNNING;
                        break;
                    case STOP:
                        state.mode = DroneState.MODE_HOVER;
                        state.targetAlt = state.alt;
                        state.sprayOn = false;
                        missionState = ProtoMissionState.MissionState.State.NONE;
                        break;
                    default:
                        return null;
                }
            }
            return new byte[0];
        });
        apps.put("/mission/state", request -> missionStateNow().toByteArray());
    }

    /** The mission's waypoints to fly; a height of 0 means the common work height (mission app 1.9.0). */
    private void loadWaypoints() {
        if (mission == null) {
            return;
        }
        state.waypoints.clear();
        if (mission.hasAbMission()) {
            AbLines.extend(state, mission.getAbMission());
            return;
        }
        for (ProtoMission.WPItem wp : mission.getWpMission().getWpsList()) {
            state.waypoints.add(new double[]{wp.getLatitude(), wp.getLongitude(),
                    wp.getHeight() != 0 ? wp.getHeight() : state.missionCommon.getWpAttrib().getHeight()});
        }
    }

    private ProtoMissionState.MissionState missionStateNow() {
        synchronized (state) {
            if (missionState == ProtoMissionState.MissionState.State.RUNNING && !state.missionDone
                    && state.mode != DroneState.MODE_MISSION) {
                // the aircraft left the mission (the pilot took over, or a return): it breaks off here
                missionState = ProtoMissionState.MissionState.State.DISRUPT;
            }
            if (missionState == ProtoMissionState.MissionState.State.RUNNING && state.missionDone) {
                missionState = ProtoMissionState.MissionState.State.FINISHED;
                // the post action the mission carries: return home or land
                for (ProtoWork.WorkRequest action : mission.getWpMission().getParam().getPostActions().getWorksList()) {
                    if ("/fly/return".equals(action.getCmd())) {
                        state.goHome();
                    } else if ("/fly/land".equals(action.getCmd())) {
                        state.land();
                    }
                }
            }
            ProtoMissionState.MissionState.Builder report = ProtoMissionState.MissionState.newBuilder()
                    .setState(missionState)
                    .setDroneState(ProtoMissionState.MissionState.DroneState.newBuilder()
                            .setLatitude(state.lat).setLongtitude(state.lon).setHeight(state.alt).setYaw(state.yaw));
            if (mission == null) {
                return report.setType(ProtoMissionState.MissionState.MissionType.NOMISSION).build();
            }
            if (mission.hasAbMission()) {
                AbLines.extend(state, mission.getAbMission());
                return report.setId(mission.getId()).setType(ProtoMissionState.MissionState.MissionType.ABMISSION)
                        .setAbState(AbLines.state(state, mission.getAbMission())).build();
            }
            return report.setId(mission.getId())
                    .setType(ProtoMissionState.MissionState.MissionType.WPMISSION)
                    .setWpState(ProtoMissionState.WPState.newBuilder().setNextWp(state.currentWaypoint + 1)
                            .setLatitude(state.lat).setLongitude(state.lon).setHeight(state.alt))
                    .build();
        }
    }

    /** The mission app pushes its state each tick once a mission is there. */
    private void reportMission() {
        if (mission != null) {
            publish(TOPIC_MISSION_STATE, missionStateNow().toByteArray());
        }
    }

    /**
     * The battery pushes its state once a second, from the drone's own (a 12-cell pack: 42.0 V
     * empty, 50.4 V full, in millivolts as the topic carries them; 35 degrees, as the PMU reports).
     */
    private void reportBattery() {
        if (ticks % 5 != 0) {
            return;
        }
        ProtoDevice.BatteryState.Builder battery = ProtoDevice.BatteryState.newBuilder();
        synchronized (state) {
            float cell = state.batteryMilliVolt / 12f;
            battery.setTotalV(state.batteryMilliVolt).setTemp(35)
                    .setLeftPersent(Math.max(0, (state.batteryMilliVolt - 42000) * 100 / 8400))
                    .setB1V(cell).setB2V(cell).setB3V(cell).setB4V(cell).setB5V(cell).setB6V(cell)
                    .setB7V(cell).setB8V(cell).setB9V(cell).setB10V(cell).setB11V(cell).setB12V(cell);
        }
        publish("/bat/state", battery.build().toByteArray());
    }

    /**
     * The motors push their state once a second, one per rotor of the airframe that the flight
     * controller keeps (quad 4, hex 6, octo 8): still while disarmed, else at 3000 rpm drawing 25 A,
     * warming from 35 degrees with the flight time (current and temperature in tenths, as the topic carries them).
     */
    private void reportMotors() {
        if (ticks % 5 != 0) {
            return;
        }
        ProtoFcuMsg.MotorsState.Builder motors = ProtoFcuMsg.MotorsState.newBuilder();
        synchronized (state) {
            byte[] type = state.params.get("T1".equals(fcuType) ? "t1.2" : "m2.16.2");
            String frame = CopterType.values()[type == null ? 0 : type[0]].name();
            int count = frame.startsWith("Quad") ? 4 : frame.startsWith("Hex") ? 6 : 8;
            int rpm = state.armed ? 3000 : 0;
            for (int id = 1; id <= count; id++) {
                motors.addState(ProtoFcuMsg.MotorsState.MotorState.newBuilder().setId(id).setRpm(rpm)
                        .setBusLineCurrent(rpm / 12).setTemp(350 + Math.min(state.flightTimeSeconds, 300)));
            }
        }
        publish("/motor/state", motors.build().toByteArray());
    }
}
