/*
 * Checked exception that carries a message and, optionally, the PolygonGeneratorFactory.Parameters
 * value judged illegal; the one-argument constructor leaves that value null, so
 * getIllegalParameter may return null.
 */
package com.nortetor.algorithm.generators;

public class IllegalParameterizationException extends Exception {
    private static final long serialVersionUID = 1L;

    PolygonGeneratorFactory.Parameters illegalParameter;

    public IllegalParameterizationException(String message, PolygonGeneratorFactory.Parameters illegalParameter) {
        super(message);

        this.illegalParameter = illegalParameter;
    }

    public IllegalParameterizationException(String message) {
        this(message, null);
    }

    public PolygonGeneratorFactory.Parameters getIllegalParameter() {
        return illegalParameter;
    }
}
