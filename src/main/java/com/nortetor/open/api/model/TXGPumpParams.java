/*
 * Describes a pump or nozzle type: its name, spray speed range, flow speed range and nozzle flow
 * range, all reachable through accessors.
 */
package com.nortetor.open.api.model;

public class TXGPumpParams {

    /**
     * 喷头型号 汉字
     */
    private String name;

    private int minSparySpeed;
    private float minFlowSpeed;
    private int maxSparySpeed;
    private float maxFlowSpeed;

    private float minNozzleFlow;
    private float maxNozzleFlow;


    /**
     * Nozzle flow limits have no constructor argument, so they are set only through these setters
     * and stay 0 until then.
     */
    public float getMinNozzleFlow() {
        return minNozzleFlow;
    }

    public void setMinNozzleFlow(float minNozzleFlow) {
        this.minNozzleFlow = minNozzleFlow;
    }

    public float getMaxNozzleFlow() {
        return maxNozzleFlow;
    }

    public void setMaxNozzleFlow(float maxNozzleFlow) {
        this.maxNozzleFlow = maxNozzleFlow;
    }

    /**
     * Fills only the speed and flow ranges; the name stays null and nozzle flows stay 0 until
     * their setters run.
     */
    public TXGPumpParams(int minSparySpeed, float minFlowSpeed, int maxSparySpeed, float maxFlowSpeed) {
        this.minSparySpeed = minSparySpeed;
        this.minFlowSpeed = minFlowSpeed;
        this.maxSparySpeed = maxSparySpeed;
        this.maxFlowSpeed = maxFlowSpeed;
    }

    /**
     * Sets only the name and the flow range, so on an object built this way a spray speed of 0
     * means unset, not a real limit. Neither constructor checks that min is below max.
     */
    public TXGPumpParams(String name, float minFlowSpeed, float maxFlowSpeed) {
        this.name = name;
        this.minFlowSpeed = minFlowSpeed;
        this.maxFlowSpeed = maxFlowSpeed;
    }

    public int getMinSparySpeed() {
        return minSparySpeed;
    }

    public float getMinFlowSpeed() {
        return minFlowSpeed;
    }

    public int getMaxSparySpeed() {
        return maxSparySpeed;
    }

    public float getMaxFlowSpeed() {
        return maxFlowSpeed;
    }

    public String getName() {
        return name;
    }

    public void setMinSparySpeed(int minSparySpeed) {
        this.minSparySpeed = minSparySpeed;
    }

    public void setMinFlowSpeed(float minFlowSpeed) {
        this.minFlowSpeed = minFlowSpeed;
    }

    public void setMaxSparySpeed(int maxSparySpeed) {
        this.maxSparySpeed = maxSparySpeed;
    }

    public void setMaxFlowSpeed(float maxFlowSpeed) {
        this.maxFlowSpeed = maxFlowSpeed;
    }

    public void setName(String name) {
        this.name = name;
    }
}
