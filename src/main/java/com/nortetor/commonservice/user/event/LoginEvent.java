package com.nortetor.commonservice.user.event;

//--------------------------------------------------------
//功 能：登录成功的事件抛出
//--------------------------------------------------------
public class LoginEvent {
}
