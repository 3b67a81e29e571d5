package com.nortetor.open.api.base;

/**
 * Sdk api操作调用返回结果的基类
 */
public class ApiResponse {
}
