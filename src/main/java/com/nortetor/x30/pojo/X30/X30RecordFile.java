/*
 * A recorded video file entry that adds a duration to X30File and formats a count of seconds as
 * two-digit, colon-separated text.
 */
package com.nortetor.x30.pojo.X30;

public class X30RecordFile extends X30File {
    private long duration = 0l;

    public void setDuration(long val) {
        duration = val;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Under 60 seconds gives 00:00:ss and under an hour gives 00:mm:ss, e.g. 125 gives 00:02:05.
     */
    public String formatSeconds(long lt) {
        String timeStr  = null;
        if (lt >= 60) {
            long second = lt % 60l;
            long min = lt / 60l;
            if (min >= 60) {
                long hour = min % 60;
                min = min / 60;
                timeStr = String.format("%02d:%02d:%02d", min, hour, second);
            } else {
                timeStr = String.format("%02d:%02d:%02d", 0, min, second);
            }
        } else {
            timeStr = String.format("%02d:%02d:%02d", 0, 0, lt);
        }

        return  timeStr;
    }
}
