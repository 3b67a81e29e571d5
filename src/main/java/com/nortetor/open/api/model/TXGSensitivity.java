/*
 * Holds flight-control sensitivity settings for two groups, each optional and null until set.
 * T1Sensitivity is a plain bean of three int values. M2Sensitivity carries 23 int scale values and
 * adds copy, which overwrites this object's values with another's, and isEqual, which compares
 * them all. Used together, new M2Sensitivity().copy(src) takes a snapshot that isEqual can later
 * test against src to see whether any value changed. Every value is a primitive int, defaulting to
 * 0.
 */
package com.nortetor.open.api.model;

public class TXGSensitivity {

    /**
     * Null until setM2Sensitivity runs; no constructor fills either group, so both getters can
     * return null.
     */
    private M2Sensitivity m2Sensitivity;

    /**
     * Independent of m2Sensitivity; setting one group leaves the other as it was.
     */
    private T1Sensitivity t1Sensitivity;

    public T1Sensitivity getT1Sensitivity() {
        return t1Sensitivity;
    }

    public void setT1Sensitivity(T1Sensitivity t1Sensitivity) {
        this.t1Sensitivity = t1Sensitivity;
    }

    public M2Sensitivity getM2Sensitivity() {
        return m2Sensitivity;
    }

    public void setM2Sensitivity(M2Sensitivity m2Sensitivity) {
        this.m2Sensitivity = m2Sensitivity;
    }

    /**
     * Three int values, each 0 until set; unlike M2Sensitivity it has no copy or comparison
     * helper.
     */
    public static class T1Sensitivity {
        private int sensRateP;
        private int sensRateD;
        private int altRateP;

        public int getSensRateP() {
            return sensRateP;
        }

        public void setSensRateP(int sensRateP) {
            this.sensRateP = sensRateP;
        }

        public int getSensRateD() {
            return sensRateD;
        }

        public void setSensRateD(int sensRateD) {
            this.sensRateD = sensRateD;
        }

        public int getAltRateP() {
            return altRateP;
        }

        public void setAltRateP(int altRateP) {
            this.altRateP = altRateP;
        }
    }

    /**
     * copy and isEqual each name every one of these 23 fields by hand. A field added here but left
     * out of copy keeps its old value after a copy, and one left out of isEqual is ignored when
     * comparing.
     */
    public static class M2Sensitivity {
        private int rateRPScale;
        private int ratePPScale;
        private int rateYPScale;
        private int attiRPScale;
        private int attiPPScale;
        private int attiYPScale;
        private int rateRIScale;
        private int ratePIScale;
        private int rateYIScale;
        private int attiRIScale;
        private int attiPIScale;
        private int attiYIScale;
        private int rateRDScale;
        private int ratePDScale;
        private int rateYDScale;
        private int accZPScale;
        private int velZPScale;
        private int throAIScale;
        private int throVIScale;
        private int throPPScale;
        private int horiVPScale;
        private int horiVIScale;
        private int horiPPScale;

        public int getRateRPScale() {
            return rateRPScale;
        }

        public void setRateRPScale(int rateRPScale) {
            this.rateRPScale = rateRPScale;
        }

        public int getRatePPScale() {
            return ratePPScale;
        }

        public void setRatePPScale(int ratePPScale) {
            this.ratePPScale = ratePPScale;
        }

        public int getRateYPScale() {
            return rateYPScale;
        }

        public void setRateYPScale(int rateYPScale) {
            this.rateYPScale = rateYPScale;
        }

        public int getAttiRPScale() {
            return attiRPScale;
        }

        public void setAttiRPScale(int attiRPScale) {
            this.attiRPScale = attiRPScale;
        }

        public int getAttiPPScale() {
            return attiPPScale;
        }

        public void setAttiPPScale(int attiPPScale) {
            this.attiPPScale = attiPPScale;
        }

        public int getAttiYPScale() {
            return attiYPScale;
        }

        public void setAttiYPScale(int attiYPScale) {
            this.attiYPScale = attiYPScale;
        }

        public int getRateRDScale() {
            return rateRDScale;
        }

        public void setRateRDScale(int rateRDScale) {
            this.rateRDScale = rateRDScale;
        }

        public int getRatePDScale() {
            return ratePDScale;
        }

        public void setRatePDScale(int ratePDScale) {
            this.ratePDScale = ratePDScale;
        }

        public int getAccZPScale() {
            return accZPScale;
        }

        public void setAccZPScale(int accZPScale) {
            this.accZPScale = accZPScale;
        }

        public int getVelZPScale() {
            return velZPScale;
        }

        public void setVelZPScale(int velZPScale) {
            this.velZPScale = velZPScale;
        }

        public int getRateYDScale() {
            return rateYDScale;
        }

        public void setRateYDScale(int rateYDScale) {
            this.rateYDScale = rateYDScale;
        }

        public int getThroAIScale() {
            return throAIScale;
        }

        public void setThroAIScale(int throAIScale) {
            this.throAIScale = throAIScale;
        }

        public int getThroVIScale() {
            return throVIScale;
        }

        public void setThroVIScale(int throVIScale) {
            this.throVIScale = throVIScale;
        }

        public int getThroPPScale() {
            return throPPScale;
        }

        public void setThroPPScale(int throPPScale) {
            this.throPPScale = throPPScale;
        }

        public int getRateRIScale() {
            return rateRIScale;
        }

        public void setRateRIScale(int rateRIScale) {
            this.rateRIScale = rateRIScale;
        }

        public int getRatePIScale() {
            return ratePIScale;
        }

        public void setRatePIScale(int ratePIScale) {
            this.ratePIScale = ratePIScale;
        }

        public int getRateYIScale() {
            return rateYIScale;
        }

        public void setRateYIScale(int rateYIScale) {
            this.rateYIScale = rateYIScale;
        }

        public int getAttiRIScale() {
            return attiRIScale;
        }

        public void setAttiRIScale(int attiRIScale) {
            this.attiRIScale = attiRIScale;
        }

        public int getAttiPIScale() {
            return attiPIScale;
        }

        public void setAttiPIScale(int attiPIScale) {
            this.attiPIScale = attiPIScale;
        }

        public int getAttiYIScale() {
            return attiYIScale;
        }

        public void setAttiYIScale(int attiYIScale) {
            this.attiYIScale = attiYIScale;
        }

        public int getHoriVPScale() {
            return horiVPScale;
        }

        public void setHoriVPScale(int horiVPScale) {
            this.horiVPScale = horiVPScale;
        }

        public int getHoriVIScale() {
            return horiVIScale;
        }

        public void setHoriVIScale(int horiVIScale) {
            this.horiVIScale = horiVIScale;
        }

        public int getHoriPPScale() {
            return horiPPScale;
        }

        public void setHoriPPScale(int horiPPScale) {
            this.horiPPScale = horiPPScale;
        }

        /**
         * Leaves every scale at 0; pair it with copy to duplicate another instance, as in new
         * M2Sensitivity().copy(src).
         */
        public M2Sensitivity() {

        }

        /**
         * Copies all 23 values from sensitivity into this object and returns this, so the call can
         * be chained. A null argument, or this object itself, changes nothing and still returns
         * this. The argument is only read, and since every field is a primitive int, the two
         * objects share no state afterwards.
         */
        public M2Sensitivity copy(M2Sensitivity sensitivity) {
            if (sensitivity == null || this == sensitivity) {
                return this;
            }
            // The order of these setters carries no meaning, since each one writes a single field
            // and nothing else.
            this.setAccZPScale(sensitivity.getAccZPScale());
            this.setAttiPIScale(sensitivity.getAttiPIScale());
            this.setAttiPPScale(sensitivity.getAttiPPScale());
            this.setAttiRIScale(sensitivity.getAttiRIScale());
            this.setAttiRPScale(sensitivity.getAttiRPScale());
            this.setAttiYIScale(sensitivity.getAttiYIScale());
            this.setAttiYPScale(sensitivity.getAttiYPScale());
            this.setHoriPPScale(sensitivity.getHoriPPScale());
            this.setHoriVIScale(sensitivity.getHoriVIScale());
            this.setHoriVPScale(sensitivity.getHoriVPScale());
            this.setRateRDScale(sensitivity.getRateRDScale());
            this.setRateRIScale(sensitivity.getRateRIScale());
            this.setRateRPScale(sensitivity.getRateRPScale());
            this.setRatePDScale(sensitivity.getRatePDScale());
            this.setRatePIScale(sensitivity.getRatePIScale());
            this.setRatePPScale(sensitivity.getRatePPScale());
            this.setRateYDScale(sensitivity.getRateYDScale());
            this.setRateYIScale(sensitivity.getRateYIScale());
            this.setRateYPScale(sensitivity.getRateYPScale());
            this.setThroAIScale(sensitivity.getThroAIScale());
            this.setThroPPScale(sensitivity.getThroPPScale());
            this.setThroVIScale(sensitivity.getThroVIScale());
            this.setVelZPScale(sensitivity.getVelZPScale());
            return this;
        }

        /**
         * Compares all 23 values one by one. A null argument gives false and the same instance
         * gives true without any field checks. It is a separate method, not equals, so hashing and
         * equals-based collections do not use it.
         */
        public boolean isEqual(M2Sensitivity sensitivity) {
            if (sensitivity == null) {
                return false;
            }
            if (this == sensitivity) {
                return true;
            }
            // &= does not short-circuit, so all 23 comparisons run even after a mismatch; if only
            // throPPScale differs, say 5 against 6, the result turns false at that line and stays
            // false to the end.
            boolean isEqual = true;
            isEqual &= this.getAccZPScale() == sensitivity.getAccZPScale();
            isEqual &= this.getAttiPIScale() == sensitivity.getAttiPIScale();
            isEqual &= this.getAttiPPScale() == sensitivity.getAttiPPScale();
            isEqual &= this.getAttiRIScale() == sensitivity.getAttiRIScale();
            isEqual &= this.getAttiRPScale() == sensitivity.getAttiRPScale();
            isEqual &= this.getAttiYIScale() == sensitivity.getAttiYIScale();
            isEqual &= this.getAttiYPScale() == sensitivity.getAttiYPScale();
            isEqual &= this.getHoriPPScale() == sensitivity.getHoriPPScale();
            isEqual &= this.getHoriVIScale() == sensitivity.getHoriVIScale();
            isEqual &= this.getHoriVPScale() == sensitivity.getHoriVPScale();
            isEqual &= this.getRateRDScale() == sensitivity.getRateRDScale();
            isEqual &= this.getRateRIScale() == sensitivity.getRateRIScale();
            isEqual &= this.getRateRPScale() == sensitivity.getRateRPScale();
            isEqual &= this.getRatePDScale() == sensitivity.getRatePDScale();
            isEqual &= this.getRatePIScale() == sensitivity.getRatePIScale();
            isEqual &= this.getRatePPScale() == sensitivity.getRatePPScale();
            isEqual &= this.getRateYDScale() == sensitivity.getRateYDScale();
            isEqual &= this.getRateYIScale() == sensitivity.getRateYIScale();
            isEqual &= this.getRateYPScale() == sensitivity.getRateYPScale();
            isEqual &= this.getThroAIScale() == sensitivity.getThroAIScale();
            isEqual &= this.getThroPPScale() == sensitivity.getThroPPScale();
            isEqual &= this.getThroVIScale() == sensitivity.getThroVIScale();
            isEqual &= this.getVelZPScale() == sensitivity.getVelZPScale();
            return isEqual;
        }
    }
}
