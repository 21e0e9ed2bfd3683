/*
 * Normalizes the identifiers in a DeviceDTO in place and settles on one deviceId and deviceType.
 * checkAndGenerateDeviceId first calls transferMd5DTO, which runs the imei, idfa and oaid pairs
 * through checkLegalMd5 so that each raw value is either accepted and hashed or blanked. It then
 * picks an accepted deviceId, else the first non-empty hash, else a random id from getUUIDAndMd5.
 * legalFlag ends true when the id came from the caller's data and false when it was generated.
 */
package cn.pririlor.tools.deviceid;

import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringUtils;

public class DeviceIdUtilService {

	/**
	 * 校验和生成deviceId
     * a.入参 deviceDTO的 imei
	 * b.入参 imei 为空,deviceId 入参有值
	 * c.入参 imei 和 deviceId 都为空,采用入参 deviceType生成deviceId
	 * d.入参 imei 和 deviceId 都为空,入参 deviceType 为空,生成未知deviceId
	 * @param deviceDTO
	 */
	public static void checkAndGenerateDeviceId(DeviceDTO deviceDTO) {
		//校验 imei/idfa/oaid 及其md5是否合法，并赋为合法值
		transferMd5DTO(deviceDTO);

		// A supplied deviceId beats every hash, but only when the DEVICE_ID check accepts it;
		// otherwise it is overwritten below.
		String deviceId = deviceDTO.getDeviceId();
		//校验 deviceId 是否合法
		if (StringUtils.isNotEmpty(deviceId)) {
			if (LegalMd5Factory.checkLegalMd5(deviceId, DeviceTypeEnum.DEVICE_ID)) {
				deviceDTO.setLegalFlag(true);
				deviceDTO.setDeviceType(DeviceTypeEnum.DEVICE_ID.getCode());
				return;
			}
		}
		// The hashes are tried in the fixed order imei, idfa, oaid. transferMd5DTO has already
		// filtered them, so only emptiness is tested here.
		Integer deviceType = DeviceTypeEnum.UNKNOWN.getCode();
		//依次取非空的 imei_md5、idfa_md5、oaid_md5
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
		// deviceType is still UNKNOWN only when all three hashes are empty.
		if (!DeviceTypeEnum.UNKNOWN.getCode().equals(deviceType)) {
			deviceDTO.setLegalFlag(true);
			deviceDTO.setDeviceId(deviceId);
			deviceDTO.setDeviceType(deviceType);
			return;
		}

		//使用默认规则重新生成deviceId
		deviceType = deviceDTO.getDeviceType();
		// Reached only when no usable id exists. The caller's own deviceType picks the prefix, and
		// the code stored back is the one from the enum that seekValue returns.
		DeviceTypeEnum deviceTypeEnum = DeviceTypeEnum.seekValue(deviceType);
		String desc = deviceTypeEnum.getDesc();
		//生成以desc开头的随机md5
		deviceId = getUUIDAndMd5(desc);
		deviceDTO.setLegalFlag(false);
		deviceDTO.setDeviceType(deviceTypeEnum.getCode());
		deviceDTO.setDeviceId(deviceId);
	}

	/**
	 * 校验md5是否合法 将 imei imei_md5、idfa idfa_md5、oaid oaid_md5 赋为合法值
	 * @param deviceDTO
	 */
	private static void transferMd5DTO(DeviceDTO deviceDTO) {

		//TempObject imei
		TempObjectMd5 objectMd5 = new TempObjectMd5(deviceDTO.getImei(), deviceDTO.getImei_md5());
		checkLegalMd5(objectMd5, DeviceTypeEnum.IMEI);
		deviceDTO.setImei(objectMd5.getStr());
		deviceDTO.setImei_md5(objectMd5.getStrMd5());

		//TempObject idfa
		objectMd5 = new TempObjectMd5(deviceDTO.getIdfa(), deviceDTO.getIdfa_md5());
		checkLegalMd5(objectMd5, DeviceTypeEnum.IDFA);
		deviceDTO.setIdfa(objectMd5.getStr());
		deviceDTO.setIdfa_md5(objectMd5.getStrMd5());

		//TempObject oaid
		objectMd5 = new TempObjectMd5(deviceDTO.getOaid(), deviceDTO.getOaid_md5());
		checkLegalMd5(objectMd5, DeviceTypeEnum.OAID);
		deviceDTO.setOaid(objectMd5.getStr());
		deviceDTO.setOaid_md5(objectMd5.getStrMd5());
	}

    /**
     * md5合法转化 统一将字符串wrap成 32 length md5
     *
     * @param objectMd5
     * @param typeEnum
     */
    private static void checkLegalMd5(TempObjectMd5 objectMd5, DeviceTypeEnum typeEnum) {
        // A legal raw value replaces any supplied hash with md5Hex(str). An illegal one is
        // blanked, and the hash keeps its value only if it is already a lowercase 32-char md5.
        // Otherwise it takes str when str looks like one, or else becomes empty. Example: imei set
        // to a hash with imei_md5 null gives imei "" and imei_md5 equal to that hash.
        String str = objectMd5.getStr();
        boolean legalMd5 = LegalMd5Factory.checkLegalMd5(str, typeEnum);
        if (legalMd5) {
            //转换成32md5
            objectMd5.setStrMd5(DigestUtils.md5Hex(str));
        } else {
            //不合法 直接置空
            objectMd5.setStr("");

            //judge 入参str是合法md5
            String imeiMd5Temp = "";
            if (LegalMd5Factory.isLowerCase32Md5(str)) {
                imeiMd5Temp = str;
            }
            String strMd5 = objectMd5.getStrMd5();
            if (!LegalMd5Factory.isLowerCase32Md5(strMd5)) {
                objectMd5.setStrMd5(imeiMd5Temp);
            }
        }

    }

	/**
	 * 生成以desc开头的随机32md5
	 *
	 * @param desc
	 * @return
	 */
	public static String getUUIDAndMd5(String desc) {
		// An empty desc, or one longer than four characters, falls back to UNKNOWN's desc.
		// Example: desc "ab" overwrites the first 2 of md5Hex's 32 hex chars, giving a 32-char id
		// that starts with "ab".
		if (StringUtils.isEmpty(desc) || desc.length() > 4) {
			desc=DeviceTypeEnum.UNKNOWN.getDesc();
		}
		int length = desc.length();

		String uuid = UUID.randomUUID().toString() + System.currentTimeMillis();

		uuid = DigestUtils.md5Hex(uuid);

		//前几位替换为desc标记
		uuid = desc + uuid.substring(length, uuid.length());

		return uuid;

	}


}
