/*
 * Fixed set of lowercase 32-char hex digests that mark placeholder device ids. contains answers
 * membership for one digest.
 */
package cn.pririlor.tools.deviceid;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 设备号黑名单：设备拿不到真实设备号时上报的占位值的 md5
 */
@Getter
@AllArgsConstructor
public enum DeviceMd5BlackEnum {

	/** md5("0") */
	ERROR_1("cfcd208495d565ef66e7dff9f98764da"),
	/** md5("000000000000000")，全0的imei */
	ERROR_2("5284047f4ffb4e04824a2fd1d1f0cd62"),
	/** md5("00000000-0000-0000-0000-000000000000")，限制广告追踪时的idfa */
	ERROR_3("9f89c84a559f573636a47ff8daed0d33"),
	/**
	 * The lone semicolon ends the constant list before the field.
	 */
	;

	private String deviceMd5;

	/**
	 * md5 是否在黑名单中
	 */
	public static boolean contains(String md5) {
		// Linear, case-sensitive scan, so callers must pass lowercase hex. A null argument returns
		// false because equals(null) is false.
		for (DeviceMd5BlackEnum blackEnum : values()) {
			if (blackEnum.deviceMd5.equals(md5)) {
				return true;
			}
		}
		return false;
	}

}
