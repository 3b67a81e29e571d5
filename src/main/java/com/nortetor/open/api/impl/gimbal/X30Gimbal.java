package com.nortetor.open.api.impl.gimbal;

import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.GimbalDelegate;
import com.nortetor.open.api.base.IGimbal;
import com.nortetor.x30.setting.CameraSetting;

public class X30Gimbal implements GimbalDelegate {
    @Override
    public void startCalibration(ApiCallback callback) {
        // The callback is not passed on; only the camera setting is called.
        CameraSetting.GetInstance().ptzOneKeyAdjust();
    }

    @Override
    public void oneKeyDownwards(ApiCallback callback) {
        CameraSetting.GetInstance().ptzOneKeyDown();
    }

    @Override
    public void oneKeyCenter(ApiCallback callback) {
        CameraSetting.GetInstance().ptzOneKeyCenter();
    }

    @Override
    public void followNose(ApiCallback callback) {
        CameraSetting.GetInstance().ptzFollowNose();
    }

    @Override
    public void rotate(IGimbal.GimbalRotate rotate, ApiCallback callback) {
        // Angles and speeds are cast to int, which truncates toward zero: 12.7 becomes 12 and
        // -12.7 becomes -12.
        if (rotate.getMode() == IGimbal.RotationMode.ABSOLUTE_ANGLE) {
            // Pitch and yaw go out as two separate commands, pitch first.
            CameraSetting.GetInstance().ptzSetPitchAngle((int) rotate.getPitch());
            CameraSetting.GetInstance().ptzSetYawAngle((int) rotate.getYaw());
        } else if (rotate.getMode() == IGimbal.RotationMode.SPEED) {
            // Speed mode passes yaw before pitch, the reverse of the absolute-angle order. Any
            // other mode sends nothing.
            CameraSetting.GetInstance().ptz((int) rotate.getYaw(), (int) rotate.getPitch());
        }
    }
}
