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
}
