/*
 * Holds one int, having, which is 0 until set.
 */
package com.nortetor.agservice.gcs.app.model;

public class QxAcountBean {

    private int having;

    public int getHaving() {
        return having;
    }

    public void setHaving(int having) {
        this.having = having;
    }
}
