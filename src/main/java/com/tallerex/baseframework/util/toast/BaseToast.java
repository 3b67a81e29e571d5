package com.tallerex.baseframework.util.toast;

/**
 * Each method returns a BaseToast, so calls can be chained.
 */
public abstract class BaseToast {
    /**
     * 隐藏toast提示
     */
    public abstract BaseToast cancel();

    /**
     * 显示提示信息
     *
     * @param msg
     */
    public abstract BaseToast show(String msg);

    /**
     * 显示提示信息
     *
     * @param duration
     */
    public abstract BaseToast show(int duration);
}
