package cn.pririlor.tools.bigdatalog;

public enum InnerTypeEnum {

	SLOT_REQUEST("1","广告位请求响应日志"),
    ADVERT_CALLBACK("34","券点击数据回传广告主日志"),
    UNKNOWN("999","未知"),
    ;

    private String code;
    private String desc;

    InnerTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }


}
