package com.nortetor.open.api.base;

/**
 * A gimbal is itself a GimbalDelegate, like ICamera is a CameraDelegate.
 */
public abstract class IGimbal extends BaseApi implements GimbalDelegate {

    public enum RotationMode {
        ABSOLUTE_ANGLE, // 绝对角度
        SPEED           // 速度
    }

    /**
     * One rotation: pitch and yaw are angles in ABSOLUTE_ANGLE mode, speeds in SPEED mode.
     */
    public static class GimbalRotate {
        private RotationMode mode;
        private float pitch;
        private float yaw;

        public GimbalRotate(RotationMode mode, float pitch, float yaw) {
            this.mode = mode;
            this.pitch = pitch;
            this.yaw = yaw;
        }

        public RotationMode getMode() {
            return mode;
        }

        public float getPitch() {
            return pitch;
        }

        public float getYaw() {
            return yaw;
        }
    }

    public IGimbal(AircraftConnection connection) {
        super(connection);
    }
}
