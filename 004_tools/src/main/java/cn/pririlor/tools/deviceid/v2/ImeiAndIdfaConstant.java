/*
 * String values of the encryption flag that DeviceInfo.build switches on. A blank flag or any
 * other value is handled like ENCRYPT_DEFAULT.
 */
package cn.pririlor.tools.deviceid.v2;

public class ImeiAndIdfaConstant {
    /**
     * 默认，不知道是否已加密，故需要加密判断
     */
    public static final String ENCRYPT_DEFAULT = "-1";
    /**
     * 加密标记为1，设备号已加密
     */
    public static final String ENCRYPT_TRUE = "1";
    /**
     * 加密标记为0，设备号未加密
     */
    public static final String ENCRYPT_FALSE = "0";

}
