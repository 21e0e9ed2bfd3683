/*
 * Holds a device's raw IMEI, IDFA and OAID, and derives from them an md5 for each code, a
 * deviceType, a deviceUniqueId and an encryption flag. The argument constructors first null out
 * codes found on the built-in blacklist, or on an optional extra map. build(flag) then picks a
 * strategy by the flag: hash raw codes, treat codes as md5s, or try both. In every strategy OAID
 * is checked first, then IDFA, then IMEI, and each match overwrites the type, unique id and flag,
 * so IMEI beats IDFA and IDFA beats OAID. Md5 fields from earlier matches stay set. The private
 * setters return this so the build paths can chain them.
 */
package cn.pririlor.tools.deviceid.v2;

import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

public class DeviceInfo {
    /**
     * 设备号
     */
    private String imei;
    private String idfa;
    private String oaid;


    // 是否加密
    private Boolean isEncrypt;
    /**
     * Stays null until some build path matches a code. isNullAfterBuild relies on that.
     */
    private DeviceType deviceType;
    // 唯一ID
    private String deviceUniqueId;
    private String imeiMd5;
    private String idfaMd5;
    private String oaidMd5;

    /**
     * Leaves every field null and skips the blacklist. build then returns at once, and isNull is
     * true.
     */
    public DeviceInfo() {
    }

    public DeviceInfo(String imei, String idfa, String oaid) {
        this.imei = imei;
        this.idfa = idfa;
        this.oaid = oaid;
        resetInitValue();
    }

    public DeviceInfo(String imei, String idfa, String oaid, Map<String, String> extBlack) {
        this.imei = imei;
        this.idfa = idfa;
        this.oaid = oaid;
        resetInitValue(extBlack);
    }

    public String getImei() {
        return imei;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getOaid() {
        return oaid;
    }

    public Boolean getEncrypt() {
        return isEncrypt;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public String getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public String getImeiMd5() {
        return imeiMd5;
    }

    public String getIdfaMd5() {
        return idfaMd5;
    }

    public String getOaidMd5() {
        return oaidMd5;
    }

    private DeviceInfo setDeviceUniqueId(String deviceUniqueId) {
        this.deviceUniqueId = deviceUniqueId;
        return this;
    }

    private DeviceInfo setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    private DeviceInfo setEncrypt(Boolean encrypt) {
        isEncrypt = encrypt;
        return this;
    }

    private DeviceInfo setImeiMd5(String imeiMd5) {
        this.imeiMd5 = imeiMd5;
        return this;
    }

    private DeviceInfo setIdfaMd5(String idfaMd5) {
        this.idfaMd5 = idfaMd5;
        return this;
    }

    private DeviceInfo setOaidMd5(String oaidMd5) {
        this.oaidMd5 = oaidMd5;
        return this;
    }

    /**
     * 判断deviceInfo中设备号是否为空
     */
    public boolean isNull() {
        // Looks only at the raw codes, after any blacklist reset, so a blacklisted code counts as
        // absent.
        return StringUtils.isBlank(imei) && StringUtils.isBlank(idfa) && StringUtils.isBlank(oaid);
    }

    /**
     * True when build matched none of the three codes, or was never called.
     */
    public boolean isNullAfterBuild() {
        return deviceType == null;
    }

    public DeviceInfo build(String isEncrypt) {
        if (StringUtils.isBlank(imei) && StringUtils.isBlank(idfa) && StringUtils.isBlank(oaid)) {
            return this;
        }
        // A null or blank flag is replaced before the switch, which cannot take a null String.
        if (StringUtils.isBlank(isEncrypt)) {
            isEncrypt = ImeiAndIdfaConstant.ENCRYPT_DEFAULT;
        }
        // Any flag other than "1" or "0", including "-1", uses the default path that accepts both
        // raw codes and md5s.
        switch (isEncrypt) {
            case ImeiAndIdfaConstant.ENCRYPT_TRUE:
                setIfEncryptTrue();
                break;
            case ImeiAndIdfaConstant.ENCRYPT_FALSE:
                setIfEncryptFalse();
                break;
            default:
                setIfEncryptDefault();
                break;
        }
        return this;
    }

    /**
     * Assumes the codes are raw. Each code that passes its format check is hashed with md5Hex,
     * which gives 32 lowercase hex characters, and that hash becomes the unique id. If both IDFA
     * and IMEI are valid, the IMEI hash wins because it is set last.
     */
    private void setIfEncryptFalse() {
        if (ImeiAndIdfaUtils.isOaid(oaid)) {
            String oaidMd5 = DigestUtils.md5Hex(oaid);
            setDeviceType(DeviceType.OAID).setOaidMd5(oaidMd5).setDeviceUniqueId(oaidMd5).setEncrypt(Boolean.FALSE);
        }
        if (ImeiAndIdfaUtils.isIdfa(idfa)) {
            String idfaMd5 = DigestUtils.md5Hex(idfa);
            setDeviceType(DeviceType.IDFA).setIdfaMd5(idfaMd5).setDeviceUniqueId(idfaMd5).setEncrypt(Boolean.FALSE);
        }
        if (ImeiAndIdfaUtils.isImei(imei)) {
            String imeiMd5 = DigestUtils.md5Hex(imei);
            setDeviceType(DeviceType.IMEI).setImeiMd5(imeiMd5).setDeviceUniqueId(imeiMd5).setEncrypt(Boolean.FALSE);
        }
    }

    /**
     * Assumes the codes are already md5s. Uppercase md5s are lowercased, so the same device yields
     * the same unique id whatever case the sender used. Codes that are not md5-shaped are ignored.
     */
    private void setIfEncryptTrue() {
        if (ImeiAndIdfaUtils.isLowerCase32Md5(oaid)) {
            setDeviceType(DeviceType.OAID).setOaidMd5(oaid).setDeviceUniqueId(oaid).setEncrypt(Boolean.TRUE);
        } else if (ImeiAndIdfaUtils.isUpperCase32Md5(oaid)) {
            String lowerCaseOaid = StringUtils.lowerCase(oaid);
            setDeviceType(DeviceType.OAID).setOaidMd5(lowerCaseOaid).setDeviceUniqueId(lowerCaseOaid).setEncrypt(Boolean.TRUE);
        }
        if (ImeiAndIdfaUtils.isLowerCase32Md5(idfa)) {
            setDeviceType(DeviceType.IDFA).setIdfaMd5(idfa).setDeviceUniqueId(idfa).setEncrypt(Boolean.TRUE);
        } else if (ImeiAndIdfaUtils.isUpperCase32Md5(idfa)) {
            String lowerCaseIdfa = StringUtils.lowerCase(idfa);
            setDeviceType(DeviceType.IDFA).setIdfaMd5(lowerCaseIdfa).setDeviceUniqueId(lowerCaseIdfa).setEncrypt(Boolean.TRUE);
        }
        if (ImeiAndIdfaUtils.isLowerCase32Md5(imei)) {
            setDeviceType(DeviceType.IMEI).setImeiMd5(imei).setDeviceUniqueId(imei).setEncrypt(Boolean.TRUE);
        } else if (ImeiAndIdfaUtils.isUpperCase32Md5(imei)) {
            String lowerCaseImei = StringUtils.lowerCase(imei);
            setDeviceType(DeviceType.IMEI).setImeiMd5(lowerCaseImei).setDeviceUniqueId(lowerCaseImei).setEncrypt(Boolean.TRUE);
        }
    }

    /**
     * 无加密标记设置
     */
    private void setIfEncryptDefault() {
        if (ImeiAndIdfaUtils.isOaid(oaid)) {
            String oaidMd5 = DigestUtils.md5Hex(oaid);
            setDeviceType(DeviceType.OAID).setOaidMd5(oaidMd5).setDeviceUniqueId(oaidMd5).setEncrypt(Boolean.FALSE);
        }
        if (ImeiAndIdfaUtils.isLowerCase32Md5(oaid)) {
            setDeviceType(DeviceType.OAID).setOaidMd5(oaid).setDeviceUniqueId(oaid).setEncrypt(Boolean.TRUE);
        } else if (ImeiAndIdfaUtils.isUpperCase32Md5(oaid)) {
            String lowerCaseOaid = StringUtils.lowerCase(oaid);
            setDeviceType(DeviceType.OAID).setOaidMd5(lowerCaseOaid).setDeviceUniqueId(lowerCaseOaid).setEncrypt(Boolean.TRUE);
        }
        if (ImeiAndIdfaUtils.isLowerCase32Md5(idfa)) {
            setDeviceType(DeviceType.IDFA).setIdfaMd5(idfa).setDeviceUniqueId(idfa).setEncrypt(Boolean.TRUE);
        } else if (ImeiAndIdfaUtils.isUpperCase32Md5(idfa)) {
            String lowerCaseIdfa = StringUtils.lowerCase(idfa);
            setDeviceType(DeviceType.IDFA).setIdfaMd5(lowerCaseIdfa).setDeviceUniqueId(lowerCaseIdfa).setEncrypt(Boolean.TRUE);
        }
        if (ImeiAndIdfaUtils.isIdfa(idfa)) {
            String idfaMd5 = DigestUtils.md5Hex(idfa);
            setDeviceType(DeviceType.IDFA).setIdfaMd5(idfaMd5).setDeviceUniqueId(idfaMd5).setEncrypt(Boolean.FALSE);
        }
        if (ImeiAndIdfaUtils.isLowerCase32Md5(imei)) {
            setDeviceType(DeviceType.IMEI).setImeiMd5(imei).setDeviceUniqueId(imei).setEncrypt(Boolean.TRUE);
        } else if (ImeiAndIdfaUtils.isUpperCase32Md5(imei)) {
            String lowerCaseImei = StringUtils.lowerCase(imei);
            setDeviceType(DeviceType.IMEI).setImeiMd5(lowerCaseImei).setDeviceUniqueId(lowerCaseImei).setEncrypt(Boolean.TRUE);
        }
        if (ImeiAndIdfaUtils.isImei(imei)) {
            String imeiMd5 = DigestUtils.md5Hex(imei);
            setDeviceType(DeviceType.IMEI).setImeiMd5(imeiMd5).setDeviceUniqueId(imeiMd5).setEncrypt(Boolean.FALSE);
        }
    }

    /**
     * 设备号命中黑名单即置空
     */
    private void resetInitValue() {
        // Nulling rather than blanking makes the value look absent to isNull, build and
        // getOriginDeviceUniqueId.
        if (ImeiAndIdfaUtils.isBlackDevice(imei)) {
            imei = null;
        }
        if (ImeiAndIdfaUtils.isBlackDevice(idfa)) {
            idfa = null;
        }
        if (ImeiAndIdfaUtils.isBlackDevice(oaid)) {
            oaid = null;
        }
    }

    /**
     * 设备号命中黑名单或扩展黑名单即置空
     */
    private void resetInitValue(Map<String, String> extBlack) {
        // A null or empty map falls back to the built-in blacklist alone.
        if (MapUtils.isEmpty(extBlack)) {
            resetInitValue();
            return;
        }
        // A code is dropped if it appears on either the built-in blacklist or the extra map.
        if (ImeiAndIdfaUtils.isBlackDevice(imei) || ImeiAndIdfaUtils.isBlackDeviceExt(imei, extBlack)) {
            imei = null;
        }
        if (ImeiAndIdfaUtils.isBlackDevice(idfa) || ImeiAndIdfaUtils.isBlackDeviceExt(idfa, extBlack)) {
            idfa = null;
        }
        if (ImeiAndIdfaUtils.isBlackDevice(oaid) || ImeiAndIdfaUtils.isBlackDeviceExt(oaid, extBlack)) {
            oaid = null;
        }
    }

    /**
     * Returns the first non-blank raw code, using the same IMEI, IDFA, OAID priority that build
     * ends with. It returns "" rather than null when all three are blank.
     */
    public String getOriginDeviceUniqueId() {
        if (StringUtils.isNotBlank(imei)) {
            return imei;
        }
        if (StringUtils.isNotBlank(idfa)) {
            return idfa;
        }
        if (StringUtils.isNotBlank(oaid)) {
            return oaid;
        }
        return "";
    }

    @Override
    public String toString() {
        // Prints raw codes and derived fields together, reading isEncrypt directly rather than
        // through its getter.
        return "DeviceInfo(imei=" + this.getImei() + ", idfa=" + this.getIdfa() + ", oaid=" + this.getOaid() + ", isEncrypt=" + this.isEncrypt + ", deviceType=" + this.getDeviceType() + ", deviceUniqueId=" + this.getDeviceUniqueId() + ", imeiMd5=" + this.getImeiMd5() + ", idfaMd5=" + this.getIdfaMd5() + ", oaidMd5=" + this.getOaidMd5() + ")";
    }
}
