package com.nortetor.open.api.base;

/**
 * Sdk api操作调用的回调接口
 * @param <T> 返回结果
 */
public interface ApiCallback<T> {

    /**
     * 调用执行的结果
     * @param result
     */
    void onResult(BaseResult<T> result);
}
