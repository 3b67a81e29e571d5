package com.nortetor.commonservice.user.event;

//--------------------------------------------------------
//功 能： 退出登录
//--------------------------------------------------------
public class LogoutEvent {
}
