/*
 * Turns a touch drag around a point into a rotation of this view and reports the angle to a
 * RotationListener. A touch listener on the inflated touch-point image sets a flag, and move
 * events rotate the view only while that flag is set. A short, nearly still tap started elsewhere
 * runs the click callback instead. The view's rotation is kept at five times the reported angle,
 * so setRotation and the listener both convert by that factor.
 */
package com.nortetor.agservice.gcs.app.weight.touchbar;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.elvishew.xlog.XLog;
import com.nortetor.agservice.gcs.R;

public class DragScaleView extends FrameLayout implements View.OnTouchListener {

    private View rootV;
    private static String TAG = DragScaleView.class.getName();
    /**
     * Raw screen coordinates of the previous touch sample; each rotation step is measured from
     * here.
     */
    protected int lastX, lastY;
    private View wrapView;
    private Runnable clickRunnable;
    /**
     * Running view rotation in degrees, five times the angle the listener receives.
     */
    private float oriRotation = 0;

    RotationListener rotationListener;

    public DragScaleView(Context context) {
        super(context);
        init();
    }

    public DragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private float oriX, oriY;

    private boolean isPressPoint = false;
    private void init() {
        rootV = inflate(getContext(), R.layout.view_drag_rotation, this);
        setOnTouchListener(this);

        rootV.findViewById(R.id.iv_touch_point).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Marks that the gesture began on the touch point; it enables rotation and blocks
                // the tap click until the next up event clears it.
                isPressPoint = true;
                return false;
            }
        });

    }

    private long time = 0;

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Falls back to the touched view when no wrap view was set; the wrap view's screen
        // position gives the rotation centre.
        if(wrapView == null) wrapView = view;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                time = System.currentTimeMillis();
                int[] position = new int[2];
                // Snapshot of the centre origin, touch position and rotation at gesture start;
                // move and up events compare against these.
                wrapView.getLocationOnScreen(position);
                oriX = position[0];
                oriY = position[1];

                lastY = (int) event.getRawY();

                lastX = (int) event.getRawX();

                oriRotation = view.getRotation();
                XLog.Log.d(TAG, "ACTION_DOWN: "+oriRotation);
                break;}

        }
        delDrag(view, event, action);

        invalidate();
        // Consuming every event keeps the move and up events of the gesture coming to this
        // listener.
        return true;
    }

    protected void delDrag(View view, MotionEvent event, int action) {
        switch (action) {

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP: {
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;
                // A tap is under 250 ms with under 50 px of travel on each axis, e.g. dx 20 and dy
                // -30 qualify.
                if (System.currentTimeMillis() - time < 250) {
                    if(clickRunnable != null && Math.abs(dx) < 50 && Math.abs(dy) < 50 && !isPressPoint) {
                        clickRunnable.run();
                    }
                }
                isPressPoint = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {


                // Centre of rotation is the wrap view's screen origin plus half of this view's
                // width and height.
                Point oriPoint = new Point((int) (oriX + view.getWidth() / 2), (int) (oriY + view.getHeight() / 2));
                Point lastPoint = new Point(lastX, lastY);
                Point curPoint = new Point((int)event.getRawX(), (int)event.getRawY());

                float rotation = angle(oriPoint, lastPoint, curPoint);

                // Only steps below 30 degrees are applied, which includes any negative step; the
                // last point advances only when a step is applied.
                if(rotation < 30 && isPressPoint) {

                    oriRotation += rotation;
                    view.setRotation(oriRotation);
                    lastX = (int) event.getRawX();

                    lastY = (int) event.getRawY();
                    int cur = (int)view.getRotation();
                    // Shifts negative rotations up by 1800; e.g. -100 becomes 1700, giving 1700 /
                    // 5 = 340 degrees, about 5.93 radians.
                    while(cur < 0) {
                        cur += 1800;
                    }
                    if(rotationListener != null ) {
                        rotationListener.onRotation((cur % 1800 / 5d) * Math.PI / 180);
                    }

                }
                break;
            }

            default:
                break;
        }
    }

    public void setClickListener(Runnable runnable) {
        this.clickRunnable = runnable;
    }

    /**
     * 计算p2(x1,y1)了p1(x0,y0)相对于p0(a,b)的角度x0x1
     */
    public float angle(Point p0, Point p1, Point p2) {
        float fx = p1.x - p0.x, fy = p1.y - p0.y;
        float sx = p2.x - p0.x;
        float sy = p2.y - p0.y;
        //x0x1**2 = x0y0**2 + x1y1**2 - 2*x0y0*x1y1*cos(x0x1)  a=b+c-2bccos(A），
        float ba = (p2.x - p1.x) * (p2.x - p1.x) + (p2.y - p1.y) * (p2.y - p1.y);
        float bb = sx * sx + sy * sy;
        float bc = fx * fx + fy * fy;
        // The sign of the cross product of p0p1 and p0p2 picks the direction; in the example it is
        // 100, so the result is +90.
        boolean left = (p1.x - p0.x) * (p2.y - p0.y) - (p1.y - p0.y) * (p2.x - p0.x) > 0 ? true : false;
        //余弦定理求弧度，再化为角度
        double cosRadian = (bb + bc - ba) / (2 * Math.sqrt(bb) * Math.sqrt(bc));
        // Clamping keeps rounding error from pushing acos outside its domain.
        if(cosRadian > 1) cosRadian = 1;
        if(cosRadian < -1) cosRadian = -1;
        double radian = Math.acos(cosRadian);

        float result = (float) (left ? Math.toDegrees(radian) : -Math.toDegrees(radian)) % 360;
        XLog.Log.i("rotation", result+"---"+p1.x+"----"+p1.y+"---"+p2.x+"---"+p2.y);
        return result;
    }

    public void setWrapView(View wrapView) {
        this.wrapView = wrapView;
    }

    public void setRotationListener(RotationListener rotationListener) {
        this.rotationListener = rotationListener;
    }

    public void setRotation(double rotation) {
        // Converts radians to view degrees times five; e.g. pi/2 gives 450, which onRotation
        // reports back as 450 % 1800 / 5 = 90 degrees.
        oriRotation = (float)(rotation * 180 / Math.PI * 5);
        setRotation(oriRotation);
    }
}
