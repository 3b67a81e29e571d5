package com.nortetor.commonservice.user.event;

//--------------------------------------------------------
//功 能：激活规划版 权限不足
//--------------------------------------------------------
public class ActivationPermissionFail {
}
