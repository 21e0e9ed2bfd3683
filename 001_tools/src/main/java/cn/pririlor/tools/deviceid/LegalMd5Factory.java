/*
 * Decides whether a device identifier is legal for its type. Raw IMEI, IDFA and OAID values must
 * match their format pattern, and the MD5 hex of the raw value must not be in DeviceMd5BlackEnum.
 * DEVICE_ID and THIRD_DEVICE values are taken as digests already, so the value itself must be 32
 * lowercase letters or digits and must not be in that list. Every other type is illegal.
 */
package cn.pririlor.tools.deviceid;

import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 设备号及其md5的合法性校验
 */
public class LegalMd5Factory {

	/**
	 * Allows any lowercase letter, not only a to f, so the format step checks length and case but
	 * not strict hex.
	 */
	private static final Pattern LOWER_CASE_32 = Pattern.compile("[0-9a-z]{32}");
	private static final Pattern IMEI = Pattern.compile("[0-9]{15}");
	private static final Pattern IDFA = Pattern.compile("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");
	private static final Pattern OAID = Pattern.compile("[0-9a-zA-Z-]{1,64}");

	private LegalMd5Factory() {
	}

	/**
	 * 按类型判断设备号是否合法：原始值校验格式且其md5不在黑名单，DEVICE_ID/THIRD_DEVICE 须为32位小写md5
	 *
	 * @return true 合法 false 非法
	 */
	public static boolean checkLegalMd5(String str, DeviceTypeEnum typeEnum) {
		// A null, empty or whitespace-only value is rejected before the type is read. Past this
		// point a null typeEnum throws NullPointerException from the switch.
		if (StringUtils.isBlank(str)) {
			return false;
		}
		switch (typeEnum) {
			case IMEI:
				return isLegalRaw(IMEI, str);
			case IDFA:
				return isLegalRaw(IDFA, str);
			case OAID:
				return isLegalRaw(OAID, str);
			case DEVICE_ID:
			case THIRD_DEVICE:
				return isLowerCase32Md5(str);
			default:
				return false;
		}
	}

	/**
	 * 原始设备号格式正确，且其md5不在黑名单中
	 */
	private static boolean isLegalRaw(Pattern pattern, String str) {
		// The && skips hashing when the format fails. The blacklist is looked up with the
		// lowercase MD5 hex of the raw value, not with the raw value itself.
		return pattern.matcher(str).matches() && !DeviceMd5BlackEnum.contains(DigestUtils.md5Hex(str));
	}

	/**
	 * 是否是32位小写字母或数字，且不在黑名单中
	 *
	 * @return true 合法 false 非法
	 */
	public static boolean isLowerCase32Md5(String str) {
		return str != null && LOWER_CASE_32.matcher(str).matches() && !DeviceMd5BlackEnum.contains(str);
	}

}
