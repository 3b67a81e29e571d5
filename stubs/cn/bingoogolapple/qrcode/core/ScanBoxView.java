// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode.core.ScanBoxView), not served by Maven Central: the square
// frame in the middle of the preview; with onlyDecodeScanBoxArea set, only the part of a frame inside it is decoded.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class ScanBoxView extends View {

    private boolean mOnlyDecodeScanBoxArea;
    private boolean mShowRect;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScanBoxView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.GREEN);
        mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnlyDecodeScanBoxArea(boolean onlyDecodeScanBoxArea) {
        mOnlyDecodeScanBoxArea = onlyDecodeScanBoxArea;
    }

    public boolean isOnlyDecodeScanBoxArea() {
        return mOnlyDecodeScanBoxArea;
    }

    void setShowRect(boolean show) {
        mShowRect = show;
        invalidate();
    }

    /** The frame, a centred square of 2/3 of the shorter side, in the given width and height. */
    public static Rect boxIn(int width, int height) {
        int side = Math.min(width, height) * 2 / 3;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mShowRect) {
            canvas.drawRect(boxIn(getWidth(), getHeight()), mPaint);
        }
    }
}
