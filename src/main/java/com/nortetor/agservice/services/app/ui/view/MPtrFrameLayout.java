/*
 * Pull-to-refresh frame layout with changed touch dispatch. When the normal dispatch consumes an
 * event, the event also goes to the base class's dispatchTouchEventSupper and true is returned.
 * Otherwise the event is dispatched through the normal path a second time and that result is
 * returned.
 */
package com.nortetor.agservice.services.app.ui.view;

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

    public MPtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        boolean flag = super.dispatchTouchEvent(e);
        if(flag){
            super.dispatchTouchEventSupper(e);
            return true;
        }else {
            return super.dispatchTouchEvent(e);
        }
    }
}
