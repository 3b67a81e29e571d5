/*
 * One module's online flag (0 offline, 1 online) and its version string.
 */
package com.nortetor.cloud.cloud.bean;

public class ModuleInfo {
	public int online;  //是否在线（0离线，1在线）
	public String ver; //版本信息 
}
