/*
 * Holds one RxJava Scheduler in a shared instance. It starts as Schedulers.io() and can be
 * replaced with setUiScheduler.
 */
package com.nortetor.x30.setting;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class X30Setting {

    private static final X30Setting ourInstance = new X30Setting();
    private Scheduler uiScheduler;

    public static X30Setting getInstance() {
        return ourInstance;
    }

    private X30Setting() {
        this.uiScheduler = Schedulers.io();
    }

    public Scheduler getUIScheduler(){
        return this.uiScheduler;
    }

    /**
     * 设置异步触发上层响应的调度器
     */
    public void setUiScheduler(Scheduler uiScheduler) {
        // Stored as given, null included, and returned by getUIScheduler from then on.
        this.uiScheduler = uiScheduler;
    }
}
