/*
 * Abstract layout that only stores a close listener and leaves it to subclasses to decide when to
 * invoke it.
 */
package com.nortetor.commonservice.assistant;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 *  调试，封装该 View
 */
public abstract class TuningView extends LinearLayout {

    /**
     * Stays null until setOnCloseListener runs, and null may also be passed in.
     */
    protected OnClickListener mOnCloseListener;

    public TuningView(Context context) {
        super(context);
    }

    public TuningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TuningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCloseListener(OnClickListener mOnCloseListener) {
        this.mOnCloseListener = mOnCloseListener;
    }

}
