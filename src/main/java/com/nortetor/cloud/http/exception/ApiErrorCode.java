package com.nortetor.cloud.http.exception;

/**
 *   客户端自定义异常码
 */

public interface ApiErrorCode {

    //没有网络
    int ERROR_NO_INTERNET =-1;

    //token无效，应该重新登录
    int ERROR_TOKEN_INVALID = 1001;

    //验证码错误
    int ERROR_CODE_INVALID = 1002;

    //手机格式错误
    int ERROR_PHONE_FORMAT = 1003;

    //参数验证错误
    int ERROR_PARAM_CHECK = 1004;

    //密码校验不一致
    int ERROR_PASSWORD_AGAIN = 1005;

    //手机号已被注册
    int ERROR_PHONE_HAS_REGISTER = 1006;
}
