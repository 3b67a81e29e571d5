// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served by Maven Central: the bar series of a BarChart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarData extends ChartData<IBarDataSet> {
    public BarData(IBarDataSet... dataSets) {
        super(dataSets);
    }
}
