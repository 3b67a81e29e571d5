package com.nortetor.open.api.impl.gimbal;

import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseApi;
import com.nortetor.open.api.base.GimbalDelegate;
import com.nortetor.open.api.base.IGimbal;
import com.nortetor.x30.setting.CameraSetting;

public class X30Gimbal extends BaseApi implements GimbalDelegate {
    /**
     * The transmitter does not answer these commands, so success means the command was handed to
     * the transmitter link, and failure that there was no link to send it on.
     */
    private void answerSent(boolean sent, ApiCallback callback) {
        if (sent) {
            checkDefaultSuccessResult(null, callback);
        } else {
            checkDefaultFailResult(callback);
        }
    }

    @Override
    public void startCalibration(ApiCallback callback) {
        answerSent(CameraSetting.GetInstance().ptzOneKeyAdjust(), callback);
    }

    @Override
    public void oneKeyDownwards(ApiCallback callback) {
        answerSent(CameraSetting.GetInstance().ptzOneKeyDown(), callback);
    }

    @Override
    public void oneKeyCenter(ApiCallback callback) {
        answerSent(CameraSetting.GetInstance().ptzOneKeyCenter(), callback);
    }

    @Override
    public void followNose(ApiCallback callback) {
        answerSent(CameraSetting.GetInstance().ptzFollowNose(), callback);
    }

    @Override
    public void rotate(IGimbal.GimbalRotate rotate, ApiCallback callback) {
        // Angles and speeds are cast to int, which truncates toward zero: 12.7 becomes 12 and
        // -12.7 becomes -12.
        if (rotate.getMode() == IGimbal.RotationMode.ABSOLUTE_ANGLE) {
            // Pitch and yaw go out as two separate commands, pitch first.
            answerSent(CameraSetting.GetInstance().ptzSetPitchAngle((int) rotate.getPitch())
                    && CameraSetting.GetInstance().ptzSetYawAngle((int) rotate.getYaw()), callback);
        } else if (rotate.getMode() == IGimbal.RotationMode.SPEED) {
            // Speed mode passes yaw before pitch, the reverse of the absolute-angle order.
            answerSent(CameraSetting.GetInstance().ptz((int) rotate.getYaw(), (int) rotate.getPitch()), callback);
        } else {
            // Both modes are handled above, so only a null mode gets here; it sends nothing.
            checkParamsError(callback);
        }
    }
}
