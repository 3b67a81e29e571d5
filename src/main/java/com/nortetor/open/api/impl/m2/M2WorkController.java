/*
 * Adapts the generic work-parameter API to the M2 link, wiring only the horizontal speed, work
 * height and vertical fly speed operations to real messages. Each wired operation builds a
 * protocol message and checks the link with checkConnection. It sends through m2Connection with a
 * Packetlistener, and the reply is unpacked back into that same message object. The outcome goes
 * to the callback through the inherited checkM2ResultCode, checkDefaultFailResult or checkTimeOut
 * helpers. Most other operations answer at once through checkCmdUnsupport without sending
 * anything.
 */
package com.nortetor.open.api.impl.m2;

import com.nortetor.message.M2LinkPacket;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.IWorkController;
import com.nortetor.open.api.model.TXGSpreadMode;
import com.nortetor.open.api.type.VerticalFlySpeed;
import com.nortetor.open.connection.callback.Packetlistener;
import com.nortetor.protocol.m2.infoparams.M2MsgAccessibilityParameter;
import com.nortetor.protocol.m2.infoparams.M2MsgMaxSpeedH;
import com.nortetor.protocol.m2.infoparams.M2MsgVerticalFlySpeed;
import com.nortetor.protocol.m2.type.M2AckResult;

public class M2WorkController extends IWorkController {

    /**
     * Refers to the same object given to the superclass, kept as M2Connection so its sendMessage
     * can be called directly.
     */
    private M2Connection m2Connection;

    public M2WorkController(AircraftConnection connection) {
        super(connection);
        // The cast throws ClassCastException if any other AircraftConnection subtype is passed, so
        // this controller can only be built over an M2 link.
        m2Connection = (M2Connection) connection;
    }

    @Override
    public void setWorkSpeed(float speed, final ApiCallback callback) {
        // Accepts 100 to 1000 inclusive. For example, 50 or 1001 is rejected, while 100 and 1000
        // pass. The range check runs before checkConnection, so an out-of-range value yields -3
        // even while disconnected, and nothing is sent.
        if (100 > speed || 1000 < speed) {
            checkM2ResultCode(-3, null, callback);
            return;
        }
        // Setters build M2MsgMaxSpeedH with false and then set a value, while the getters build it
        // with true and set nothing.
        final M2MsgMaxSpeedH msgMaxSpeedH = new M2MsgMaxSpeedH(false);
        msgMaxSpeedH.setMaxSpeedH(speed);
        if (checkConnection(callback)) {
            m2Connection.sendMessage(msgMaxSpeedH, new Packetlistener() {
                @Override
                public void onSuccess(Object object) {
                    M2LinkPacket packet = (M2LinkPacket) object;
                    // Unpacking into the sent message fills its result code from the reply, so the
                    // listener needs the final msgMaxSpeedH reference rather than a new instance.
                    msgMaxSpeedH.unpack(packet);
                    // The device result code is forwarded as is, whether accepted or not, so a
                    // rejection reaches the caller with its own code rather than the default
                    // failure.
                    checkM2ResultCode(msgMaxSpeedH.getResultCode(), null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    // Runs the listener's base handling first, then maps the failure code through
                    // the same path as a device result.
                    super.onFaild(code);
                    checkM2ResultCode(code, null, callback);
                }
            });
        }
    }

    @Override
    public void getWorkSpeed(final ApiCallback<Float> callback) {
        final M2MsgMaxSpeedH msgMaxSpeedH = new M2MsgMaxSpeedH(true);
        if (checkConnection(callback)) {
            m2Connection.sendMessage(msgMaxSpeedH, new Packetlistener() {
                @Override
                public void onSuccess(Object object) {
                    M2LinkPacket packet = (M2LinkPacket) object;
                    msgMaxSpeedH.unpack(packet);
                    // A value is delivered only when the reply is ACK_CMD_ACCEPTED. Any other code
                    // becomes the generic default failure, so the caller does not see the device's
                    // own rejection code here.
                    if (msgMaxSpeedH.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(msgMaxSpeedH.getResultCode(), msgMaxSpeedH.getMaxSpeedH(), callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    super.onFaild(code);
                    checkM2ResultCode(code, null, callback);
                }
            });
        }
    }

    @Override
    public void setWorkSpraySpeed(int speed, ApiCallback callback) {
        // Replies with the unsupported result straight away; no message is built and the
        // connection is not checked.
        checkCmdUnsupport(callback);
    }

    @Override
    public void setMaxAndMinSpraySpeed(int maxSpeed, int minSpeed, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setAllatomize(int value, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }


    @Override
    public void setParticle(int particle, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setAtomizeSpeed(int speed, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setWorkWidth(float width, ApiCallback callback) {

    }

    @Override
    public void getWorkSpraySpeed(ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getAtomizePower(ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getParticle(ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setBreakPointAction(int action, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getBreakPointAction(ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setSpeedHLimit(float limit, float speed, ApiCallback callback) {
        // Accepts 0 to 300 inclusive, so 300 is sent while 301 or -1 returns -3 before any
        // connection check. Only speed goes into the message.
        if (0 > speed || 300 < speed) {
            checkM2ResultCode(-3, null, callback);
            return;
        }
        // Writes the same M2MsgMaxSpeedH message as setWorkSpeed, so this setter and setWorkSpeed
        // change one shared value. getSpeedHLimit and getWorkSpeed both read it back.
        final M2MsgMaxSpeedH msgMaxSpeedH = new M2MsgMaxSpeedH(false);
        msgMaxSpeedH.setMaxSpeedH(speed);
        if (checkConnection(callback)) {
            m2Connection.sendMessage(msgMaxSpeedH, new Packetlistener() {
                @Override
                public void onSuccess(Object object) {
                    M2LinkPacket packet = (M2LinkPacket) object;
                    msgMaxSpeedH.unpack(packet);
                    checkM2ResultCode(msgMaxSpeedH.getResultCode(), null, callback);
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    super.onFaild(code);
                    checkM2ResultCode(code, null, callback);
                }
            });
        }
    }

    @Override
    public void getSpeedHLimit(final ApiCallback<Float> callback) {
        final M2MsgMaxSpeedH msgMaxSpeedH = new M2MsgMaxSpeedH(true);
        if (checkConnection(callback)) {
            m2Connection.sendMessage(msgMaxSpeedH, new Packetlistener() {
                @Override
                public void onSuccess(Object object) {
                    M2LinkPacket packet = (M2LinkPacket) object;
                    msgMaxSpeedH.unpack(packet);
                    if (msgMaxSpeedH.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        checkM2ResultCode(msgMaxSpeedH.getResultCode(), msgMaxSpeedH.getMaxSpeedH(), callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    // Unlike the work-speed listeners, this one forwards the failure code without
                    // calling super.onFaild first.
                    checkM2ResultCode(code, null, callback);
                }
            });
        }
    }

    @Override
    public void setWorkHeight(float height, ApiCallback callback) {
        // The conversion sits inside the connection check, so a disconnected call returns through
        // checkConnection without scaling the argument.
        if (checkConnection(callback)) {
            // the aircraft expects the height in centimetres
            height = height * 100;
            // The cast to int truncates toward zero after scaling. For example, 2.555 m becomes
            // 255.5 and is sent as 255, so precision below one centimetre is lost. The first
            // argument 1 matches the one getWorkHeight queries, so both address the same
            // parameter.
            final M2MsgAccessibilityParameter msg = new M2MsgAccessibilityParameter(1, (int) height);
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object object) {
                    M2LinkPacket packet = (M2LinkPacket) object;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        // Passes the ACK constant rather than the reply's code, which is equal
                        // here because of the enclosing check.
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    super.onFaild(code);
                    checkM2ResultCode(code, null, callback);
                }
            });
        }
    }

    @Override
    public void getWorkHeight(final ApiCallback<Float> callback) {
        if (checkConnection(callback)) {
            // The one-argument constructor carries no value and only names parameter 1 for
            // reading.
            final M2MsgAccessibilityParameter msg = new M2MsgAccessibilityParameter(1);
            m2Connection.sendMessage(msg, new Packetlistener() {
                @Override
                public void onSuccess(Object object) {
                    M2LinkPacket packet = (M2LinkPacket) object;
                    msg.unpack(packet);
                    if (msg.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        // Reverses the setter's scaling. A stored 255 is returned as 255 / 100f =
                        // 2.55, so a height written as 2.555 reads back as 2.55.
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, msg.getValue() / (float) 100, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    super.onFaild(code);
                    checkM2ResultCode(code, null, callback);
                }
            });
        }
    }

    @Override
    public void setTakeoffHeight(float height, ApiCallback callback) {
        // Takeoff height, height type, area, dosage, spray width, turn type, pump and breakpoint
        // operations below all use this same immediate unsupported reply.
        checkCmdUnsupport(callback);
    }

    @Override
    public void getTakeoffHeight(ApiCallback<Float> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setHeightType(int type, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getHeightType(ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void clearWorkArea(ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setMuDosage(int dosage, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getMuDosage(ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setSprayWidth(float width, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setSprayWidth(float width, int type, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getWorkSprayWidth(ApiCallback<Float> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setTurnType(int type, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getTurnType(ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void setPumpPower(int pumpIndex, int power, ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getPumpPower(int pumpIndex, ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void queryPesticideBreakPoint(ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void cleanPesticideBreakPoint(ApiCallback callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public void getVerticalFlySpeed(final ApiCallback<VerticalFlySpeed> callback) {
        if (checkConnection(callback)) {
            // The no-argument constructor forms a query; the argument constructor used by the
            // setter carries climb and descent values.
            final M2MsgVerticalFlySpeed speed = new M2MsgVerticalFlySpeed();
            m2Connection.sendMessage(speed, new Packetlistener() {
                @Override
                public void onSuccess(Object object) {
                    M2LinkPacket packet = (M2LinkPacket) object;
                    speed.unpack(packet);
                    if (speed.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        // Copies only the two speed fields from the reply into a new
                        // VerticalFlySpeed handed to the callback, and only on an accepted reply.
                        VerticalFlySpeed flySpeed = new VerticalFlySpeed();
                        flySpeed.climbSpeed = speed.getClimbSpeed();
                        flySpeed.decentSpeed = speed.getDecentSpeed();
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, flySpeed, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    checkM2ResultCode(code, null, callback);
                }
            });
        }
    }

    @Override
    public boolean setVerticalFlySpeed(VerticalFlySpeed flySpeed, final ApiCallback<VerticalFlySpeed> callback) {
        // A null argument returns false without invoking the callback, so the caller must check
        // the return value to learn of this case.
        if (flySpeed == null) {
            return false;
        }
        // Reads both fields before the connection check and passes them unvalidated; no range is
        // enforced here, unlike the horizontal speed setters.
        float climbSpeed = flySpeed.climbSpeed;
        float decentSpeed = flySpeed.decentSpeed;
        if (checkConnection(callback)) {
            final M2MsgVerticalFlySpeed speed = new M2MsgVerticalFlySpeed(climbSpeed, decentSpeed);
            m2Connection.sendMessage(speed, new Packetlistener() {
                @Override
                public void onSuccess(Object object) {
                    M2LinkPacket packet = (M2LinkPacket) object;
                    speed.unpack(packet);
                    if (speed.getResultCode() == M2AckResult.ACK_CMD_ACCEPTED) {
                        // On acceptance the callback receives null data, not the speeds that were
                        // sent.
                        checkM2ResultCode(M2AckResult.ACK_CMD_ACCEPTED, null, callback);
                    } else {
                        checkDefaultFailResult(callback);
                    }
                }

                @Override
                public void onTimeout() {
                    checkTimeOut(callback);
                }

                @Override
                public void onFaild(int code) {
                    checkM2ResultCode(code, null, callback);
                }
            });
        }
        // Returned whenever flySpeed is non-null, including when checkConnection failed and
        // nothing was sent. So true only means the argument was present, while success or failure
        // arrives through the callback.
        return true;
    }

    @Override
    public void getJetVelocity(int index, final ApiCallback<Integer> callback) {
        checkCmdUnsupport(callback);
    }

    @Override
    public boolean setJetVelocity(int index, int velocity, final ApiCallback callback) {
        // The callback gets the unsupported reply and the false return reports the same outcome
        // synchronously.
        checkCmdUnsupport(callback);
        return false;
    }

    @Override
    public void setAutoObSwitch(boolean enable, final ApiCallback callback) {
        // The obstacle-switch toggle gets the same immediate unsupported reply, without reading
        // enable.
        checkCmdUnsupport(callback);
    }

    @Override
    public void getSprayerWidth(final ApiCallback<Float> callback) {

    }

    @Override
    public void getSpreadMode(final ApiCallback<TXGSpreadMode> callback) {

    }

    @Override
    public void getSpreaderParam(int index, final ApiCallback<Integer> callback) {

    }

    @Override
    public void getSpreaderWidth(final ApiCallback<Float> callback) {

    }

    @Override
    public void setSpreadMode(TXGSpreadMode mode, final ApiCallback callback) {

    }

    @Override
    public void setSpreaderParam(int index, int value, final ApiCallback callback) {

    }

    /**
     * Returns a constant false, whatever the aircraft's state.
     */
    private boolean hasFallGround() {
        return false;
    }
}
