/*
 * Shared HTTP constants: domain-name keys and the integer error codes found in ApiBaseResult.code.
 */
package com.nortetor.commonsdk.http;

public interface Api {
    String AG_SERVICE_DOMAIN_NAME = "AG_SERVICE";

    String DATA_CENTER_DOMAIN_NAME = "DATA_CENTER";


    int ERROR_CODE_INVALID = 1002;

    /**
     * AgErrorHandleSubscriber compares codes against this value and logs the user out when they
     * match.
     */
    int ERROR_TOKEN_INVALID = 1001;//登录失效

    int ERROR_PARAM_CHECK = 1004;


    int ERROR_PHONE_FORMAT = 1003;


    //重复输入密码
    int ERROR_PASSWORD_AGAIN = 1005;

    //手机号已注册
    int ERROR_PHONE_HAS_REGISTER = 1006;


    /**
     * 请求成功
     */
    String REQUEST_SUCCESS = "200";

}
