package com.nortetor.cloud.cloud.bean;

/**
 * mqtt 消息抽象对象
 * */
public class CloudMessage {
	public long timestamp; // long 消息被读取的时刻 时间戳 （开机并被读取之后开始计算）
	public int headLength;
	public CloudMessageHeader headerInfo;
	/**
	 * FrameData is a non-static inner class, so it can only be created through an existing
	 * CloudMessage instance.
	 */
	public int frameLength;  //frameLength>0 & data!=null --- 正常遥测数据
	//frameLength==0 & datad==null --- 用户业务数据
	public class FrameData{
		//类型对应关系 0 --- 文本数据
		public int type; //int 消息类型 
		public int length; //int 数据长度
		public byte[] data; //byte[] 数据内容
		
		public FrameData(){
			
		}
	}
	
	public CloudMessage(){
		
	}
	
	
	
		
	
}
