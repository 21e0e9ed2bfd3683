/*
 * Maps each device kind to a numeric code and a short prefix string. seekValue turns a stored code
 * back into a constant.
 */
package cn.pririlor.tools.deviceid;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 设备号类型，desc 为生成设备号时的前缀（不超过4位小写字母或数字）
 */
@Getter
@AllArgsConstructor
public enum DeviceTypeEnum {

	IMEI(1, "imei"),
	IDFA(2, "idfa"),
	OAID(3, "oaid"),
	DEVICE_ID(4, "dvid"),
	THIRD_DEVICE(5, "tcid"),
	UNKNOWN(0, "unkn"),
	;

	private Integer code;
	private String desc;

	/**
	 * 按 code 取类型，null 或未知 code 为 UNKNOWN
	 */
	public static DeviceTypeEnum seekValue(Integer code) {
		for (DeviceTypeEnum typeEnum : values()) {
			// Constant codes are never null, so a null argument never matches. For example,
			// seekValue(3) gives OAID, while seekValue(9) and seekValue(null) fall through to
			// UNKNOWN.
			if (typeEnum.code.equals(code)) {
				return typeEnum;
			}
		}
		return UNKNOWN;
	}

}
