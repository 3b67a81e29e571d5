/*
 * Result holding a QxAccount, a heart value and a type code.
 */
package com.nortetor.agservice.gcs.app.model;

public class QxResult {

    public QxAccount account;

    public long heart;

    public int type;

}
