/*
 * Checked exception for calculation failures, with or without a message.
 */
package com.nortetor.open.api.survey;

/**
 * Exception when calculating.
 *
 */
public class CalcException extends Exception {

    public CalcException() {

    }

    public CalcException(String msg) {
        super(msg);
    }

}
