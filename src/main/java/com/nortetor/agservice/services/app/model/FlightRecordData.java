/*
 * Holds one page of flight records as returned to the client: a status code, an end value, a total
 * count and the records. It only stores what its setters receive and checks nothing.
 */
package com.nortetor.agservice.services.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 数据中心回放接口的一页
 */
public class FlightRecordData implements Serializable {
    private int code;
    private int end;
    private int total_num;
    /**
     * Null until setData is called, so callers must check before iterating.
     */
    private List<FlightRecord> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public List<FlightRecord> getData() {
        return data;
    }

    public void setData(List<FlightRecord> data) {
        this.data = data;
    }
}
