/*
 * Static checks on device id strings. Type checks delegate to LegalMd5Factory with the matching
 * DeviceTypeEnum. Md5 shape checks use regexes, and blacklist checks consult DeviceMd5BlackEnum or
 * a caller-supplied map.
 */
package cn.pririlor.tools.deviceid.v2;

import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;

import cn.pririlor.tools.deviceid.DeviceMd5BlackEnum;
import cn.pririlor.tools.deviceid.DeviceTypeEnum;
import cn.pririlor.tools.deviceid.LegalMd5Factory;

/**
 * 设备号格式识别与黑名单判断
 */
public class ImeiAndIdfaUtils {

    /**
     * matches() needs the whole string to be exactly 32 hex chars of one case, so mixed case fails
     * both patterns.
     */
    private static final Pattern LOWER_CASE_32_MD5 = Pattern.compile("[0-9a-f]{32}");
    private static final Pattern UPPER_CASE_32_MD5 = Pattern.compile("[0-9A-F]{32}");

    private ImeiAndIdfaUtils() {
    }

    public static boolean isImei(String imei) {
        return LegalMd5Factory.checkLegalMd5(imei, DeviceTypeEnum.IMEI);
    }

    public static boolean isIdfa(String idfa) {
        return LegalMd5Factory.checkLegalMd5(idfa, DeviceTypeEnum.IDFA);
    }

    public static boolean isOaid(String oaid) {
        return LegalMd5Factory.checkLegalMd5(oaid, DeviceTypeEnum.OAID);
    }

    public static boolean isLowerCase32Md5(String str) {
        return str != null && LOWER_CASE_32_MD5.matcher(str).matches();
    }

    public static boolean isUpperCase32Md5(String str) {
        return str != null && UPPER_CASE_32_MD5.matcher(str).matches();
    }

    /**
     * 设备号（原始值或其md5）是否命中黑名单
     */
    public static boolean isBlackDevice(String deviceId) {
        // The first check catches a digest in any letter case by lowercasing it, and the second
        // catches a raw value by hashing it. Null input short-circuits to false.
        return deviceId != null && (DeviceMd5BlackEnum.contains(StringUtils.lowerCase(deviceId)) || DeviceMd5BlackEnum.contains(DigestUtils.md5Hex(deviceId)));
    }

    /**
     * 设备号是否命中调用方的扩展黑名单
     */
    public static boolean isBlackDeviceExt(String deviceId, Map<String, String> extBlack) {
        // Only keys are checked, with an exact case-sensitive match. extBlack must be non-null
        // whenever deviceId is non-null, or this throws.
        return deviceId != null && extBlack.containsKey(deviceId);
    }

}
