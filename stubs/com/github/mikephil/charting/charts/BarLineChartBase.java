// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served by Maven Central: a chart with an x axis and two y axes, drawn plainly: background, grid background, axis lines and end
// labels, each line series as a polyline (with point markers and values if enabled) or each bar series as bars from
// zero, and the description. The visible x range is the data's range divided by the x scale (setScaleMinima) and at
// most setVisibleXRangeMaximum wide; centerViewTo moves it. Without data it writes the no-data text. Touch gestures
// are not offered.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Unlike MPAndroidChart, which draws them by default, this stub never draws a legend, grid lines
 * or highlighted entries. The touch, drag, scale and pinch-zoom flags are only stored and never
 * acted on.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private String mNoDataText = "No chart data available.";
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private boolean mDrawGridBackground;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDrawBorders;
    private float mScaleX = 1f;
    private float mVisibleXRangeMax = Float.MAX_VALUE;
    private Float mCenterX;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        mCenterX = null;
    }

    public T getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** The x axis is shown at least scaleX times enlarged (the y scale is not used). */
    public void setScaleMinima(float scaleX, float scaleY) {
        mScaleX = Math.max(1f, scaleX);
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMax = maxXRange;
    }

    /**
     * Only xValue is used and yValue and axis are ignored, whereas MPAndroidChart also centres the
     * view vertically on yValue.
     */
    public void centerViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        mCenterX = xValue;
        invalidate();
    }

    /** Draws at once; there is no animation. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** {from, to} of the x values shown. */
    float[] visibleXRange() {
        float min = mData.getXMin(), max = mData.getXMax();
        if (max < min) {
            return new float[]{0, 1};
        }
        float width = Math.min((max - min) / mScaleX, mVisibleXRangeMax);
        if (width <= 0) {
            return new float[]{min - 0.5f, max + 0.5f};
        }
        float center = mCenterX != null ? mCenterX : min + width / 2;
        float from = Math.max(min, Math.min(max - width, center - width / 2));
        return new float[]{from, from + width};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.FILL);
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(12 * d);
            canvas.drawText(mNoDataText == null ? "" : mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        float left = 30 * d, right = getWidth() - 30 * d, top = 10 * d, bottom = getHeight() - 15 * d;
        if (mDrawGridBackground) {
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
        float[] xr = visibleXRange();
        YAxis[] axes = {mAxisLeft, mAxisRight};
        float[][] yr = new float[2][];
        for (int i = 0; i < 2; i++) {
            float[] data = mData.getYRange(axes[i].getAxisDependency());
            yr[i] = axes[i].range(data[0], data[1]);
        }
        mPaint.setStrokeWidth(d);
        mPaint.setTextSize(mXAxis.getTextSize() * d);
        // The x axis line and labels always go at the bottom, whatever getPosition returns,
        // whereas MPAndroidChart defaults to TOP and follows the set position.
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            canvas.drawLine(left, bottom, right, bottom, mPaint);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(label(xr[0]), left, bottom + 12 * d, mPaint);
            canvas.drawText(label(xr[1]), right, bottom + 12 * d, mPaint);
        }
        for (int i = 0; i < 2; i++) {
            YAxis axis = axes[i];
            if (!axis.isEnabled()) {
                continue;
            }
            float x = i == 0 ? left : right;
            mPaint.setColor(axis.getAxisLineColor());
            if (axis.isDrawAxisLineEnabled()) {
                canvas.drawLine(x, top, x, bottom, mPaint);
            }
            if (axis.isDrawZeroLineEnabled() && yr[i][0] < 0 && yr[i][1] > 0) {
                mPaint.setColor(axis.getZeroLineColor());
                float zy = y(0, yr[i], top, bottom);
                canvas.drawLine(left, zy, right, zy, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                mPaint.setColor(axis.getTextColor());
                mPaint.setTextSize(axis.getTextSize() * d);
                mPaint.setTextAlign(i == 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float tx = i == 0 ? left - 3 * d : right + 3 * d;
                canvas.drawText(label(yr[i][1]), tx, top + 8 * d, mPaint);
                canvas.drawText(label(yr[i][0]), tx, bottom, mPaint);
            }
        }
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            float[] range = yr[set.getAxisDependency() == YAxis.AxisDependency.LEFT ? 0 : 1];
            drawSet(canvas, set, xr, range, left, right, top, bottom, d);
        }
        canvas.restore();
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(left, top, right, bottom, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }
        if (mDescription != null && mDescription.isEnabled() && mDescription.getText() != null) {
            mPaint.setColor(mDescription.getTextColor());
            mPaint.setTextSize(mDescription.getTextSize() * d);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), right, getHeight() - mDescription.getYOffset() * d / 4, mPaint);
        }
    }

    private void drawSet(Canvas canvas, IDataSet<? extends Entry> set, float[] xr, float[] yr,
                         float left, float right, float top, float bottom, float d) {
        List<? extends Entry> values = set.getValues();
        boolean line = set instanceof ILineDataSet;
        // Each bar is about 0.8 of the pixel width of one x unit, whereas MPAndroidChart's default
        // bar width is 0.85 x units.
        float barHalf = (right - left) / Math.max(1f, xr[1] - xr[0] + 1) * 0.4f;
        float zero = y(Math.max(yr[0], Math.min(yr[1], 0)), yr, top, bottom);
        float px = 0, py = 0;
        for (int i = 0; i < values.size(); i++) {
            Entry e = values.get(i);
            float x = line ? x(e.getX(), xr, left, right) : left + barHalf + (e.getX() - xr[0]) / Math.max(1f, xr[1] - xr[0]) * (right - left - 2 * barHalf);
            float y = y(e.getY(), yr, top, bottom);
            mPaint.setColor(set.getColor());
            if (line) {
                ILineDataSet ls = (ILineDataSet) set;
                mPaint.setStrokeWidth(ls.getLineWidth() * d);
                if (i > 0) {
                    canvas.drawLine(px, py, x, y, mPaint);
                }
                if (ls.isDrawCirclesEnabled()) {
                    mPaint.setColor(ls.getCircleColor());
                    // Markers are drawn as solid discs, whereas MPAndroidChart by default cuts a
                    // white hole in each one.
                    canvas.drawCircle(x, y, ls.getCircleRadius() * d, mPaint);
                }
            } else {
                canvas.drawRect(x - barHalf, Math.min(y, zero), x + barHalf, Math.max(y, zero), mPaint);
            }
            if (set.isDrawValuesEnabled()) {
                mPaint.setColor(mData.getValueTextColor());
                mPaint.setTextSize(mData.getValueTextSize() * d);
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label(e.getY()), x, y - 3 * d, mPaint);
            }
            px = x;
            py = y;
        }
    }

    private static float x(float value, float[] xr, float left, float right) {
        return left + (value - xr[0]) / (xr[1] - xr[0]) * (right - left);
    }

    private static float y(float value, float[] yr, float top, float bottom) {
        return bottom - (value - yr[0]) / (yr[1] - yr[0]) * (bottom - top);
    }

    private static String label(float v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(java.util.Locale.US, "%.1f", v);
    }
}
