/*
 * Pull-to-refresh frame from the PtrFrameLayout library whose only change is how touch events are
 * dispatched.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MPtrFrameLayout extends PtrFrameLayout {
    public MPtrFrameLayout(Context context) {
        super(context);
    }

    public MPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the library's own dispatch consumes the event, the event is also handed to
        // dispatchTouchEventSupper and reported as consumed; otherwise it is dispatched through
        // the library again and that result is returned.
        if (super.dispatchTouchEvent(event)) {
            super.dispatchTouchEventSupper(event);
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
