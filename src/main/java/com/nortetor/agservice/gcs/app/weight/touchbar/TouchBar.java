/*
 * A frame that follows the finger while dragging is enabled, clamped to the wrap view's size, and
 * runs a click callback for short presses. It moves itself by setting its translation.
 */
package com.nortetor.agservice.gcs.app.weight.touchbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TouchBar extends FrameLayout {

    float moveX;
    float moveY;
    private Runnable clickRunnable;
    private ViewGroup wrapV;
    private long time = 0;
    private boolean dragAble = true;

    public TouchBar(Context context) {
        super(context);
    }

    public TouchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // With dragging off, every event is consumed and ignored, so no click fires either; the
        // dial's own click handles that state.
        if(!dragAble) return true;

        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                time = System.currentTimeMillis();
                // Touch offset inside the bar; since the bar moves with the finger, later local
                // coordinates differ from it only by the step just dragged.
                moveX = event.getX();
                moveY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float curX = getX() + (event.getX() - moveX);
                float curY = getY()  + (event.getY() - moveY);
                // Clamps to the top-left corner and, when a wrap is set, to its width and height
                // less the bar's own size.
                if(curX < 0) {
                    curX = 0;
                }

                if(curY < 0) {
                    curY = 0;
                }
                if(wrapV != null) {
                    float maxHeight = wrapV.getHeight();
                    float maxWidth = wrapV.getWidth();
                    if(curX < maxWidth - getWidth()) {

                    } else {
                        curX = maxWidth - getWidth();
                    }

                    if(curY < maxHeight - getHeight()) {

                    } else {
                        curY = maxHeight - getHeight();
                    }
                }
                setTranslationX(curX);
                setTranslationY(curY);

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A press shorter than 250 ms counts as a click however far it moved, and a cancel
                // counts too.
                if (System.currentTimeMillis() - time < 250) {
                    if(clickRunnable != null) {
                        clickRunnable.run();
                    }
                }
                break;
        }
        return true;
    }

    public void setDragAble(boolean dragAble) {
        this.dragAble = dragAble;
    }

    public void setClickListener(Runnable runnable) {
        this.clickRunnable = runnable;
    }

    public void setWrap(ViewGroup viewGroup) {
        wrapV = viewGroup;
    }
}
