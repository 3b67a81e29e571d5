// Stand-in for IndicatorSeekBar 2.x (com.warkiz.widget), not served by Maven Central: what one progress change
// reports to OnSeekChangeListener.onSeeking.
package com.warkiz.widget;

public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
