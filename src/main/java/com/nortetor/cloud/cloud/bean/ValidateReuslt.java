package com.nortetor.cloud.cloud.bean;

/**
 * Reply of CloudApiClient.authFcc; nothing reads its content.
 */
public class ValidateReuslt {
}
