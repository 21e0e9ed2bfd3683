/*
 * Holds one device's imei, idfa and oaid and derives a single lowercase md5 id from them. The
 * argument constructors null out blacklisted values. build then hashes plain values or lowercases
 * md5 values according to the encryption flag. It records per-id md5 fields plus the shared
 * deviceType, deviceUniqueId and isEncrypt. Each match overwrites the shared fields, so the last
 * matching id in each routine's order decides them; isNull is meant for before build,
 * isNullAfterBuild for after.
 */
package cn.pririlor.tools.deviceid.v2;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <p>
 * 设备信息
 * </p>
 *
 */
@Data
@NoArgsConstructor
public class DeviceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String imei;

    private String idfa;

    private String oaid;

    /**
     * Set by build to true when the chosen id arrived as an md5, false when it was hashed here; it
     * stays null until some id matches.
     */
    private Boolean isEncrypt;

    /**
     * Stays null when build finds no usable id, which is exactly what isNullAfterBuild tests.
     */
    private DeviceType deviceType;

    private String deviceUniqueId;

    /**
     * The per-id md5 fields are filled for every id that matched, not only for the one that ends
     * up as deviceUniqueId.
     */
    private String imeiMd5;

    private String idfaMd5;

    private String oaidMd5;

    /**
     * Blacklisted values are nulled here, before build or isNull sees them; the no-argument
     * constructor skips this filtering.
     */
    public DeviceInfo(String imei, String idfa, String oaid) {
        this.imei = imei;
        this.idfa = idfa;
        this.oaid = oaid;
        this.resetInitValue();
    }

    public DeviceInfo(String imei, String idfa, String oaid, Map<String, String> extBlack) {
        this.imei = imei;
        this.idfa = idfa;
        this.oaid = oaid;
        this.resetInitValue(extBlack);
    }

    /**
     * Returns the flag as left by the last encrypt call in build, or null if no id matched.
     */
    public Boolean getEncrypt() {
        return isEncrypt;
    }

    /**
     * These fluent private setters let each match record type, md5, unique id and flag in one
     * chain; deviceType, deviceUniqueId and isEncrypt are overwritten on every such chain.
     */
    private DeviceInfo deviceUniqueId(String deviceUniqueId) {
        this.deviceUniqueId = deviceUniqueId;
        return this;
    }

    private DeviceInfo deviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    private DeviceInfo encrypt(Boolean encrypt) {
        this.isEncrypt = encrypt;
        return this;
    }

    private DeviceInfo imeiMd5(String imeiMd5) {
        this.imeiMd5 = imeiMd5;
        return this;
    }

    private DeviceInfo idfaMd5(String idfaMd5) {
        this.idfaMd5 = idfaMd5;
        return this;
    }

    private DeviceInfo oaidMd5(String oaidMd5) {
        this.oaidMd5 = oaidMd5;
        return this;
    }

    /**
     * build方法调用前使用，判断传入的设备号实参是否都是空字符串或null
     *
     * @return boolean
     */
    public boolean isNull() {
        // Reads the fields after constructor blacklist filtering, so a device whose ids were all
        // blacklisted counts as null.
        return StringUtils.isBlank(imei) && StringUtils.isBlank(idfa) && StringUtils.isBlank(oaid);
    }

    /**
     * 是否为空对象，判断时已经完成build()方法的执行，所以判断条件从设备号字符串是否为空变更为处理结果都为null
     *
     * @return boolean
     */
    public boolean isNullAfterBuild() {
        return null == deviceType;
    }

    /**
     * 根据加密标识（"1"已加密，"0"未加密，其它自动识别）解析设备号；设备号都为空时不做处理
     *
     * @param isEncrypt
     * @return DeviceInfo
     */
    public DeviceInfo build(String isEncrypt) {
        // Returning early leaves deviceType null, so isNullAfterBuild reports true.
        if (StringUtils.isBlank(imei) && StringUtils.isBlank(idfa) && StringUtils.isBlank(oaid)) {
            return this;
        }

        // This also keeps null away from the string switch, which would throw NullPointerException
        // on a null selector.
        if (StringUtils.isBlank(isEncrypt)) {
            isEncrypt = ImeiAndIdfaConstant.ENCRYPT_DEFAULT;
        }

        // Any string other than the two constants, not just the default constant, falls through to
        // automatic detection.
        switch (isEncrypt) {
            case ImeiAndIdfaConstant.ENCRYPT_TRUE:
                this.setIfEncryptTrue();
                break;
            case ImeiAndIdfaConstant.ENCRYPT_FALSE:
                this.setIfEncryptFalse();
                break;
            default:
                this.setIfEncryptDefault();
                break;
        }
        return this;
    }

    private void setIfEncryptFalse() {
        // The order idfa, imei, oaid means the last valid plain id decides the shared fields. For
        // example, valid imei and oaid give deviceType OAID and deviceUniqueId equal to oaidMd5,
        // with imeiMd5 also filled. Only values accepted by isIdfa, isImei and isOaid are hashed;
        // if none match, deviceType stays null.
        if (ImeiAndIdfaUtils.isIdfa(idfa)) {
            // idfa转md5
            String idfaMd5 = DigestUtils.md5Hex(idfa);
            deviceType(DeviceType.IDFA).idfaMd5(idfaMd5).deviceUniqueId(idfaMd5).encrypt(false);
        }
        if (ImeiAndIdfaUtils.isImei(imei)) {
            // imei转md5
            String imeiMd5 = DigestUtils.md5Hex(imei);
            deviceType(DeviceType.IMEI).imeiMd5(imeiMd5).deviceUniqueId(imeiMd5).encrypt(false);
        }
        if (ImeiAndIdfaUtils.isOaid(oaid)) {
            // oaid转md5
            String oaidMd5 = DigestUtils.md5Hex(oaid);
            deviceType(DeviceType.OAID).oaidMd5(oaidMd5).deviceUniqueId(oaidMd5).encrypt(false);
        }
    }

    /**
     * Only 32-char md5 forms are accepted and plain values are never hashed, so plain ids sent
     * under this flag leave deviceType null; oaid overrides imei, which overrides idfa.
     */
    private void setIfEncryptTrue() {
        // idfa
        if (ImeiAndIdfaUtils.isLowerCase32Md5(idfa)) {
            deviceType(DeviceType.IDFA).idfaMd5(idfa).deviceUniqueId(idfa).encrypt(true);
        } else if (ImeiAndIdfaUtils.isUpperCase32Md5(idfa)) {
            // Uppercase md5 input is lowercased so that the same device gets the same id as
            // lowercase input and as md5Hex output.
            String lowerCaseIdfa = StringUtils.lowerCase(idfa);
            deviceType(DeviceType.IDFA).idfaMd5(lowerCaseIdfa).deviceUniqueId(lowerCaseIdfa).encrypt(true);
        }
        // imei
        if (ImeiAndIdfaUtils.isLowerCase32Md5(imei)) {
            deviceType(DeviceType.IMEI).imeiMd5(imei).deviceUniqueId(imei).encrypt(true);
        } else if (ImeiAndIdfaUtils.isUpperCase32Md5(imei)) {
            String lowerCaseImei = StringUtils.lowerCase(imei);
            deviceType(DeviceType.IMEI).imeiMd5(lowerCaseImei).deviceUniqueId(lowerCaseImei).encrypt(true);
        }
        // oaid
        if (ImeiAndIdfaUtils.isLowerCase32Md5(oaid)) {
            deviceType(DeviceType.OAID).oaidMd5(oaid).deviceUniqueId(oaid).encrypt(true);
        } else if (ImeiAndIdfaUtils.isUpperCase32Md5(oaid)) {
            String lowerCaseOaid = StringUtils.lowerCase(oaid);
            deviceType(DeviceType.OAID).oaidMd5(lowerCaseOaid).deviceUniqueId(lowerCaseOaid).encrypt(true);
        }
    }

    /**
     * 自动识别设备号是md5还是原始明文，后识别的结果覆盖先识别的结果
     */
    private void setIfEncryptDefault() {
        // 先识别idfa为32位md5
        if (ImeiAndIdfaUtils.isLowerCase32Md5(idfa)) {
            deviceType(DeviceType.IDFA).idfaMd5(idfa).deviceUniqueId(idfa).encrypt(true);
        } else if (ImeiAndIdfaUtils.isUpperCase32Md5(idfa)) {
            String lowerCaseIdfa = StringUtils.lowerCase(idfa);
            deviceType(DeviceType.IDFA).idfaMd5(lowerCaseIdfa).deviceUniqueId(lowerCaseIdfa).encrypt(true);
        }

        // 再考虑idfa为原始明文的情况
        if (ImeiAndIdfaUtils.isIdfa(idfa)) {
            // idfa转md5
            String idfaMd5 = DigestUtils.md5Hex(idfa);
            // This runs after the idfa md5 check, so a value accepted by both checks is hashed as
            // plain and isEncrypt ends false.
            deviceType(DeviceType.IDFA).idfaMd5(idfaMd5).deviceUniqueId(idfaMd5).encrypt(false);
        }

        // 识别imei为32位md5
        if (ImeiAndIdfaUtils.isLowerCase32Md5(imei)) {
            deviceType(DeviceType.IMEI).imeiMd5(imei).deviceUniqueId(imei).encrypt(true);
        } else if (ImeiAndIdfaUtils.isUpperCase32Md5(imei)) {
            String lowerCaseImei = StringUtils.lowerCase(imei);
            deviceType(DeviceType.IMEI).imeiMd5(lowerCaseImei).deviceUniqueId(lowerCaseImei).encrypt(true);
        }

        // 再考虑imei原始明文的情况
        if (ImeiAndIdfaUtils.isImei(imei)) {
            // imei转md5
            String imeiMd5 = DigestUtils.md5Hex(imei);
            // The same rule holds for imei: the plain reading, checked second, wins over the md5
            // reading.
            deviceType(DeviceType.IMEI).imeiMd5(imeiMd5).deviceUniqueId(imeiMd5).encrypt(false);
        }

        // 再考虑oaid原始明文的情况
        if (ImeiAndIdfaUtils.isOaid(oaid)) {
            // oaid转md5
            String oaidMd5 = DigestUtils.md5Hex(oaid);
            deviceType(DeviceType.OAID).oaidMd5(oaidMd5).deviceUniqueId(oaidMd5).encrypt(false);
        }

        // 最后识别oaid为32位md5
        if (ImeiAndIdfaUtils.isLowerCase32Md5(oaid)) {
            // Unlike idfa and imei, oaid's md5 check runs after its plain check, so a value
            // accepted by both keeps the md5 reading with encrypt true.
            deviceType(DeviceType.OAID).oaidMd5(oaid).deviceUniqueId(oaid).encrypt(true);
        } else if (ImeiAndIdfaUtils.isUpperCase32Md5(oaid)) {
            String lowerCaseOaid = StringUtils.lowerCase(oaid);
            deviceType(DeviceType.OAID).oaidMd5(lowerCaseOaid).deviceUniqueId(lowerCaseOaid).encrypt(true);
        }
    }

    /**
     * 去掉黑名单中的设备号
     */
    private void resetInitValue() {
        // Blacklisted ids become null; the isBlank checks in isNull, build and
        // getOriginDeviceUniqueId treat null and blank alike.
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

    private void resetInitValue(Map<String, String> extBlack) {
        // A null or empty extra map falls back to the built-in blacklist alone.
        if (MapUtils.isEmpty(extBlack)) {
            this.resetInitValue();
            return;
        }

        // A match in either list is enough to drop the value.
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
     * 根据优先级获取初始传入的设备号（imei>idfa>oaid），即构造函数赋予的原始值，没有经过build()方法处理
     *
     * @return java.lang.String
     */
    public String getOriginDeviceUniqueId() {
        // Returns the post-blacklist constructor values with priority imei, idfa, oaid. In build,
        // by contrast, a valid oaid overrides imei, which overrides idfa. A device with only blank
        // ids gives an empty string.
        if (StringUtils.isNotBlank(imei)) {
            return imei;
        } else if (StringUtils.isNotBlank(idfa)) {
            return idfa;
        } else if (StringUtils.isNotBlank(oaid)) {
            return oaid;
        } else {
            return "";
        }
    }

}
