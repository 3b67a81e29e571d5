/*
 * Holds the chart settings that AAChartView reads on each draw; the fields are package-private, so
 * the view reads them directly. The defaults give a white background, black axis text, 4 dp
 * markers, a 1 dp axis line and tooltips on.
 */
package com.nortetor.commonres.view.AAChartCoreLib.AAChartCreator;

/**
 * What an AAChartView draws: the chart type, the look (colours as "#rgb" or "#rrggbb" strings),
 * the category labels of the x axis and the series. Every setter returns the model for chaining.
 */
public class AAChartModel {

    String chartType = "line";
    String markerSymbolStyle;
    /**
     * Radius in dp. AAChartView multiplies it by the density and also uses it to lift data labels
     * above the marker.
     */
    float markerRadius = 4f;
    String backgroundColor = "#ffffff";
    boolean tooltipEnabled = true;
    boolean xAxisVisible = true;
    boolean yAxisVisible = true;
    String axesTextColor = "#000000";
    /**
     * In dp. The view uses it for both axis lines and multiplies it by the density when drawing.
     */
    float yAxisLineWidth = 1f;
    boolean dataLabelsEnabled;
    boolean touchEventEnabled;
    String[] categories = new String[0];
    AASeriesElement[] series = new AASeriesElement[0];

    public AAChartModel chartType(String chartType) {
        this.chartType = chartType;
        return this;
    }

    public AAChartModel markerSymbolStyle(String markerSymbolStyle) {
        this.markerSymbolStyle = markerSymbolStyle;
        return this;
    }

    /**
     * Takes a boxed parameter, so null throws NullPointerException on unboxing; the same holds for
     * every Boolean and Float setter here.
     */
    public AAChartModel markerRadius(Float markerRadius) {
        this.markerRadius = markerRadius;
        return this;
    }

    public AAChartModel backgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public AAChartModel tooltipEnabled(Boolean tooltipEnabled) {
        this.tooltipEnabled = tooltipEnabled;
        return this;
    }

    public AAChartModel xAxisVisible(Boolean xAxisVisible) {
        this.xAxisVisible = xAxisVisible;
        return this;
    }

    public AAChartModel yAxisVisible(Boolean yAxisVisible) {
        this.yAxisVisible = yAxisVisible;
        return this;
    }

    public AAChartModel axesTextColor(String axesTextColor) {
        this.axesTextColor = axesTextColor;
        return this;
    }

    public AAChartModel yAxisLineWidth(Float yAxisLineWidth) {
        this.yAxisLineWidth = yAxisLineWidth;
        return this;
    }

    public AAChartModel dataLabelsEnabled(Boolean dataLabelsEnabled) {
        this.dataLabelsEnabled = dataLabelsEnabled;
        return this;
    }

    public AAChartModel touchEventEnabled(Boolean touchEventEnabled) {
        this.touchEventEnabled = touchEventEnabled;
        return this;
    }

    /**
     * Null becomes an empty array, so the view can read the length without a check. The array is
     * stored, not copied, so later edits to it show on the next draw.
     */
    public AAChartModel categories(String[] categories) {
        this.categories = categories == null ? new String[0] : categories;
        return this;
    }

    /**
     * Follows the same null rule as categories. The longest series, together with the category
     * count, decides how many x positions the view lays out.
     */
    public AAChartModel series(AASeriesElement[] series) {
        this.series = series == null ? new AASeriesElement[0] : series;
        return this;
    }
}
