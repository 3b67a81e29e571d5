package com.nortetor.protocol.t1.type;

/**
 * Result from a PX4 command.
 */

public enum MAV_RESULT {
	
	/**** 此命令在当前状态下被接受。 ****/
	MAV_RESULT_ACCEPTED, 
	
	/**** 该命令获得了临时拒绝，因为它当前正在执行另一个实例。 ****/
	MAV_RESULT_TEMPORARILY_REJECTED, 
	
	/**** 此命令被拒绝。 ****/
	MAV_RESULT_DENIED, 
	
	/**** 此命令不支持也未实现。 ****/
	MAV_RESULT_UNSUPPORTED, 

	/**** CRC错误。 *****/
	MAV_RESULT_CRC_ERROR, 
	
	/**** 返回的 mavlink 的数据。 *****/
	MAV_RESULT_GET,

	MAV_RESULT_ENUM_END ;


	/**
	 * Matches on declaration order, so reordering or inserting constants changes the result for
	 * every code; unmatched codes return null.
	 */
	public static MAV_RESULT getType(int code) {
		for (MAV_RESULT value : MAV_RESULT.values()) {
			if (value.ordinal() == code) {
				return value;
			}
		}
		return null;
	}
}
