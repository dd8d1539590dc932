package com.landicorp.mpos.reader.model;

/**
 * Result codes of the reader SDK and their texts.
 */
public class MPosResultCode {
	public static String getDescription(int code) {
		switch (code) {
		case 16:
			return "设备未打开";
		case 18:
			return "数据发送失败";
		case 20:
		case 21:
			return "设备已断开";
		case 22:
			return "指令组包失败";
		default:
			return "错误码 " + code;
		}
	}
}
