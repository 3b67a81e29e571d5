package com.nortetor.commonres.view.AAChartCoreLib.AAChartCreator;

/**
 * One data series of an AAChartModel: its values, colour (a "#rgb" or "#rrggbb" string) and name.
 */
public class AASeriesElement {

    Object[] data = new Object[0];
    String color;
    String name;

    public AASeriesElement data(Object[] data) {
        this.data = data == null ? new Object[0] : data;
        return this;
    }

    public AASeriesElement color(String color) {
        this.color = color;
        return this;
    }

    public AASeriesElement name(String name) {
        this.name = name;
        return this;
    }
}
