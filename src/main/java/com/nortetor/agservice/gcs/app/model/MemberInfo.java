package com.nortetor.agservice.gcs.app.model;

/**
 * 用户信息
 */

public class MemberInfo {
}
