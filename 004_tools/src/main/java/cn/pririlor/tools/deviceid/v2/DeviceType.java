/*
 * Kinds of device code that DeviceInfo.build records, each paired with a lowercase label.
 */
package cn.pririlor.tools.deviceid.v2;

public enum DeviceType {
    IMEI("imei"),
    IDFA("idfa"),
    OAID("oaid"),
    UNKNOWN("unknown");

    private String desc;

    DeviceType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
