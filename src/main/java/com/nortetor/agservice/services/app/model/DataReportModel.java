/*
 * An entry with public fields, sorted by compareTo.
 */
package com.nortetor.agservice.services.app.model;

import java.io.Serializable;

/**
 * 排行榜的一项; sorts by totalCount, highest first.
 */
public class DataReportModel implements Serializable, Comparable<DataReportModel> {
    public String name;
    public float totalCount;

    @Override
    public int compareTo(DataReportModel o) {
        // The arguments are swapped: 5 against 3 gives Float.compare(3, 5) = -1, so 5 sorts first.
        return Float.compare(o.totalCount, totalCount);
    }
}
