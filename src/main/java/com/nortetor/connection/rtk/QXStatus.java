/*
 * Maps an RTCM SDK status code to a message: 0, -101, -201, -505, -506, -507 and -313 each pick a
 * fixed entry, and any other code returns the first entry.
 */
package com.nortetor.connection.rtk;

public class QXStatus {

	public static String getMessage(int code) {

		String [] statusMessage = new String [] {
				"未知异常",
				"SDK内部错误",
				"千寻服务器错误",
				"NOSR服务停\u2f4c",
				"超出服务范围",
				"\u2f79络连接不可\u2f64",
				"账号重复登录",
				"正常"
		};

		switch (code) {
			case 0:
				return statusMessage[7];

			case -101:
				return statusMessage[5];

			case -201:
				return statusMessage[4];

			case -505:
				return statusMessage[1];

			case -506:
				return statusMessage[2];

			case -507:
				return statusMessage[3];

			case -313:
				return statusMessage[6];
		}

		return statusMessage[0];
	}
}
