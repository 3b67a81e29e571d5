/*
 * Reports flowmeter readings as five ints: the current flow, total and single capacities, and a
 * separate flow for pump 1 and for pump 2. The fields are public and also exposed through plain
 * getters and setters, so both routes read and write the same storage. Nothing checks units or
 * ranges, and every value is 0 until set.
 */
package com.nortetor.open.api.model;

/**
 * 流量计状态
 */
public class FlowmeterState {

    public int curFlow;
    public int totalFlowCap;
    public int singleFlowCap;
    public int pump1Flow;
    public int pump2Flow;

    public int getCurFlow() {
        return curFlow;
    }

    public void setCurFlow(int curFlow) {
        this.curFlow = curFlow;
    }

    public int getTotalFlowCap() {
        return totalFlowCap;
    }

    public void setTotalFlowCap(int totalFlowCap) {
        this.totalFlowCap = totalFlowCap;
    }

    public int getSingleFlowCap() {
        return singleFlowCap;
    }

    public void setSingleFlowCap(int singleFlowCap) {
        this.singleFlowCap = singleFlowCap;
    }

    public int getPump1Flow() {
        return pump1Flow;
    }

    public void setPump1Flow(int pump1Flow) {
        this.pump1Flow = pump1Flow;
    }

    public int getPump2Flow() {
        return pump2Flow;
    }

    public void setPump2Flow(int pump2Flow) {
        this.pump2Flow = pump2Flow;
    }

}
