package cn.pririlor.tools.api.dto.advert;

public class AdvertCallBackConstant {

    public static String ON_FLAG = "1";

    public static String MACRO_ON_FLAG_1 = "1";

    public static String MACRO_ON_FLAG_2 = "2";

    public static String MACRO_FLAG = "macro";

    public static String SIGN_MD5_FLAG = "signMd5Flag";

    public static String LOG_INFO_FLAG = "logInfoFlag";

    public static String IS_ENCODE = "isEncode";

    public static String MACRO_SPLIT = "__";

    public static String TUIA_TIMESTAMP = AdvertCallBackConstant.MACRO_SPLIT + "tuia-timestamp" + AdvertCallBackConstant.MACRO_SPLIT;

    public static String TUIA_MILLISECOND = AdvertCallBackConstant.MACRO_SPLIT + "tuia-tms" + AdvertCallBackConstant.MACRO_SPLIT;

    public static String TUIA_DELETE_KEYS = "tuiaDeleteKeys";

    public static String DEFAULT_OS = "3";

    public static String DEFAULT_OS_ANDRIOD = "android";

    public static String DEFAULT_OS_IOS = "ios";

    public static String BAIDU_OS = "__" + "baidu_os" + "__";

    public static String BAIDU_OS_KEY = "activity.call.black.baiduos";



    public static String VIPSHOP_OS = "__" + "vipshop_os" + "__";

    public static String VIPSHOP_OS_KEY = "activity.call.black.vipshopos";



    public static String TUIA_OS = MACRO_SPLIT + "tuia-os" + MACRO_SPLIT;

    public static String OTHER = "other";

    public static String ELE_SALT_KEY = "ele.salt.key";
}
