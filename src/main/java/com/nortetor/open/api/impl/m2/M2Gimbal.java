/*
 * Routes M2 gimbal commands. When a GimbalDelegate was supplied, each command goes to the delegate
 * and the connection is not checked. Otherwise checkConnection must pass before the matching PTZ
 * command goes to the connection's control API.
 */
package com.nortetor.open.api.impl.m2;

import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.GimbalDelegate;
import com.nortetor.open.api.base.IGimbal;

public class M2Gimbal extends IGimbal {

    M2Connection m2Connection;
    /**
     * May be null. A non-null delegate takes over every command, so no M2 control-API call is
     * made.
     */
    GimbalDelegate gimbalDelegate;

    public M2Gimbal(AircraftConnection connection, GimbalDelegate gimbalDelegate) {
        super(connection);
        this.m2Connection = (M2Connection) connection;
        this.gimbalDelegate = gimbalDelegate;
    }

    @Override
    public void startCalibration(ApiCallback callback) {
        // The delegate is tried first; the return keeps the command from also going over the M2
        // link.
        if (gimbalDelegate != null) {
            gimbalDelegate.startCalibration(callback);
            return;
        }

        // The control API is called only when checkConnection returns true; otherwise the command
        // is not sent.
        if (checkConnection(callback)) {
            m2Connection.getControlApi().ptzOneKeyAdjust(callback);
        }
    }

    @Override
    public void oneKeyDownwards(ApiCallback callback) {
        if (gimbalDelegate != null) {
            gimbalDelegate.oneKeyDownwards(callback);
            return;
        }

        if (checkConnection(callback)) {
            m2Connection.getControlApi().ptzOneKeyDown(callback);
        }
    }

    @Override
    public void oneKeyCenter(ApiCallback callback) {
        if (gimbalDelegate != null) {
            gimbalDelegate.oneKeyCenter(callback);
            return;
        }

        if (checkConnection(callback)) {
            m2Connection.getControlApi().ptzOneKeyCenter(callback);
        }
    }

    @Override
    public void followNose(ApiCallback callback) {
        if (gimbalDelegate != null) {
            gimbalDelegate.followNose(callback);
            return;
        }

        if (checkConnection(callback)) {
            m2Connection.getControlApi().ptzFollowNose(callback);
        }
    }

    @Override
    public void rotate(GimbalRotate gimbalRotate, ApiCallback callback) {
        if (gimbalDelegate != null) {
            gimbalDelegate.rotate(gimbalRotate, callback);
            return;
        }

        if (checkConnection(callback)) {
            // Angles are cast to int, which drops the fraction (pitch -30.7 becomes -30). Absolute
            // mode sends pitch and yaw as two separate commands, and the callback goes with the
            // second (yaw) one. A mode other than the two handled sends nothing.
            if (gimbalRotate.getMode() == RotationMode.ABSOLUTE_ANGLE) {
                // The pitch command carries no callback, so the caller hears only about the yaw
                // command.
                m2Connection.getControlApi().ptzSetPitchAngle((int) gimbalRotate.getPitch(), null);
                m2Connection.getControlApi().ptzSetYawAngle((int) gimbalRotate.getYaw(), callback);
            } else if (gimbalRotate.getMode() == RotationMode.SPEED) {
                // ptzControl receives yaw first and then pitch, the reverse of the getter order
                // used in absolute mode.
                m2Connection.getControlApi().ptzControl((int) gimbalRotate.getYaw(), (int) gimbalRotate.getPitch(), callback);
            }
        }
    }
}
