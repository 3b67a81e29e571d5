/*
 * Lists pump parameters per nozzle, each giving a nozzle name with its minimum and maximum flow
 * speed.
 */
package com.nortetor.agservice.gcs.app.model;

import java.util.List;

public class NozzleTypeInfo {


    /**
     * Capitalized on purpose for binding: with Gson's default naming the JSON key is PumpParams,
     * so renaming this field breaks reading that key.
     */
    private List<PumpParamsBean> PumpParams;

    public List<PumpParamsBean> getPumpParams() {
        return PumpParams;
    }

    public void setPumpParams(List<PumpParamsBean> PumpParams) {
        this.PumpParams = PumpParams;
    }

    /**
     * Holds one nozzle's flow range; nothing checks that minFlowSpeed is at most maxFlowSpeed.
     */
    public static class PumpParamsBean {

        private String nozzleName;
        private float minFlowSpeed;
        private float maxFlowSpeed;


        public String getNozzleName() {
            return nozzleName;
        }

        public void setNozzleName(String nozzleName) {
            this.nozzleName = nozzleName;
        }

        public float getMinFlowSpeed() {
            return minFlowSpeed;
        }

        public void setMinFlowSpeed(float minFlowSpeed) {
            this.minFlowSpeed = minFlowSpeed;
        }

        public float getMaxFlowSpeed() {
            return maxFlowSpeed;
        }

        public void setMaxFlowSpeed(float maxFlowSpeed) {
            this.maxFlowSpeed = maxFlowSpeed;
        }

    }
}
