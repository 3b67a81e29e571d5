package com.nortetor.commonsdk.core;

/**
 * Holds only constants, which are implicitly public static final.
 */
public interface EventBusHub {

    /**
     * 以下所有字段都由 子模块自定义, 以 module_字段名 命名
     */
    String GANK     = "gank";
    String ZHIHU    = "zhihu";
    String GOLD     = "gold";


    /**
     * App 模块事件
     */
    String APP              = "app";

}
