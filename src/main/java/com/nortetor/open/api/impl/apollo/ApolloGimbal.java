/*
 * Routes gimbal commands for one aircraft either to an optional GimbalDelegate or, when none is
 * given, to the Apollo control API reached through the connection. Every command method follows
 * the same order: a present delegate takes the call; otherwise the command is sent only when
 * checkConnection accepts the callback. The delegate and connection are fixed at construction and
 * shared by all commands.
 */
package com.nortetor.open.api.impl.apollo;

import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.GimbalDelegate;
import com.nortetor.open.api.base.IGimbal;

public class ApolloGimbal extends IGimbal {

    ApolloConnection apolloConnection;

    GimbalDelegate gimbalDelegate;

    public  ApolloGimbal(AircraftConnection connection, GimbalDelegate gimbalDelegate){
        super(connection);
        // The cast throws ClassCastException unless the connection is an ApolloConnection, even
        // when a delegate will handle every command.
        this.apolloConnection = (ApolloConnection) connection;
        this.gimbalDelegate = gimbalDelegate;
    }


    @Override
    public void startCalibration(ApiCallback callback) {
        if(gimbalDelegate != null){
            gimbalDelegate.startCalibration(callback);
        }
        else if(checkConnection(callback)){
            apolloConnection.getControlApi().ptzOneKeyAdjust(callback);
        }
    }

    @Override
    public void oneKeyDownwards(ApiCallback callback) {
        if(gimbalDelegate != null){
            gimbalDelegate.oneKeyDownwards(callback);
        }
        else if(checkConnection(callback)){
            apolloConnection.getControlApi().ptzOneKeyDown(callback);
        }
    }

    @Override
    public void oneKeyCenter(ApiCallback callback) {
        if(gimbalDelegate != null){
            gimbalDelegate.oneKeyCenter(callback);
        }
        else if(checkConnection(callback)){
            apolloConnection.getControlApi().ptzOneKeyCenter(callback);
        }
    }

    @Override
    public void followNose(ApiCallback callback) {
        if(gimbalDelegate != null){
            gimbalDelegate.followNose(callback);
        }
        else if(checkConnection(callback)){
            apolloConnection.getControlApi().ptzFollowNose(callback);
        }
    }


    @Override
    public void rotate(GimbalRotate rotate, final ApiCallback callback) {
        if(gimbalDelegate != null){
            gimbalDelegate.rotate(rotate, callback);
        }
        else if(checkConnection(callback)){
            // Only absolute-angle and speed modes send anything; any other mode issues no command
            // here.
            if(rotate.getMode() == RotationMode.ABSOLUTE_ANGLE){
                // Pitch goes first with no callback, so the caller's callback reports only the yaw
                // call; the int cast truncates, e.g. 12.9 becomes 12.
                apolloConnection.getControlApi().ptzSetPitchAngle((int)rotate.getPitch(), null);
                apolloConnection.getControlApi().ptzSetYawAngle((int)rotate.getYaw(), callback);
            }
            else if(rotate.getMode() == RotationMode.SPEED){
                // Yaw is passed before pitch in this call's argument order.
                apolloConnection.getControlApi().ptzControl((int)rotate.getYaw(), (int)rotate.getPitch(), callback);
            }
        }
    }
}
