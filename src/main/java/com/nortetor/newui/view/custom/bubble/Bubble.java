/*
 * Shows arbitrary content in a PopupWindow whose background is drawn as a rounded rectangle plus a
 * triangular arrow. The Builder collects colour, radius, shadow, arrow and placement settings, and
 * build hands it to both the popup and its BubbleLayout. BubbleLayout pads the content so it
 * clears the corners, the shadow and the arrow, then paints the shape behind it in onDraw. show
 * places the popup relative to the anchor: above it when gravity is TOP, below it otherwise.
 */
package com.nortetor.newui.view.custom.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup that shows its content in a rounded bubble with an arrow pointing at the anchor. With
 * gravity BOTTOM the bubble opens below the anchor and the arrow sits on its top edge; with TOP
 * it opens above and the arrow is at the bottom. The arrow stands at arrowPosition (0..1) of the
 * bubble's width. Taps outside dismiss it.
 */
public class Bubble extends PopupWindow {

    private final Builder mBuilder;

    private Bubble(Builder builder) {
        // The popup wraps its content and is focusable. The transparent background, together with
        // outside-touchable, lets taps outside dismiss it while only the drawn path is visible.
        super(new BubbleLayout(builder), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mBuilder = builder;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void show(View anchor) {
        if (mBuilder.gravity == Gravity.TOP) {
            // The popup's height is needed before it is shown, so the content is measured
            // unconstrained first.
            getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int h = getContentView().getMeasuredHeight();
            // showAsDropDown places the popup under the anchor. Moving it up by the anchor height
            // plus its own height puts its bottom at the anchor's top; for example, anchor 40,
            // bubble 100 and topMargin 8 give y -148.
            showAsDropDown(anchor, mBuilder.leftMargin, -anchor.getHeight() - h - mBuilder.topMargin);
        } else {
            showAsDropDown(anchor, mBuilder.leftMargin, mBuilder.topMargin);
        }
    }

    private static class BubbleLayout extends FrameLayout {
        private final Builder b;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF rect = new RectF();

        BubbleLayout(Builder builder) {
            super(builder.context);
            b = builder;
            setWillNotDraw(false);
            int shadow = b.shadow ? b.shadowRadius : 0;
            // True when the arrow is on the top edge, which is any gravity other than TOP.
            boolean top = b.gravity != Gravity.TOP;
            // Each side is padded by shadow plus radius, and the arrow side also by arrowHeight,
            // so content never overlaps the arrow. For example, shadow 4, radius 8 and arrow 10
            // with BOTTOM give 22 on top and 12 elsewhere.
            setPadding(shadow + b.radius, shadow + b.radius + (top ? b.arrowHeight : 0),
                    shadow + b.radius, shadow + b.radius + (top ? 0 : b.arrowHeight));
            if (b.contentView != null) {
                // A view can have only one parent, so it is detached from any previous one before
                // being added.
                if (b.contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) b.contentView.getParent()).removeView(b.contentView);
                }
                addView(b.contentView);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int shadow = b.shadow ? b.shadowRadius : 0;
            boolean top = b.gravity != Gravity.TOP;
            rect.set(shadow, shadow + (top ? b.arrowHeight : 0), getWidth() - shadow,
                    getHeight() - shadow - (top ? 0 : b.arrowHeight));
            // Left end of the arrow base; the tip sits arrowWidth/2 further right. With a rect
            // width of 200, arrowWidth 20 and position 0.5, ax is left+90 and the tip is at
            // left+100.
            float ax = rect.left + (rect.width() - b.arrowWidth) * b.arrowPosition;
            path.reset();
            path.addRoundRect(rect, b.radius, b.radius, Path.Direction.CW);
            if (top) {
                path.moveTo(ax, rect.top);
                path.lineTo(ax + b.arrowWidth / 2f, rect.top - b.arrowHeight);
                path.lineTo(ax + b.arrowWidth, rect.top);
            } else {
                path.moveTo(ax, rect.bottom);
                path.lineTo(ax + b.arrowWidth / 2f, rect.bottom + b.arrowHeight);
                path.lineTo(ax + b.arrowWidth, rect.bottom);
            }
            path.close();
            // The shadow radius is also part of the padding, so the shadow has room inside the
            // view.
            if (b.shadow) {
                paint.setShadowLayer(b.shadowRadius, 0, 0, b.shadowColor);
            }
            paint.setColor(b.bubbleColor);
            canvas.drawPath(path, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        private int bubbleColor = Color.WHITE;
        private int radius;
        private boolean shadow;
        private int shadowRadius;
        private int shadowColor;
        private int arrowWidth;
        private int arrowHeight;
        private float arrowPosition = 0.5f;
        private int gravity = Gravity.BOTTOM;
        private int leftMargin;
        private int topMargin;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setBubbleConfig(int color, int radius) {
            this.bubbleColor = color;
            this.radius = radius;
            return this;
        }

        /** The offsets are not used: the shadow spreads evenly around the bubble. */
        public Builder setShadowConfig(boolean shadow, int radius, int color, int offsetX, int offsetY) {
            this.shadow = shadow;
            this.shadowRadius = radius;
            this.shadowColor = color;
            return this;
        }

        public Builder setArrowConfig(int width, int height, float position) {
            this.arrowWidth = width;
            this.arrowHeight = height;
            // Clamped to 0..1, so 1.4 becomes 1 and puts the arrow at the right end.
            this.arrowPosition = Math.max(0f, Math.min(1f, position));
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setLeftMargin(int leftMargin) {
            this.leftMargin = leftMargin;
            return this;
        }

        public Builder setTopMargin(int topMargin) {
            this.topMargin = topMargin;
            return this;
        }

        public Bubble build() {
            return new Bubble(this);
        }
    }
}
