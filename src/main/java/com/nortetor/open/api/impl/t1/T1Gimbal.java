/*
 * Routes each gimbal command to a GimbalDelegate when one was supplied, and otherwise checks the
 * connection and sends the matching T1 control command.
 */
package com.nortetor.open.api.impl.t1;

import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.GimbalDelegate;
import com.nortetor.open.api.base.IGimbal;

public class T1Gimbal extends IGimbal {

    T1Connection t1Connection;
    /**
     * Optional; when null, every command goes over the T1 link instead. The delegate path skips
     * checkConnection, so the delegate receives the callback directly.
     */
    GimbalDelegate gimbalDelegate;

    public T1Gimbal(AircraftConnection connection, GimbalDelegate gimbalDelegate) {
        super(connection);
        this.t1Connection = (T1Connection)connection;
        this.gimbalDelegate = gimbalDelegate;
    }

    @Override
    public void startCalibration(ApiCallback callback) {
        if(gimbalDelegate != null){
            gimbalDelegate.startCalibration(callback);
        }
        else{
            if(!checkConnection(callback))
                return;
            t1Connection.getControlApi().ptzOneKeyAdjust(callback);
        }
    }

    @Override
    public void oneKeyDownwards(ApiCallback callback) {
        if(gimbalDelegate != null){
            gimbalDelegate.oneKeyDownwards(callback);
        }
        else{
            if(!checkConnection(callback))
                return;
            t1Connection.getControlApi().ptzOneKeyDown(callback);
        }
    }

    @Override
    public void oneKeyCenter(ApiCallback callback) {
        if(gimbalDelegate != null){
            gimbalDelegate.oneKeyCenter(callback);
        }
        else{
            if(!checkConnection(callback))
                return;
            t1Connection.getControlApi().ptzOneKeyCenter(callback);
        }
    }

    @Override
    public void followNose(ApiCallback callback) {
        if(gimbalDelegate != null){
            gimbalDelegate.followNose(callback);
        }
        else{
            if(!checkConnection(callback))
                return;
            t1Connection.getControlApi().ptzFollowNose(callback);
        }
    }

    /**
     * If the mode is neither absolute angle nor speed, nothing is sent and the callback is never
     * called.
     */
    @Override
    public void rotate(GimbalRotate rotate, ApiCallback callback) {
        if(gimbalDelegate != null){
            gimbalDelegate.rotate(rotate, callback);
        }
        else{
            if(!checkConnection(callback))
                return;
            // Angles are truncated to int, so -12.7 becomes -12. Pitch and yaw go out as two
            // separate commands, and the caller's callback goes with the second (yaw) command.
            if(rotate.getMode() == RotationMode.ABSOLUTE_ANGLE){
                t1Connection.getControlApi().ptzSetPitchAngle((int)rotate.getPitch(), null);
                t1Connection.getControlApi().ptzSetYawAngle((int)rotate.getYaw(), callback);
            }
            else if(rotate.getMode() == RotationMode.SPEED){
                // Speed mode sends a single command with yaw first and pitch second, both
                // truncated to int the same way as the angles.
                t1Connection.getControlApi().ptzControl((int)rotate.getYaw(), (int)rotate.getPitch(), callback);
            }
        }
    }
}
