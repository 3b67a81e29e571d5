package com.nortetor.commonservice.gcs.bean;

//--------------------------------------------------------
//功 能：编辑电子围栏事件
//--------------------------------------------------------
public class EditEfenceEvent {
}
