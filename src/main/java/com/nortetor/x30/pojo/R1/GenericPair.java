/*
 * Mutable holder of two values of independent types; both stay null until set.
 */
package com.nortetor.x30.pojo.R1;

public class GenericPair<F, S> {
    private F first = null;
    private S second = null;

    public F getFirst() {
        return first;
    }

    public void setFirst(F first) {
        this.first = first;
    }

    public S getSecond() {
        return second;
    }

    public void setSecond(S second) {
        this.second = second;
    }
}
