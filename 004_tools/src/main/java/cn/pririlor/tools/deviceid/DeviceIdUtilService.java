/*
 * Turns a DeviceDTO into one device id and a legality flag. checkAndGenerateDeviceId first calls
 * transferMd5DTO, which runs checkLegalMd5 on each raw code and md5 pair (IMEI, IDFA, OAID). Each
 * pair then holds a recomputed md5 with its raw code, or a blank raw code with whatever md5
 * survived the lowercase 32-character md5 test. The id is then picked in this order: an existing
 * deviceId that passes the DEVICE_ID check, the first non-empty md5 in the order IMEI, IDFA, OAID,
 * or a random id from getUUIDAndMd5 with legalFlag false.
 */
package cn.pririlor.tools.deviceid;

import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringUtils;

public class DeviceIdUtilService {


    /**
     * 检查设备号的合理性
     * @param deviceDTO 设备号DTO
     */
    public static void checkAndGenerateDeviceId(DeviceDTO deviceDTO) {
        //检查原始设备码的合法性md5
        transferMd5DTO(deviceDTO);

        // Read only after transferMd5DTO, which writes the raw and md5 fields but never deviceId,
        // so this is still the caller's value.
        String deviceId = deviceDTO.getDeviceId();
        //检查deviceId，如果正确则直接返回
        if (StringUtils.isNotEmpty(deviceId)
                && LegalMd5Factory.checkLegalMd5(deviceId, DeviceTypeEnum.DEVICE_ID)) {
            deviceDTO.setLegalFlag(true);
            deviceDTO.setDeviceType(DeviceTypeEnum.DEVICE_ID.getCode());
            return;
        }

        // 处理顺序:imeiMd5, idfaMd5, oaidMd5
        Integer deviceType = DeviceTypeEnum.UNKNOWN.getCode();
        // Only the md5 fields are read here, and only after transferMd5DTO. A legal raw code has
        // already been hashed into its md5 field, so a raw IMEI alone also ends up on this branch.
        if (StringUtils.isNotEmpty(deviceDTO.getImei_md5())) {
            deviceType = DeviceTypeEnum.IMEI.getCode();
            deviceId = deviceDTO.getImei_md5();
        } else if (StringUtils.isNotEmpty(deviceDTO.getIdfa_md5())) {
            deviceType = DeviceTypeEnum.IDFA.getCode();
            deviceId = deviceDTO.getIdfa_md5();
        } else if (StringUtils.isNotEmpty(deviceDTO.getOaid_md5())) {
            deviceType = DeviceTypeEnum.OAID.getCode();
            deviceId = deviceDTO.getOaid_md5();
        }

        //如果找到deviceType，则直接使用
        if (!DeviceTypeEnum.UNKNOWN.getCode().equals(deviceType)) {
            deviceDTO.setLegalFlag(true);
            deviceDTO.setDeviceId(deviceId);
            deviceDTO.setDeviceType(deviceType);
            return;
        }

        //如果无法找到任意一个设备码，则需要构建一个 设备号
        deviceType = deviceDTO.getDeviceType();
        DeviceTypeEnum deviceTypeEnum = DeviceTypeEnum.seekValue(deviceType);
        String desc = deviceTypeEnum.getDesc();
        deviceId = getUUIDAndMd5(desc);
        // false marks the id as generated rather than taken from a real device code.
        deviceDTO.setLegalFlag(false);
        deviceDTO.setDeviceType(deviceTypeEnum.getCode());
        deviceDTO.setDeviceId(deviceId);
    }

    /**
     * 保证 原始设备码和 md5设备码 必须在一起才有值
     * 也就是 如果合法，一定是 设备码+设备码MD5 都有值
     * 如果设备码不合法，则置空原始设备码；此时若已有的MD5不合法，则用原始设备码中的MD5（若有）替换
     * @param deviceDTO 设备号DTO
     */
    private static void transferMd5DTO(DeviceDTO deviceDTO) {
        //处理IMEI
        TempObjectMd5 objectMd5 = new TempObjectMd5(deviceDTO.getImei(), deviceDTO.getImei_md5());
        checkLegalMd5(objectMd5,DeviceTypeEnum.IMEI);
        deviceDTO.setImei(objectMd5.getStr());
        deviceDTO.setImei_md5(objectMd5.getStrMd5());
        //处理IDFA
        objectMd5 = new TempObjectMd5(deviceDTO.getIdfa(), deviceDTO.getIdfa_md5());
        checkLegalMd5(objectMd5,DeviceTypeEnum.IDFA);
        deviceDTO.setIdfa(objectMd5.getStr());
        deviceDTO.setIdfa_md5(objectMd5.getStrMd5());
        //处理OAID
        objectMd5 = new TempObjectMd5(deviceDTO.getOaid(), deviceDTO.getOaid_md5());
        checkLegalMd5(objectMd5,DeviceTypeEnum.OAID);
        deviceDTO.setOaid(objectMd5.getStr());
        deviceDTO.setOaid_md5(objectMd5.getStrMd5());
    }

    /**
     * Normalizes one raw code and md5 pair in place. A raw code that passes the type check
     * overwrites the md5 with md5Hex(raw), so a stale or mistyped md5 is replaced. Otherwise the
     * raw code is blanked, and the md5 is kept only if it passes isLowerCase32Md5. If it fails,
     * the raw value is used instead when that value itself passes, or "" when it does not.
     */
    private static void checkLegalMd5(TempObjectMd5 objectMd5, DeviceTypeEnum typeEnum) {
        String str = objectMd5.getStr();
        if (LegalMd5Factory.checkLegalMd5(str,typeEnum)){
            //合法时用原始设备码重新计算md5
            objectMd5.setStrMd5(DigestUtils.md5Hex(str));
            return;
        }
        //非法的原始设备码置空
        objectMd5.setStr("");
        //是否为md5
        String imeiMd5Temp= "";
        // Covers an md5 that was sent in the raw-code field. Such a value fails the device-code
        // check but can still be kept as the md5.
        if (LegalMd5Factory.isLowerCase32Md5(str)){
            imeiMd5Temp = str;
        }

        String strMd5 = objectMd5.getStrMd5();
        // A valid existing md5 takes precedence over one salvaged from the raw field. Only an
        // invalid one is overwritten, possibly with "".
        if (!LegalMd5Factory.isLowerCase32Md5(strMd5)){
            objectMd5.setStrMd5(imeiMd5Temp);
        }
    }

    public static String getUUIDAndMd5(String desc) {
        // Only prefixes of 1 to 4 characters are accepted. Anything else is replaced by UNKNOWN's
        // desc, which is the same rule startWithDesc applies.
        if (StringUtils.isEmpty(desc) || desc.length() > 4) {
            desc = DeviceTypeEnum.UNKNOWN.getDesc();
        }
        int length = desc.length();
        // The random UUID plus the current millis is hashed to 32 lowercase hex characters, so the
        // result looks like an md5.
        String uuid = UUID.randomUUID().toString() + System.currentTimeMillis();
        uuid = DigestUtils.md5Hex(uuid);
        // The prefix replaces the first characters of the hash rather than being added, so the
        // length stays 32. For example, desc "ab" gives "ab" followed by hash characters 2 through
        // 31.
        uuid = desc + uuid.substring(length, uuid.length());
        return uuid;
    }
}
