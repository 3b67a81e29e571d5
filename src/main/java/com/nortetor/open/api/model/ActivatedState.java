/*
 * Pairs a module id with its activation state code. The fields are package-private, so
 * same-package code can bypass the accessors.
 */
package com.nortetor.open.api.model;

/**
 * 激活状态
 */
public class ActivatedState {

    int module_id;
    int module_state;

    public int getModule_id() {
        return module_id;
    }

    public void setModule_id(int module_id) {
        this.module_id = module_id;
    }

    public int getModule_state() {
        return module_state;
    }

    public void setModule_state(int module_state) {
        this.module_state = module_state;
    }
}
