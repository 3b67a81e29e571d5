/*
 * Hosts a draggable bar that toggles between a small icon and a rotation dial. Taps on either the
 * bar or the dial call toggle, which swaps their visibility, turns dragging on or off, and moves
 * the bar so the larger dial is centred where the icon was and stays on screen. The dial uses the
 * bar as its wrap view for the rotation centre, and the bar uses this layout as its drag bounds. A
 * listener set here is shared with the dial and also receives open and close calls.
 */
package com.nortetor.agservice.gcs.app.weight.touchbar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonres.utils.DensityUtil;

public class RouteDirectionCtrl extends FrameLayout {

    TouchBar touchBar;
    ImageView touchBarIV;
    DragScaleView dragScaleView;
    /**
     * Field initialisers run after the superclass constructor, so getContext is already available;
     * the dial is 150 dp square and the bar 50 dp.
     */
    int dragScaleViewWH = DensityUtil.dp2px(getContext(), 150);
    int touchBarWH = DensityUtil.dp2px(getContext(), 50);
    private RotationListener rotationListener;

    public RouteDirectionCtrl(@NonNull Context context) {
        super(context);
        init();
    }

    public RouteDirectionCtrl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RouteDirectionCtrl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.view_route_direction_ctrl, this);

        touchBar = view.findViewById(R.id.touch_bar);
        // Starts the bar 100 dp from the right edge, centred vertically in the display height less
        // 44 dp.
        touchBar.setTranslationX(DensityUtil.getDisplayWidth(getContext()) - DensityUtil.dp2px(getContext(), 100));
        touchBar.setTranslationY((DensityUtil.getDisplayHeight(getContext()) - DensityUtil.dp2px(getContext(), 44) - touchBarWH) / 2f);
        touchBarIV = view.findViewById(R.id.iv_touch_bar);
        dragScaleView = view.findViewById(R.id.drag_scale_view);

        touchBar.setClickListener(new Runnable() {
            @Override
            public void run() {
                toggle();
            }
        });
        touchBar.setWrap(this);
        dragScaleView.setWrapView(touchBar);
        dragScaleView.setClickListener(new Runnable() {
            @Override
            public void run() {
                toggle();
            }
        });
    }

    public void toggle() {
        if(touchBarIV.getVisibility() == VISIBLE) {
            touchBarIV.setVisibility(GONE);
            dragScaleView.setVisibility(VISIBLE);
            touchBar.setDragAble(false);
            // Half the size difference, e.g. (150 - 50) / 2 = 50 dp, shifts the bar up and left so
            // the dial is centred where the icon was.
            double dX = (dragScaleViewWH - touchBarWH) / 2d;
            double dY = (dragScaleViewWH - touchBarIV.getHeight()) / 2d;
            touchBar.setTranslationX((float)(touchBar.getTranslationX() - dX > 0 ? (touchBar.getTranslationX() - dX) : 0));
            touchBar.setTranslationY((float)(touchBar.getTranslationY() - dY > 0 ? (touchBar.getTranslationY() - dY) : 0));
            // The dial is then pulled back inside the right edge and kept above a 44 dp strip at
            // the bottom.
            if(touchBar.getTranslationX() + dragScaleViewWH > DensityUtil.getDisplayWidth(getContext())) {
                touchBar.setTranslationX(DensityUtil.getDisplayWidth(getContext()) - dragScaleViewWH);
            }
            if(touchBar.getTranslationY() + dragScaleViewWH + DensityUtil.dp2px(getContext(), 44) > DensityUtil.getDisplayHeight(getContext())) {
                touchBar.setTranslationY(DensityUtil.getDisplayHeight(getContext()) - dragScaleViewWH - DensityUtil.dp2px(getContext(), 44)) ;
            }
            if(rotationListener != null) {
                rotationListener.onOpenRotation();
            }
        } else {
            touchBarIV.setVisibility(VISIBLE);
            dragScaleView.setVisibility(GONE);
            touchBar.setDragAble(true);
            // Reverses the opening shift, capped so the icon ends within the display width and
            // above the 44 dp strip.
            double dX = (dragScaleViewWH - touchBarWH) / 2d;
            double dY = (dragScaleViewWH - touchBarIV.getHeight()) / 2d;
            touchBar.setTranslationX((float)(touchBar.getTranslationX() + dX < DensityUtil.getDisplayWidth(getContext()) - touchBarWH ? (touchBar.getTranslationX() + dX) : (DensityUtil.getDisplayWidth(getContext()) - touchBarWH)));
            touchBar.setTranslationY((float)(touchBar.getTranslationY() + dY < DensityUtil.getDisplayHeight(getContext()) - touchBarWH - DensityUtil.dp2px(getContext(), 44)? (touchBar.getTranslationY() + dY) : (DensityUtil.getDisplayHeight(getContext()) - DensityUtil.dp2px(getContext(), 44) - touchBarWH)));
            if(rotationListener != null) {
                rotationListener.onCloseRotation();
            }

        }
    }

    public void setRotationListener(RotationListener rotationListener) {
        this.rotationListener = rotationListener;
        // Needs init to have run, since the dial receives the same listener for angle updates.
        dragScaleView.setRotationListener(rotationListener);
    }

    public void setRotation(double rotation) {
        dragScaleView.setRotation(rotation);
    }

}
