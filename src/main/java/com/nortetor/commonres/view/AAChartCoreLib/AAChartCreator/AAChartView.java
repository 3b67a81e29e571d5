/*
 * aa_drawChartWithChartModel stores the model and requests a redraw. onDraw then scans every
 * series for the value range and the point count, draws axes and labels with one shared Paint, and
 * plots each series. Values are mapped linearly into a padded plot area.
 */
package com.nortetor.commonres.view.AAChartCoreLib.AAChartCreator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws an AAChartModel as a plain line chart: background, axes, the category labels under the
 * x axis, each series as a line through its values with round markers and, when enabled, the
 * values written above the markers. The y axis runs from 0 (or the lowest value, if negative) to
 * the highest value.
 */
public class AAChartView extends View {

    private AAChartModel mModel;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AAChartView(Context context) {
        this(context, null);
    }

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void aa_drawChartWithChartModel(AAChartModel model) {
        mModel = model;
        invalidate();
    }

    /**
     * Expands three-digit colours by doubling each digit, so "#f0a" becomes "#ff00aa". Anything
     * without a leading '#', or rejected by Color.parseColor, yields the fallback.
     */
    static int parseColor(String color, int fallback) {
        if (color == null || !color.startsWith("#")) {
            return fallback;
        }
        String hex = color.substring(1);
        if (hex.length() == 3) {
            hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
        }
        try {
            return Color.parseColor("#" + hex);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /**
     * Non-numeric entries, null included, become NaN and are treated as gaps in the series.
     */
    private static double value(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.NaN;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mModel == null) {
            return;
        }
        float d = getResources().getDisplayMetrics().density;
        canvas.drawColor(parseColor(mModel.backgroundColor, Color.WHITE));
        int textColor = parseColor(mModel.axesTextColor, Color.BLACK);
        // Plot area inset in dp: 32 on the left for the y labels and 24 at the bottom for the
        // category labels.
        float left = 32 * d, top = 16 * d, right = getWidth() - 16 * d, bottom = getHeight() - 24 * d;
        double min = 0, max = 0;
        // The number of x positions is the larger of the label count and the longest series, so
        // labels and points share one spacing.
        int points = mModel.categories.length;
        for (AASeriesElement s : mModel.series) {
            points = Math.max(points, s.data.length);
            for (Object o : s.data) {
                double v = value(o);
                if (!Double.isNaN(v)) {
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
            }
        }
        // When max equals min, for example with all zeros or no data, max becomes min + 1 so the
        // division below never divides by zero.
        if (max == min) {
            max = min + 1;
        }
        mPaint.setTextSize(10 * d);
        mPaint.setColor(textColor);
        mPaint.setStrokeWidth(mModel.yAxisLineWidth * d);
        if (mModel.yAxisVisible) {
            canvas.drawLine(left, top, left, bottom, mPaint);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(format(max), left - 4 * d, top + 4 * d, mPaint);
            canvas.drawText(format(min), left - 4 * d, bottom, mPaint);
        }
        // With one point or none, step is 0 and every point sits on the y axis. For example, 5
        // points across 400 px gives 100 px between neighbours.
        float step = points > 1 ? (right - left) / (points - 1) : 0;
        if (mModel.xAxisVisible) {
            canvas.drawLine(left, bottom, right, bottom, mPaint);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < mModel.categories.length; i++) {
                canvas.drawText(mModel.categories[i], left + i * step, bottom + 14 * d, mPaint);
            }
        }
        for (AASeriesElement s : mModel.series) {
            int color = parseColor(s.color, Color.BLUE);
            float px = 0, py = 0;
            boolean has = false;
            for (int i = 0; i < s.data.length; i++) {
                double v = value(s.data[i]);
                // A gap clears has, so the line breaks at the gap and starts again at the next
                // numeric value instead of joining across it.
                if (Double.isNaN(v)) {
                    has = false;
                    continue;
                }
                float x = left + i * step;
                // Maps [min, max] linearly onto [bottom, top]. With min 0, max 10 and a plot 200
                // px tall, the value 5 lands 100 px above bottom.
                float y = (float) (bottom - (v - min) / (max - min) * (bottom - top));
                // Colour and stroke are reset for each point because the label drawing below
                // switches the shared Paint to the text colour.
                mPaint.setColor(color);
                mPaint.setStrokeWidth(2 * d);
                if (has) {
                    canvas.drawLine(px, py, x, y, mPaint);
                }
                canvas.drawCircle(x, y, mModel.markerRadius * d, mPaint);
                if (mModel.dataLabelsEnabled) {
                    mPaint.setColor(textColor);
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(format(v), x, y - (mModel.markerRadius + 4) * d, mPaint);
                }
                px = x;
                py = y;
                has = true;
            }
        }
    }

    /**
     * Whole numbers print without decimals (3.0 gives "3"); other values get one decimal in US
     * format (2.25 gives "2.3").
     */
    private static String format(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(java.util.Locale.US, "%.1f", v);
    }
}
