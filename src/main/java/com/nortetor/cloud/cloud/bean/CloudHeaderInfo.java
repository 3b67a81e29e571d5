package com.nortetor.cloud.cloud.bean;

import com.nortetor.open.api.model.SimCardStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Flat header fields; most are left at Java defaults (0, 0.0, null) until they are set.
 */
public class CloudHeaderInfo {
	public String userid;
	public int source = 0;	//消息来源
	public int platform;    //设备类型 0-mc infinity, 1-tk, 4-镜头, 5-mc v2/v3，6-infinity rtk, 7-infinity mg4p
	public int proto_type;  //传输协议类型 0-dau(Digital Agriculture Uav)
	public int ver = 1;
	public String apolloid;    
	public String username;  //app上传提取无人机命名 
	public String usertoken;  
	public float span; //喷幅
	public int wheelbase;	//轴距
	public float height; //作业高度
	public int freq; // 2-2.4G 5-5.8G
	public int fcu_type; //机型
	public String leader_id; 
	public int client_soft_type;
	public int client_hard_type;
	public String client_soft_ver;
	public String client_hard_ver;
	public String sn;
	public String team_id; //null代表没有加入队伍
	public String team_name; //null代表没有加入队伍
	public float speed;  //m/s
	public String sensitivity;
	public String firmware_ver;
	public String params_ver;
	public int rtk_option = 0;
	public boolean net_state; //网络状态
	
	public List<ModuleDetailInfo> modules = new ArrayList<>(); //设备模块信息，非mc需要上传
	//infinity
	public SimCardStatus simCardStatus = new SimCardStatus();   
	
	//组装模块信息
	public void generatorModuleInfo(List<ModuleDetailInfo> modulelist){
		// Replaces the contents in place, so anyone already holding this list sees the new
		// modules. A null argument throws. Passing this.modules itself empties it.
		this.modules.clear();
		this.modules.addAll(modulelist);
	}
	
}
