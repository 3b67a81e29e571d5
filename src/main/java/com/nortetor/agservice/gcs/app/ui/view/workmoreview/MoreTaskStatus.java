/*
 * Displays two line charts with fixed vertical ranges and a bar chart labelled for eight control
 * channels, plus text readouts bound by id. Construction inflates the layout, binds the views,
 * registers on the default EventBus and gives all three charts a not-connected message to show
 * while they have no data. Private helpers configure each chart's axes and look, and turn float
 * readings into chart data. The line data keeps a rolling history in fields across calls, while
 * the bar data is rebuilt from nothing on each call. onClosed releases the bindings and
 * unregisters from EventBus.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.nortetor.agservice.gcs.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class MoreTaskStatus extends LinearLayout{
    Unbinder unbinder;
    @BindView(R.id.lineChartCRF)
    LineChart shockLC;
    @BindView(R.id.lineChartCRF2)
    LineChart throttleOutLC;
    @BindView(R.id.barChartCRF)
    BarChart ctrlBC;

    @BindView(2131494619)
    TextView fdisTV;
    @BindView(2131494620)
    TextView fhTV;
    @BindView(2131494621)
    TextView fmTV;
    @BindView(2131494622)
    TextView fsTV;
    @BindView(2131494623)
    TextView gpsHeightTV;
    @BindView(2131494624)
    TextView gpsHsTV;
    @BindView(2131494625)
    TextView gpsVsTV;
    @BindView(2131494626)
    TextView radarHeightTV;
    @BindView(2131494627)
    TextView showLocationTV;

    /**
     * Point histories for the two line charts. They persist across getLineData and getLineData2
     * calls, growing until a trim cuts them back.
     */
    ArrayList<Entry> lineDataValues,lineDataValues2;
    /**
     * Reused list of bars, emptied at the start of every getBarData call.
     */
    ArrayList<BarEntry> barDataValues;


    boolean isInitLineChart = false;
    boolean isInitBarChart = false;
    public MoreTaskStatus(Context context) {
        super(context);
        init();
    }

    public MoreTaskStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoreTaskStatus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    private void init(){
        inflate(getContext(), R.layout.view_more_task, this);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // Each chart shows this text in place of a plot while it has no data set.
        ctrlBC.setNoDataText(getResources().getString(R.string.flight_not_connected));
        shockLC.setNoDataText(getResources().getString(R.string.flight_not_connected));
        throttleOutLC.setNoDataText(getResources().getString(R.string.flight_not_connected));

    }
    
    /**
     * Fixes the left axis at 0 to 10 and hides the right axis, grid lines, legend and x labels, so
     * only the line and the left scale remain visible.
     */
    private void initLineChart(){
            shockLC.setDrawBorders(false);
            Description description = new Description();
            description.setText("1.65");
            description.setTextColor(Color.WHITE);
            description.setYOffset(80);
            description.setTextSize(16);
            shockLC.setDescription(description);
            shockLC.setNoDataText(getResources().getString(R.string.flight_not_connected));
            shockLC.setDrawGridBackground(true);
            shockLC.setGridBackgroundColor(Color.TRANSPARENT);
            shockLC.getAxisRight().setEnabled(false);
            shockLC.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            shockLC.getXAxis().setGridColor(Color.TRANSPARENT);
            shockLC.getAxisLeft().setGridColor(Color.TRANSPARENT);
            shockLC.getAxisLeft().setTextColor(Color.WHITE);
            shockLC.getAxisLeft().setZeroLineColor(Color.WHITE);

            // The range is fixed, so the axis does not rescale to fit incoming readings.
            shockLC.getAxisLeft().setAxisMaximum(10f);
            shockLC.getAxisLeft().setAxisMinimum(0f);

            shockLC.getXAxis().setTextColor(Color.BLACK);
            shockLC.getXAxis().setAxisLineColor(Color.WHITE);


        shockLC.setTouchEnabled(false);
        // Starts zoomed at least three times along x, so only about a third of the stored points
        // fit in view at once.
        shockLC.setScaleMinima(3f,1f);
        shockLC.setTouchEnabled(false);
        shockLC.setDragEnabled(true);
        shockLC.setScaleEnabled(true);
        shockLC.setPinchZoom(false);
        shockLC.setBackgroundColor(Color.TRANSPARENT);
        shockLC.getXAxis().setDrawLabels(false);
        shockLC.getLegend().setEnabled(false);
        // Animates both axes in over 100 ms each whenever this setup runs.
        shockLC.animateXY(100,100);
    }

    /**
     * Same setup as initLineChart applied to the second line chart, except that its left axis runs
     * from 0 to 100.
     */
    private void initLineChart2() {

        throttleOutLC.setDrawBorders(false);
        Description description = new Description();
        description.setText("1.65");
        description.setTextColor(Color.WHITE);
        description.setYOffset(80);
        description.setTextSize(16);
        throttleOutLC.setDescription(description);
        throttleOutLC.setNoDataText(getResources().getString(R.string.flight_not_connected));
        throttleOutLC.setDrawGridBackground(true);
        throttleOutLC.setGridBackgroundColor(Color.TRANSPARENT);
        throttleOutLC.getAxisRight().setEnabled(false);
        throttleOutLC.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        throttleOutLC.getXAxis().setGridColor(Color.TRANSPARENT);
        throttleOutLC.getAxisLeft().setGridColor(Color.TRANSPARENT);
        throttleOutLC.getAxisLeft().setTextColor(Color.WHITE);
        throttleOutLC.getAxisLeft().setZeroLineColor(Color.WHITE);

        throttleOutLC.getAxisLeft().setAxisMaximum(100f);
        throttleOutLC.getAxisLeft().setAxisMinimum(0f);

        throttleOutLC.getXAxis().setTextColor(Color.BLACK);
        throttleOutLC.getXAxis().setAxisLineColor(Color.WHITE);


        throttleOutLC.setTouchEnabled(false);
        throttleOutLC.setScaleMinima(3f,1f);
        throttleOutLC.setTouchEnabled(false);
        throttleOutLC.setDragEnabled(true);
        throttleOutLC.setScaleEnabled(true);
        throttleOutLC.setPinchZoom(false);
        throttleOutLC.setBackgroundColor(Color.TRANSPARENT);
        throttleOutLC.getXAxis().setDrawLabels(false);
        throttleOutLC.getLegend().setEnabled(false);
        throttleOutLC.animateXY(100,100);
    }

    /**
     * Appends the given readings to the first chart's history and wraps the whole history in a new
     * LineData on each call. x values are list positions, so points are evenly spaced in arrival
     * order.
     */
    private LineData getLineData(float... values) {
        if (lineDataValues == null)
            lineDataValues = new ArrayList<Entry>();

        // Once more than 1000 points are stored, keep only the last 500 and re-index them from 0
        List<Entry> tmpList = null;
        // Trim example: at 1001 stored points, entries at indexes 501 to 1000 are copied out and
        // the list is cleared. The first new value then re-adds them at x 0 to 499 and itself
        // lands at x 500, leaving 501 points.
        if (lineDataValues.size() > 1000){
            tmpList = new ArrayList<>();
            for (int i = 500; i > 0; i--) {
                tmpList.add(lineDataValues.get(lineDataValues.size() - i));
            }
            lineDataValues.clear();
        }
        for (int i = 0; i < values.length; i++) {
            // The kept points are re-added only inside this loop, before the first new value, so a
            // call with no values right after a trim leaves the history empty.
            if (tmpList != null && tmpList.size() > 0){
                while (tmpList.size() > 0) {
                    lineDataValues.add(new Entry(lineDataValues.size(), tmpList.get(0).getY()));
                    tmpList.remove(0);
                }
            }
            lineDataValues.add(new Entry(lineDataValues.size(), values[i]));
        }

        // Built over the live history list, so the returned data reflects every stored point, not
        // just this call's readings.
        LineDataSet dataSet = new LineDataSet(lineDataValues, "");
        dataSet.setLineWidth(1.75f);
        dataSet.setCircleSize(3f);
        dataSet.setColor(Color.parseColor("#00C45A"));
        dataSet.setCircleColor(Color.WHITE);
        dataSet.setHighLightColor(Color.RED);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);

        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(dataSet);
        return new LineData(dataSet);
    }

    /**
     * Same as getLineData but over lineDataValues2, so the two charts keep separate histories and
     * trim independently of each other.
     */
    private LineData getLineData2(float... values) {
        if (lineDataValues2 == null)
            lineDataValues2 = new ArrayList<Entry>();

        // Once more than 1000 points are stored, keep only the last 500 and re-index them from 0
        List<Entry> tmpList = null;
        if (lineDataValues2.size() > 1000){
            tmpList = new ArrayList<>();
            for (int i = 500; i > 0; i--) {
                tmpList.add(lineDataValues2.get(lineDataValues2.size() - i));
            }
            lineDataValues2.clear();
        }
        for (int i = 0; i < values.length; i++) {
            if (tmpList != null && tmpList.size() > 0){
                while (tmpList.size() > 0) {
                    lineDataValues2.add(new Entry(lineDataValues2.size(), tmpList.get(0).getY()));
                    tmpList.remove(0);
                }
            }
            lineDataValues2.add(new Entry(lineDataValues2.size(), values[i]));
        }

        LineDataSet dataSet = new LineDataSet(lineDataValues2, "");
        dataSet.setLineWidth(1.75f);
        dataSet.setCircleSize(3f);
        dataSet.setColor(Color.parseColor("#00C45A"));
        dataSet.setCircleColor(Color.WHITE);
        dataSet.setHighLightColor(Color.RED);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);

        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(dataSet);
        return new LineData(dataSet);
    }

    /**
     * Fixes the left axis at -120 to 120 with a drawn zero line, so positive and negative channel
     * values show as bars above or below it. Touch, drag and zoom are all turned off.
     */
    private void initBarChat(){

        ctrlBC.setDrawBorders(false);
        Description description = new Description();
        description.setText("");
        ctrlBC.setDescription(description);
        ctrlBC.setNoDataText(getResources().getString(R.string.flight_not_connected));
        ctrlBC.setDrawGridBackground(true);
        ctrlBC.setGridBackgroundColor(Color.TRANSPARENT);

        ctrlBC.getAxisRight().setEnabled(false);
        ctrlBC.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        ctrlBC.getXAxis().setGridColor(Color.TRANSPARENT);
        ctrlBC.getAxisLeft().setGridColor(Color.TRANSPARENT);
        ctrlBC.getAxisLeft().setTextColor(Color.WHITE);
        ctrlBC.getAxisLeft().setZeroLineColor(Color.WHITE);
        ctrlBC.getAxisLeft().setDrawZeroLine(true);
        ctrlBC.getAxisLeft().setSpaceBottom(30);

        ctrlBC.getAxisLeft().setAxisMaximum(120);
        ctrlBC.getAxisLeft().setAxisMinimum(-120);

        ctrlBC.getXAxis().setTextColor(Color.WHITE);
        ctrlBC.getXAxis().setAxisLineColor(Color.WHITE);

        ctrlBC.setTouchEnabled(false);


        ctrlBC.getXAxis().setTextSize(6);
        // Labels in channel order: the four named controls first, then channels 5 to 8 built from
        // the shared channel string.
        String[] names = new String[]{getResources().getString(R.string.aileron),
                getResources().getString(R.string.elevator),
                getResources().getString(R.string.accelerator),
                getResources().getString(R.string.rudder),
                getResources().getString(R.string.channel) + "5",
                getResources().getString(R.string.channel) + "6",
                getResources().getString(R.string.channel) + "7",
                getResources().getString(R.string.channel) + "8"
        };

        ctrlBC.setTouchEnabled(false);
        ctrlBC.setDragEnabled(false);
        ctrlBC.setScaleEnabled(false);
        ctrlBC.setPinchZoom(false);
        ctrlBC.setBackgroundColor(Color.TRANSPARENT);
        ctrlBC.getXAxis().setDrawAxisLine(false);
        Legend l = ctrlBC.getLegend();
        l.setEnabled(false);
        l.setFormSize(8f);
        l.setTextColor(Color.WHITE);
    }

    /**
     * Replaces the bar list with one bar per value, x being its position, so no earlier bars carry
     * over. For example, 10, -5 and 40 become bars (0, 10), (1, -5) and (2, 40).
     */
    private BarData getBarData(float... val) {
        if (barDataValues == null) {
            barDataValues = new ArrayList<>();
        }
        barDataValues.clear();
        for (int i = 0; i < val.length; i++) {
            barDataValues.add(new BarEntry(barDataValues.size(), val[i]));
        }
        BarDataSet barDataSet = new BarDataSet(barDataValues, "8个通道依次排列");
        barDataSet.setColor(Color.parseColor("#0078DB"));
        BarData barData = new BarData(barDataSet);
        // Each bar shows its value as small white text.
        barData.setDrawValues(true);
        barData.setValueTextColor(Color.WHITE);
        barData.setValueTextSize(6);

        return barData;
    }

    public void updateChartData(){
    }

    /**
     * Unbinds the views and unregisters from EventBus, balancing init; call it when the view is
     * discarded.
     */
    public void onClosed(){
        if(unbinder != null){
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

}
