/*
 * Holds an obstacle flag and a progress int, false and 0 until their setters run; no range is
 * checked on progress.
 */
package com.nortetor.agservice.gcs.app.event;

/**
 * 描述：进度条设置
 */

public class SettingProgressEvent {
    boolean isObstacle;
    int progress;

    public boolean isObstacle() {
        return isObstacle;
    }

    public void setObstacle(boolean obstacle) {
        isObstacle = obstacle;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
