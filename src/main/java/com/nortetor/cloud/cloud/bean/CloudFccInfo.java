package com.nortetor.cloud.cloud.bean;

import com.nortetor.open.api.model.SimCardStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The connector reads fccId and rtkId from here: connecting needs a non-empty fccId, and a null
 * rtkId skips the RTK subscription.
 */
public class CloudFccInfo {
	public String fccId;
	public int wheelbase;	//轴距 cm--app上传的
	public float span = -1.0F; //喷幅 m
	public float height = -1.0F; //作业高度 m
	public int fccType; //0-多旋翼 1-固定翼
	public int freq = 2; // 2-2.4G 5-5.8G
	public float speed;  //m/s
	public String sensitivity;
	//Device data
	public String sn = "";
	public String firmwareVer = "";
	public String paramsVer ="";
	public String rtkId;
	public int rtk_option = 0;
	public boolean net_state;
	
	//infinity
	public SimCardStatus simCardStatus = new SimCardStatus();   

	public List<ModuleDetailInfo> modules = new ArrayList<>(); //设备模块信息，非mc需要上传
}
