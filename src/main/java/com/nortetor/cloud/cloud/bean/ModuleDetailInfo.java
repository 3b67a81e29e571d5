/*
 * Identity and firmware and hardware versions of one module, defaulting to 0 and empty strings.
 */
package com.nortetor.cloud.cloud.bean;

public class ModuleDetailInfo {
	public int id = 0;
	public String bomId = "";
	public String fw_version = "";
	public String hw_version = "";
}
