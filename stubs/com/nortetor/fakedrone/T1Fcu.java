/*
 * Part of the fake drone stand-in (see FakeDrone): a flight controller speaking T1 (EB 90 frames
 * keyed by control byte), built and parsed with the project's own T1LinkPacket and T1LinkParser.
 */
package com.nortetor.fakedrone;

import com.nortetor.message.T1LinkPacket;
import com.nortetor.message.T1LinkParser;
import com.nortetor.message.TXGLinkPacket;
import com.nortetor.protocol.t1.databinding.MsgGeoFenceBinding;
import com.nortetor.protocol.t1.databinding.MsgJobRouteBinding;
import com.nortetor.protocol.t1.fileparameter.MsgEnsitivity;
import com.nortetor.protocol.t1.fileparameter.MsgFccID;
import com.nortetor.protocol.t1.fileparameter.MsgMoudleVersion;
import com.nortetor.protocol.t1.fileparameter.MsgOthorParams;
import com.nortetor.protocol.t1.fileparameter.MsgPeripheralSwitch;
import com.nortetor.protocol.t1.fileparameter.MsgSprayWidth;
import com.nortetor.protocol.t1.fileparameter.MsgWorkSpeed;
import com.nortetor.protocol.t1.operationalorder.MsgCmd;
import com.nortetor.protocol.t1.operationalorder.MsgConnection;
import com.nortetor.protocol.t1.telemeasuringdata.MsgGPSData;
import com.nortetor.protocol.t1.updatefirmware.MsgAppAttr;
import com.nortetor.protocol.t1.updatefirmware.MsgRequestUpdate;
import com.nortetor.protocol.t1.updatefirmware.MsgSendContent;
import com.nortetor.protocol.t1.updatefirmware.MsgUpdateDone;
import com.nortetor.protocol.t1.updatefirmware.MsgUpdateID;
import com.nortetor.protocol.t1.telemeasuringdata.MsgPose;
import com.nortetor.protocol.t1.telemeasuringdata.MsgSensorData;
import com.nortetor.protocol.t1.telemeasuringdata.MsgStatusMonitor;
import com.nortetor.protocol.t1.type.MAV_RESULT;

import java.util.Arrays;

/**
 * Answers the flight controller's T1 requests from the shared DroneState and its parameter map,
 * not from real hardware: parameter blocks are stored and read back as written, commands move the
 * simulated state, and once connected each tick sends a sensor, pose, status and GPS frame built
 * from that state with fixed sensor readings.
 */
public class T1Fcu implements Fcu {
    private static final int RESULT_ACCEPTED = MAV_RESULT.MAV_RESULT_ACCEPTED.ordinal();
    /** The flight controller's unique id, as its control 29 reports it. */
    private static final byte[] FCC_ID = "T1FCU0000001".getBytes();

    private final DroneState state;
    private final Link link;
    private final T1LinkParser parser = new T1LinkParser();
    private volatile boolean connected;

    public T1Fcu(DroneState state, Link link) {
        this.state = state;
        this.link = link;
    }

    @Override
    public synchronized void receive(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            TXGLinkPacket packet = parser.txglinkParse(i, data);
            if (packet != null) {
                handle((T1LinkPacket) packet);
            }
        }
    }

    private void handle(T1LinkPacket request) {
        request.data.resetIndex();
        switch (request.control) {
            case MsgConnection.TXG_MSG_CONNECTION_CONTROL:
                // The connect command carries mode and date (7 bytes); heartbeat and disconnect
                // share the control byte and get no answer.
                if (request.length == MsgConnection.TXG_MSG_CONNECTION_LENGTH) {
                    connected = true;
                    reply(request.control, 3, RESULT_ACCEPTED);
                }
                break;
            case MsgMoudleVersion.TXG_MSG_MOUDLE_VERSION_CONTROL:
                reply(request.control, request.data.getUnsignedByte(), 1, 2);
                break;
            case MsgCmd.TXG_MSG_CMD_CONTROL:
                int cmd = request.data.getUnsignedByte();
                int param = request.data.getUnsignedByte();
                reply(request.control, cmd, command(cmd, param));
                break;
            case MsgOthorParams.TXG_MSG_OTHER_PARAMS_CONTROL:
                otherParams(request);
                break;
            case MsgJobRouteBinding.TXG_MSG_JOB_ROUTE_BINDING_CONTROL:
                route(request);
                break;
            case MsgGeoFenceBinding.TXG_MSG_GEO_FENCE_BINDING_CONTROL:
                geoFence(request);
                break;
            case MsgRequestUpdate.TXG_MSG_REQUEST_UPDATE_CONTROL:
                synchronized (state) {
                    state.firmwareReceived = 0;
                    state.firmwareDone = false;
                }
                reply(request.control, RESULT_ACCEPTED);
                break;
            case MsgUpdateID.TXG_MSG_UPDATE_ID_CONTROL:
                reply(request.control, RESULT_ACCEPTED);
                break;
            case MsgAppAttr.TXG_MSG_APP_ATTR_CONTROL:
                state.firmwareSize = request.data.getInt();
                reply(request.control, RESULT_ACCEPTED);
                break;
            case MsgSendContent.TXG_MSG_SEND_CONTENT_CONTROL:
                // [chunk index (short), firmware bytes]
                synchronized (state) {
                    // Only the count of firmware bytes is kept; the bytes themselves are dropped
                    // and never written anywhere, unlike a real flight controller, which takes in
                    // the image it is sent.
                    state.firmwareReceived += request.length - 2;
                }
                reply(request.control, RESULT_ACCEPTED);
                break;
            case MsgUpdateDone.TXG_MSG_UPDATE_DONE_CONTROL:
                synchronized (state) {
                    state.firmwareDone = state.firmwareReceived == state.firmwareSize;
                }
                // MAV_RESULT_TEMPORARILY_REJECTED when bytes are missing
                reply(request.control, state.firmwareDone ? RESULT_ACCEPTED : MAV_RESULT.MAV_RESULT_TEMPORARILY_REJECTED.ordinal());
                break;
            case MsgWorkSpeed.TXG_MSG_WORK_SPEED_CONTROL:
                // The spray speed in cm/s: a 1-byte request reads it, 2 bytes set it.
                if (request.length == MsgWorkSpeed.TXG_MSG_SET_WORK_SPEED_LENGTH) {
                    int speed = request.data.getShort();
                    synchronized (state) {
                        state.speed = speed / 100f;
                    }
                }
                int speed = Math.round(state.speed * 100);
                reply(request.control, RESULT_ACCEPTED, speed & 0xFF, (speed >> 8) & 0xFF);
                break;
            case MsgSprayWidth.TXG_MSG_SPRAY_WIDTH_CONTROL:
                // The spray width in cm: a 1-byte request reads it, 2 bytes set it; both answer
                // the result and the width.
                String widthKey = "t1." + request.control;
                if (request.length == MsgSprayWidth.TXG_MSG_SET_SPRAY_WIDTH_LENGTH) {
                    state.params.put(widthKey, Arrays.copyOf(request.data.getData().array(), request.length));
                }
                byte[] width = state.params.getOrDefault(widthKey, new byte[2]);
                reply(request.control, RESULT_ACCEPTED, width[0] & 0xFF, width[1] & 0xFF);
                break;
            case MsgFccID.TXG_MSG_FCC_ID_CONTROL:
                // 16 bytes, of which the app takes the first 12 as the unique id
                reply(request.control, toInts(Arrays.copyOf(FCC_ID, 16)));
                break;
            case MsgPeripheralSwitch.TXG_MSG_PERIPHERAL_SWITCH_CONTROL:
                // [1, device] reads a peripheral's switch, [on, device, 0] sets it; a read answers
                // [result, device, on], a set the result.
                int on = request.data.getUnsignedByte();
                int device = request.data.getUnsignedByte();
                String switchKey = "t1." + request.control + "." + device;
                if (request.length == MsgPeripheralSwitch.TXG_MSG_SET_PERIPHERAL_SWITCH_LENGTH) {
                    state.params.put(switchKey, new byte[]{(byte) on});
                    reply(request.control, RESULT_ACCEPTED);
                } else {
                    reply(request.control, RESULT_ACCEPTED, device, state.params.getOrDefault(switchKey, new byte[1])[0]);
                }
                break;
            case MsgEnsitivity.TXG_MSG_ENSITIVITY_CONTROL:
                // The three gains (shorts) read back as last set, the message's own defaults till
                // then; the store below keeps and answers them.
                T1LinkPacket gains = new MsgEnsitivity(false).pack();
                state.params.putIfAbsent("t1." + request.control, Arrays.copyOf(gains.data.getData().array(), gains.length));
                // falls through
            default:
                // Any other request with no payload reads a stored parameter block, followed by
                // the result as the one-byte settings' reads take it ([value, result]); one with a
                // payload stores it; both are acknowledged.
                String key = "t1." + request.control;
                if (request.length == 0) {
                    byte[] value = state.params.get(key);
                    reply(request.control, value == null ? new int[]{0, 0} : toInts(Arrays.copyOf(value, value.length + 1)));
                } else {
                    state.params.put(key, Arrays.copyOf(request.data.getData().array(), request.length));
                    reply(request.control, RESULT_ACCEPTED);
                }
                break;
        }
    }

    private int command(int cmd, int param) {
        switch (cmd) {
            case MsgCmd.CMD_TYPE_ONE_KEY_FLY:
                state.takeOff(param / 10f);
                return RESULT_ACCEPTED;
            case MsgCmd.CMD_TYPE_TURN_BACK:
                state.goHome();
                return RESULT_ACCEPTED;
            case MsgCmd.CMD_TYPE_LAND:
                state.land();
                return RESULT_ACCEPTED;
            case MsgCmd.CMD_TYPE_START_MISSON:
                state.startMission();
                return state.waypoints.isEmpty() ? MAV_RESULT.MAV_RESULT_DENIED.ordinal() : RESULT_ACCEPTED;
            case MsgCmd.CMD_TYPE_UNLOCK:
                state.arm(true);
                return RESULT_ACCEPTED;
            case MsgCmd.CMD_TYPE_LOCK:
                state.arm(false);
                return RESULT_ACCEPTED;
            case MsgCmd.CMD_TYPE_LOITER:
                state.takeOff(state.alt);
                return RESULT_ACCEPTED;
            default:
                // MAV_RESULT_UNSUPPORTED
                return MAV_RESULT.MAV_RESULT_UNSUPPORTED.ordinal();
        }
    }

    /** Route binding: the header [cycles, first, count] starts a route, then one frame a waypoint. */
    private void route(T1LinkPacket request) {
        if (request.length == MsgJobRouteBinding.TXG_MSG_SET_GLOBAL_PARAMETERS_LENGTH) {
            synchronized (state) {
                state.waypoints.clear();
            }
            reply(request.control, 0, RESULT_ACCEPTED);
        } else if (request.length == MsgJobRouteBinding.TXG_MSG_SET_WP_LENGTH) {
            int wpNo = request.data.getUnsignedByte();
            request.data.getByte();
            double lon = request.data.getInt() / 1e7;
            double lat = request.data.getInt() / 1e7;
            double alt = request.data.getShort() / 10.0;
            synchronized (state) {
                state.waypoints.add(new double[]{lat, lon, alt});
            }
            reply(request.control, wpNo, RESULT_ACCEPTED);
        }
    }

    /** The geofence: 2 bytes read it (result 4 when none is set), 44 bytes set it. */
    private void geoFence(T1LinkPacket request) {
        String key = "t1.fence";
        if (request.length == MsgGeoFenceBinding.TXG_MSG_GEO_FENCE_REQUEST_LENGTH) {
            byte[] fence = state.params.get(key);
            if (fence == null) {
                reply(request.control, 4);
            } else {
                int[] answer = new int[1 + fence.length];
                for (int i = 0; i < fence.length; i++) {
                    answer[i + 1] = fence[i] & 0xFF;
                }
                reply(request.control, answer);
            }
        } else {
            byte[] fence = Arrays.copyOf(request.data.getData().array(), request.length);
            synchronized (state) {
                state.params.put(key, fence);
                state.geofence.clear();
                request.data.getInt();
                for (int i = 0; i < (request.length - 4) / 8; i++) {
                    double lat = request.data.getInt() / 1e7;
                    double lon = request.data.getInt() / 1e7;
                    if (lat != 0 || lon != 0) {
                        state.geofence.add(new double[]{lat, lon});
                    }
                }
            }
            reply(request.control, RESULT_ACCEPTED);
        }
    }

    /** Control 30: [type] reads a value, [type, value...] writes it; replies [type, result, value...]. */
    private void otherParams(T1LinkPacket request) {
        int type = request.data.getUnsignedByte();
        String key = "t1.30." + type;
        if (request.length == MsgOthorParams.TXG_MSG_REQUEST_OTHER_PARAMS_LENGTH) {
            byte[] value = state.params.get(key);
            int[] answer = new int[2 + (value == null ? 4 : value.length)];
            answer[0] = type;
            answer[1] = RESULT_ACCEPTED;
            for (int i = 2; value != null && i < answer.length; i++) {
                answer[i] = value[i - 2] & 0xFF;
            }
            reply(request.control, answer);
        } else {
            state.params.put(key, Arrays.copyOfRange(request.data.getData().array(), 1, request.length));
            reply(request.control, type, RESULT_ACCEPTED);
        }
    }

    /** Streams telemetry without waiting for the connect command, as behind the onboard computer. */
    public void stream() {
        connected = true;
    }

    @Override
    public void tick() {
        if (!connected) {
            return;
        }
        DroneState s = state;
        synchronized (s) {
            // A sensor frame opens each flight-record row, the others fill it.
            T1LinkPacket sensor = new T1LinkPacket(MsgSensorData.TXG_MSG_SENSOR_LENGTH);
            sensor.control = MsgSensorData.TXG_MSG_SENSOR_CONTROL;
            // The sensor readings are the same constants on every tick, whatever the simulated
            // drone is doing, where a real flight controller reports measured values.
            for (int axis : new int[]{0, 0, 0, 0, 0, -981, 300, 0, -400}) {
                sensor.data.putShort((short) axis);
            }
            send(sensor);

            T1LinkPacket pose = new MsgPose().pack();
            // Of the attitude bytes only the yaw comes from the state; every other one is sent as
            // zero.
            pose.data.putByte((byte) 0);
            pose.data.putByte((byte) 0);
            pose.data.putByte((byte) (s.yaw / 2));
            pose.data.putByte((byte) 0);
            pose.data.putByte((byte) 0);
            pose.data.putByte((byte) 0);
            pose.data.putInt((int) Math.round(s.lat * 1e7));
            pose.data.putInt((int) Math.round(s.lon * 1e7));
            pose.data.putShort((short) (s.alt * 10));
            send(pose);

            T1LinkPacket status = new T1LinkPacket(MsgStatusMonitor.TXG_MSG_STATUS_MONITOR_LENGTH);
            status.control = MsgStatusMonitor.TXG_MSG_STATUS_MONITOR_CONTROL;
            status.data.putByte((byte) 0);
            status.data.putByte((byte) (s.armed ? 50 : 0));
            status.data.putUnsignedShort(s.batteryMilliVolt / 10);
            // flightState: mode in the low nibble, bit 7 set while unlocked; the high byte holds
            // the waypoint flown to in a mission, else the pump in bit 12.
            int high = s.mode == DroneState.MODE_MISSION
                    ? Math.min(s.currentWaypoint + 1, s.waypoints.size()) << 8
                    : (s.sprayOn ? 0x1000 : 0);
            status.data.putUnsignedShort(s.mode | (s.armed ? 0x80 : 0) | high);
            status.data.putShort((short) 0);
            status.data.putUnsignedShort(s.flightTimeSeconds);
            status.data.putUnsignedShort(0);
            send(status);

            T1LinkPacket gps = new T1LinkPacket(MsgGPSData.TXG_MSG_GPS_DATA_LENGTH);
            gps.control = MsgGPSData.TXG_MSG_GPS_DATA_CONTROL;
            gps.data.putByte((byte) s.satellites);
            gps.data.putInt((int) Math.round(s.lat * 1e7));
            gps.data.putInt((int) Math.round(s.lon * 1e7));
            gps.data.putShort((short) (s.alt * 10));
            gps.data.putShort((short) (s.speed * 100));
            // The rest of the GPS frame is fixed values that no state changes.
            gps.data.putShort((short) 0);
            gps.data.putUnsignedShort(800);
            gps.data.putByte((byte) 3);
            send(gps);
        }
    }

    private void reply(int control, int... payload) {
        T1LinkPacket packet = new T1LinkPacket(payload.length);
        packet.control = control;
        for (int b : payload) {
            packet.data.putByte((byte) b);
        }
        send(packet);
    }

    private void send(T1LinkPacket packet) {
        packet.data.fillPayload();
        link.send(packet.encodePacket());
    }

    private static int[] toInts(byte[] bytes) {
        int[] ints = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            ints[i] = bytes[i] & 0xFF;
        }
        return ints;
    }
}
