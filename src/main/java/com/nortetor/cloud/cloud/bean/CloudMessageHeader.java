package com.nortetor.cloud.cloud.bean;

import java.util.List;

/**
 * mqtt 消息头抽象对象
 * */
public class CloudMessageHeader {
	/**
	 * The fields are public and have no defaults, so modules stays null until it is assigned.
	 */
	public String apolloid;
	public int freq;  //int 调频
	public String proto_type; //string 协议类型 
	public float speed; //float 巡航速度
	public int fcu_type; //int 机型 
	public float span; //float 喷幅 
	public int wheelbase; //int 轴距
	public String userid; //string 用户id
	public String sensitivity; //string 灵敏度
	public int client_soft_type; //int 手机软件类型
	public int client_hard_type; // int 手机硬件型号
	public String client_soft_ver; // string 手机软件版本
	public String client_hard_ver; // string 手机硬件版本
	public List<ModuleInfo> modules; //ModuleInfo array 模块信息
	
	//模块详细信息
	public class ModuleInfo{
		public String id; //string 模块id
		public String ver; //string 模块版本
		
		public ModuleInfo(){
			
		}
	}
	
	public CloudMessageHeader(){
		
	}
	
	
	
	
}
