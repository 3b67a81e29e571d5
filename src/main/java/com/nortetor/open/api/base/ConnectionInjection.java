/*
 * A single setup hook: init takes no arguments and returns nothing.
 */
package com.nortetor.open.api.base;

public interface ConnectionInjection {
    void init();
}
