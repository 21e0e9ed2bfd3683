/*
 * Holds the shared string constants for advert callback handling: switch values, parameter names,
 * macro placeholders and dotted configuration keys. The fields are read by name, so changing a
 * value changes every comparison or lookup that uses it.
 */
package cn.pririlor.tools.api.dto.advert;

public class AdvertCallBackConstant {
    /**
     * 开关打开
     */
    public static String ON_FLAG = "1";
    /**
     * macro开关打开
     */
    public static String MACRO_ON_FLAG_1 = "1";
    /**
     * macro开关打开
     */
    public static String MACRO_ON_FLAG_2 = "2";
    /**
     * macro标记
     */
    public static String MACRO_FLAG = "macro";
    /**
     * url签名开关
     */
    public static String SIGN_MD5_FLAG = "signMd5Flag";
    /**
     * 记录日志的开关
     */
    public static String LOG_INFO_FLAG = "logInfoFlag";
    /**
     * 是否编码
     */
    public static String IS_ENCODE = "isEncode";
    /**
     * macro分隔符
     */
    public static String MACRO_SPLIT = "__";
    /**
     * These placeholders start and end with MACRO_SPLIT ("__"), as do BAIDU_OS, VIPSHOP_OS and
     * TUIA_OS below.
     */
    public static String TUIA_TIMESTAMP = "__tuia-timestamp__";
    public static String TUIA_MILLISECOND = "__tuia-tms__";
    public static String TUIA_DELETE_KEYS = "tuiaDeleteKeys";
    /**
     * DEFAULT_OS is the numeric string "3", while the next two hold lowercase OS names.
     */
    public static String DEFAULT_OS = "3";
    public static String DEFAULT_OS_ANDRIOD = "android";
    public static String DEFAULT_OS_IOS = "ios";
    public static String BAIDU_OS = "__baidu_os__";
    /**
     * Each *_OS placeholder pairs with a dotted *_KEY string, such as BAIDU_OS with BAIDU_OS_KEY.
     */
    public static String BAIDU_OS_KEY = "activity.call.black.baiduos";
    public static String VIPSHOP_OS = "__vipshop_os__";
    public static String VIPSHOP_OS_KEY = "activity.call.black.vipshopos";
    public static String TUIA_OS = "__tuia-os__";
    public static String OTHER = "other";
    /**
     * Like PHONE_NOTICE_KEY, these dotted keys are names to look values up by, not values
     * themselves.
     */
    public static String ELE_SALT_KEY = "ele.salt.key";
    public static String KUAISHOU_MATERIAL_DING_KEY = "publictools.kuaishou.material.ding";
    public static String SSO_IDS_KEY = "ssoIds";
    /**
     * 回调开关
     */
    public static String CALL_SWITCH_KEY = "callSwitch";
    /**
     * 手机号解密key
     */
    public static final String PHONE_NOTICE_KEY = "phone.notice.secret";
}
