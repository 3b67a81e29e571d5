/*
 * Holds one timestamped record that carries a single payload kind: a telemetry object, a raw byte
 * array or a text log.
 */
package com.nortetor.cloud.cloud.bean;

import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;

public class DataCenterRecord {
	public long time;
	public int recordType;
	public TXGTelemetryBase telemetryBase;
	public byte[] data;
	public String log;

	/**
	 * Telemetry records always get record type DATA_TYPE_TELEMETRY_DATA; the other two
	 * constructors take the type from the caller.
	 */
	public DataCenterRecord(long time, TXGTelemetryBase telemetryBase){
		this.recordType = MessageType.DATA_TYPE_TELEMETRY_DATA;
		this.time = time;
		this.telemetryBase = telemetryBase;
	}

	public DataCenterRecord(long time, int recordType, byte[] data){
		this.time = time;
		this.recordType = recordType;
		this.data = data;
	}
	public DataCenterRecord(long time, int recordType, String log){
		this.time = time;
		this.recordType = recordType;
		this.log = log;
	}
}
