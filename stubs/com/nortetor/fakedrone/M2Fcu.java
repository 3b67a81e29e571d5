/*
 * Part of the fake drone stand-in (see FakeDrone): a flight controller speaking M2 (EB 90 frames
 * with seq, cmd and did), built and parsed with the project's own M2LinkPacket and M2LinkParser.
 */
package com.nortetor.fakedrone;

import com.nortetor.message.CRC;
import com.nortetor.message.M2LinkPacket;
import com.nortetor.message.M2LinkParser;
import com.nortetor.message.TXGLinkPacket;
import com.nortetor.protocol.m2.control.M2MsgConnection;
import com.nortetor.protocol.m2.databinding.M2MsgRoutePointBinding;
import com.nortetor.protocol.m2.databinding.M2MsgRoutePointGlobalSetting;
import com.nortetor.protocol.m2.control.M2MsgHeartBeat;
import com.nortetor.protocol.m2.control.M2MsgMotorOpt;
import com.nortetor.protocol.m2.infoparams.M2MsgAccelerationAdjust;
import com.nortetor.protocol.m2.infoparams.M2MsgAccessibilityParameter;
import com.nortetor.protocol.m2.infoparams.M2MsgAdjustRemoter;
import com.nortetor.protocol.m2.infoparams.M2MsgCompassAdjust;
import com.nortetor.protocol.m2.infoparams.M2MsgModuleVersion;
import com.nortetor.protocol.m2.infoparams.M2MsgProgramCmd;
import com.nortetor.protocol.m2.system.M2MsgFirmwarePrepare;
import com.nortetor.protocol.m2.system.M2MsgFirmwareUpdateDone;
import com.nortetor.protocol.m2.system.M2MsgSetFirmwareAttribute;
import com.nortetor.protocol.m2.system.M2MsgUpdateFirmware;
import com.nortetor.protocol.m2.telemetry.M2MsgCompassAdjustStatus;
import com.nortetor.protocol.m2.telemetry.M2BaseTelemetryMsg;
import com.nortetor.protocol.m2.telemetry.M2MsgEulerAngle;
import com.nortetor.protocol.m2.telemetry.M2MsgFlightStatus;
import com.nortetor.protocol.m2.telemetry.M2MsgGroundLatLongAlt;
import com.nortetor.protocol.m2.telemetry.M2MsgIMUAdjustStatus;
import com.nortetor.protocol.m2.telemetry.M2MsgOriginalAngularVelocity;
import com.nortetor.protocol.m2.telemetry.M2MsgOriginalGpsData;
import com.nortetor.protocol.m2.telemetry.M2MsgPMU;
import com.nortetor.protocol.m2.telemetry.M2MsgRemoteControlInput;
import com.nortetor.protocol.m2.type.M2AckResult;
import com.nortetor.protocol.m2.type.M2CmdType;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class M2Fcu implements Fcu {
    private static final int CMD_CONTROL = M2CmdType.CMD_TYPE_CONTROL_CMD;
    private static final int CMD_FCU_PARAMS = M2CmdType.CMD_TYPE_FCU_PARAMS;
    private static final int CMD_PARAMS = M2CmdType.CMD_TYPE_PROTECT;
    private static final int CMD_AUX_PARAMS = M2CmdType.CMD_TYPE_DEVICE;
    private static final int CMD_FIRMWARE = M2CmdType.CMD_TYPE_SYSTEM;
    private static final int DID_GROUND_LAT_LON_ALT = M2MsgGroundLatLongAlt.T2_MSG_DID;
    private static final int DID_FLIGHT_STATUS = M2MsgFlightStatus.T2_MSG_DID;

    private final DroneState state;
    private final Link link;
    private final M2LinkParser parser = new M2LinkParser();
    private volatile boolean connected;
    private int telemetrySeq;
    /** Compass calibration: 0 idle, 1 horizontal, 2 vertical, 3 just finished; progress in %. */
    private volatile int compassState;
    private int compassPercent;
    /** IMU calibration: running or not, and its progress in %. */
    private volatile boolean imuCalibrating;
    private int imuPercent;
    /** The firmware image being received, its module and the CRC its attribute announced. */
    private final ByteArrayOutputStream image = new ByteArrayOutputStream();
    private int firmwareModule;
    private int firmwareCrc;

    public M2Fcu(DroneState state, Link link) {
        this.state = state;
        this.link = link;
    }

    @Override
    public synchronized void receive(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            TXGLinkPacket packet = parser.txglinkParse(i, data);
            if (packet != null) {
                handle((M2LinkPacket) packet);
            }
        }
    }

    private void handle(M2LinkPacket request) {
        request.getData().resetIndex();
        byte[] body = Arrays.copyOf(request.getData().getData().array(), request.getData().size());
        int cmd = request.getCmd();
        int did = request.getDid();
        if (cmd == CMD_CONTROL && did == M2MsgHeartBeat.TXG_MSG_HEART_BEAT_DID) {
            return;
        }
        if (cmd == CMD_CONTROL && did == M2MsgConnection.TXG_MSG_CONNECTION_DID) {
            connected = true;
            reply(request, M2AckResult.ACK_CMD_ACCEPTED);
        } else if (cmd == CMD_CONTROL && did == M2MsgMotorOpt.TXG_MSG_DID) {
            state.arm(body[0] == 1);
            reply(request, M2AckResult.ACK_CMD_ACCEPTED, body[0]);
        } else if (cmd == CMD_CONTROL && did == M2MsgProgramCmd.TXG_MSG_DID) {
            int type = body[0];
            int param = (body[1] & 0xFF) | (body[2] << 8);
            if (type == M2MsgProgramCmd.CMD_TYPE_AUTO_TAKEOFF) {
                state.takeOff(param > 0 ? param / 10f : 5f);
            } else if (type == M2MsgProgramCmd.CMD_TYPE_AUTO_RETURN) {
                state.goHome();
            } else if (type == M2MsgProgramCmd.CMD_TYPE_AUTO_LAND) {
                state.land();
            } else if (type == M2MsgProgramCmd.CMD_TYPE_AUTO_HOVER) {
                state.takeOff(state.alt);
            } else if (type == M2MsgProgramCmd.CMD_TYPE_ONE_KEY_FLY) {
                // click-fly: latitude and longitude in 1e-7 degrees, the height in centimetres
                java.nio.ByteBuffer point = java.nio.ByteBuffer.wrap(body, 1, 10).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                state.flyTo(point.getInt() / 1e7, point.getInt() / 1e7, point.getShort() / 100f);
            }
            reply(request, M2AckResult.ACK_CMD_ACCEPTED, type);
        } else if (cmd == CMD_FCU_PARAMS && did == M2MsgCompassAdjust.TXG_MSG_SET_DID) {
            // 1 starts with the horizontal turn, 2 with the vertical one, 0 stops; result 0 accepts
            compassState = body[0] == 1 || body[0] == 2 ? body[0] : 0;
            compassPercent = 0;
            reply(request, M2AckResult.ACK_CMD_ACCEPTED, body[0] & 0x0F);
        } else if (cmd == CMD_FCU_PARAMS && did == M2MsgAccelerationAdjust.TXG_MSG_SET_DID) {
            // IMU calibration: 0 stops, any other command starts it; result 0 accepts
            imuCalibrating = body[0] != 0;
            imuPercent = 0;
            reply(request, M2AckResult.ACK_CMD_ACCEPTED, body[0]);
        } else if (cmd == CMD_FCU_PARAMS && did == M2MsgModuleVersion.TXG_MSG_GET_DID) {
            // result, module id, version type, reserved, major, minor
            reply(request, M2AckResult.ACK_CMD_ACCEPTED, body.length > 0 ? body[0] : 0, 0, 0, 1, 2);
        } else if (cmd == M2CmdType.CMD_TYPE_CONTROL_PARAMS && did == M2MsgAdjustRemoter.TXG_MSG_SET_DID) {
            // stick calibration: 1 starts, 2 ends; result 0 accepts
            synchronized (state) {
                state.rcCalibrating = body[0] == 1;
            }
            reply(request, M2AckResult.ACK_CMD_ACCEPTED);
        } else if (cmd == CMD_AUX_PARAMS && (did & 0x7F) == M2MsgAccessibilityParameter.TXG_MSG_GET_DID) {
            // Auxiliary parameters (1: work height in cm, ...): [type] reads, [type, value] writes;
            // both answer [result, type, value], kept per type as the settings under cmd 16 are.
            String key = "m2.19." + body[0];
            if (did == M2MsgAccessibilityParameter.TXG_MSG_SET_DID) {
                state.params.put(key, body);
            }
            byte[] value = state.params.get(key);
            reply(request, concat(new byte[]{M2AckResult.ACK_CMD_ACCEPTED}, value == null ? new byte[16] : value));
        } else if (cmd == M2CmdType.CMD_TYPE_DATA_BINDING && (did == M2MsgRoutePointGlobalSetting.TXG_MSG_DID
                || did == M2MsgRoutePointBinding.TXG_MSG_DID)) {
            // Route binding: the global setting starts a route, then one point a frame [index, id,
            // lat, lon (1e-7 degrees), height (dm), ...]; both are answered with the result and
            // the frame.
            ByteBuffer point = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
            synchronized (state) {
                if (did == M2MsgRoutePointGlobalSetting.TXG_MSG_DID) {
                    state.waypoints.clear();
                } else {
                    point.position(2);
                    state.waypoints.add(new double[]{point.getInt() / 1e7, point.getInt() / 1e7, point.getShort() / 10.0});
                }
            }
            reply(request, concat(new byte[]{M2AckResult.ACK_CMD_ACCEPTED}, body));
        } else if (cmd == CMD_FIRMWARE) {
            firmware(request, did, body);
        } else if (cmd == CMD_PARAMS || cmd == CMD_FCU_PARAMS) {
            // Parameters: did N reads, did N + 128 writes; both answer the result and the value.
            // The settings under cmd 16 (sensitivity, motor idle speed, ...) are kept the same way.
            String key = "m2." + (cmd == CMD_PARAMS ? "" : cmd + ".") + (did & 0x7F);
            if ((did & 0x80) != 0) {
                state.params.put(key, body);
            }
            byte[] value = state.params.get(key);
            reply(request, concat(new byte[]{M2AckResult.ACK_CMD_ACCEPTED}, value == null ? new byte[16] : value));
        } else {
            reply(request, concat(new byte[]{M2AckResult.ACK_CMD_ACCEPTED}, body));
        }
    }

    /**
     * Firmware update: prepare [control, module], attribute [main, sub, size (int), crc low, crc
     * high, module], chunks [index (int), bytes] in order, done; a complete image whose CRC matches
     * is kept as the module's flashed firmware. Done answers [result, module, bytes received].
     */
    private void firmware(M2LinkPacket request, int did, byte[] body) {
        synchronized (state) {
            if (did == M2MsgFirmwarePrepare.TXG_MSG_SET_DID) {
                firmwareModule = body[1] & 0xFF;
                image.reset();
                state.firmwareReceived = 0;
                state.firmwareDone = false;
                reply(request, M2AckResult.ACK_CMD_ACCEPTED);
            } else if (did == M2MsgSetFirmwareAttribute.TXG_MSG_SET_DID) {
                state.firmwareSize = ByteBuffer.wrap(body, 2, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                firmwareCrc = (body[6] & 0xFF) | (body[7] & 0xFF) << 8;
                firmwareModule = body[8] & 0xFF;
                reply(request, M2AckResult.ACK_CMD_ACCEPTED);
            } else if (did == M2MsgUpdateFirmware.TXG_MSG_SET_DID) {
                image.write(body, 4, body.length - 4);
                state.firmwareReceived = image.size();
                reply(request, concat(new byte[]{M2AckResult.ACK_CMD_ACCEPTED}, Arrays.copyOf(body, 4)));
            } else if (did == M2MsgFirmwareUpdateDone.TXG_MSG_SET_DID) {
                CRC crc = new CRC();
                for (byte b : image.toByteArray()) {
                    crc.update_checksum(b);
                }
                state.firmwareDone = image.size() == state.firmwareSize
                        && ((crc.getMSB() << 8) | crc.getLSB()) == firmwareCrc;
                if (state.firmwareDone) {
                    state.flashed.put(firmwareModule, image.toByteArray());
                }
                byte[] done = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN)
                        .put((byte) (state.firmwareDone ? 0 : 1)).put((byte) firmwareModule).putInt(image.size()).array();
                reply(request, done);
            }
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
        M2LinkPacket packet;
        boolean imu = imuCalibrating;
        synchronized (s) {
            packet = new M2LinkPacket(4 + 14 + 14 + 9 + 8 + 8 + 28 + 10 + (compassState != 0 ? 7 : 0) + (imu ? 6 : 0));
            packet.setCmd(M2BaseTelemetryMsg.T2_TELEMETRY_CMD_TYPE);
            packet.setDid(1);
            packet.setSeqNo(telemetrySeq++ & 0xFFFF);
            packet.getData().putUnsignedInt(s.ticks * 200000L);
            // the gyro's raw angular velocity (millionths): each one opens a flight-record row
            block(packet, M2MsgOriginalAngularVelocity.T2_MSG_DID, 12);
            packet.getData().putInt(0);
            packet.getData().putInt(0);
            packet.getData().putInt(0);
            block(packet, DID_GROUND_LAT_LON_ALT, 12);
            packet.getData().putInt((int) Math.round(s.lat * 1e7));
            packet.getData().putInt((int) Math.round(s.lon * 1e7));
            packet.getData().putInt((int) (s.alt * 1000));
            block(packet, DID_FLIGHT_STATUS, 7);
            // flightState: mode in the low nibble, bit 5 set while unlocked.
            packet.getData().putUnsignedShort(s.mode | (s.armed ? 0x20 : 0));
            packet.getData().putShort((short) 0);
            packet.getData().putByte((byte) (s.sprayOn ? 1 : 0));
            packet.getData().putByte((byte) 0);
            packet.getData().putByte((byte) 0);
            block(packet, M2MsgEulerAngle.T2_MSG_DID, 6);
            packet.getData().putShort((short) 0);
            packet.getData().putShort((short) 0);
            packet.getData().putUnsignedShort((int) (s.yaw * 100));
            block(packet, M2MsgPMU.T2_MSG_DID, 6);
            packet.getData().putUnsignedShort(s.batteryMilliVolt / 10);
            packet.getData().putUnsignedShort(1200);
            packet.getData().putShort((short) 3500);
            // the GPS receiver: position, speed, satellites in view, accuracy, 3D fix
            block(packet, M2MsgOriginalGpsData.T2_MSG_DID, 26);
            packet.getData().putInt((int) Math.round(s.lat * 1e7));
            packet.getData().putInt((int) Math.round(s.lon * 1e7));
            packet.getData().putInt((int) (s.alt * 1000));
            packet.getData().putShort((short) 0);
            packet.getData().putShort((short) 0);
            packet.getData().putShort((short) 0);
            packet.getData().putByte((byte) s.satellites);
            packet.getData().putUnsignedShort(800);
            packet.getData().putUnsignedShort(1200);
            packet.getData().putUnsignedShort(10);
            packet.getData().putByte((byte) 3);
            // the remote controller's channels as received: sticks, then mode and aux1..aux3
            block(packet, M2MsgRemoteControlInput.T2_MSG_DID, 8);
            for (int value : s.rcInputs) {
                packet.getData().putByte((byte) value);
            }
            if (compassState != 0) {
                compassStep(packet);
            }
            if (imu) {
                imuStep(packet);
            }
        }
        send(packet);
    }

    /** Reports the calibration as the aircraft is turned: a quarter a tick, one turn after the other. */
    private void compassStep(M2LinkPacket packet) {
        block(packet, M2MsgCompassAdjustStatus.T2_MSG_DID, 5);
        packet.getData().putByte((byte) 0);
        packet.getData().putByte((byte) compassState);
        packet.getData().putByte((byte) compassPercent);
        packet.getData().putByte((byte) (compassState == 3 ? 1 : 0));
        packet.getData().putByte((byte) 0);
        if (compassState == 3) {
            compassState = 0;
        } else if ((compassPercent += 25) > 100) {
            compassState++;
            compassPercent = 0;
        }
    }

    /**
     * Reports the IMU calibration a quarter a tick: state 1 while it runs, 2 at 100 % when it is
     * done (the app reads the flight controller's 2 and 3 one up, as success and failure).
     */
    private void imuStep(M2LinkPacket packet) {
        block(packet, M2MsgIMUAdjustStatus.T2_MSG_DID, 4);
        packet.getData().putByte((byte) 0);
        packet.getData().putByte((byte) 0);
        packet.getData().putByte((byte) imuPercent);
        packet.getData().putByte((byte) (imuPercent < 100 ? 1 : 2));
        if (imuPercent >= 100) {
            imuCalibrating = false;
        } else {
            imuPercent += 25;
        }
    }

    private static void block(M2LinkPacket packet, int did, int length) {
        packet.getData().putByte((byte) did);
        packet.getData().putByte((byte) length);
    }

    private void reply(M2LinkPacket request, int... payload) {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) {
            bytes[i] = (byte) payload[i];
        }
        reply(request, bytes);
    }

    private void reply(M2LinkPacket request, byte[] payload) {
        M2LinkPacket packet = new M2LinkPacket(payload.length);
        packet.setCmd(request.getCmd());
        packet.setDid(request.getDid());
        packet.setSeqNo(request.getSeqNo());
        packet.setAck(M2LinkPacket.MESSAGE_TYPE_ACK);
        packet.getData().putByteArr(payload);
        send(packet);
    }

    private void send(M2LinkPacket packet) {
        packet.getData().fillPayload();
        link.send(packet.encodePacket());
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }
}
