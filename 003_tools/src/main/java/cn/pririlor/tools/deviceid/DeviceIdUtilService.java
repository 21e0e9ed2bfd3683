/*
 * Fills in a device id on a DeviceDTO in place. checkAndGenerateDeviceId first runs
 * transferMd5DTO. That method uses checkLegalMd5 to blank illegal raw imei, idfa and oaid values
 * and to settle each md5 field. It then keeps a legal incoming device id, or else takes the first
 * non-empty md5. Failing both, it builds a random id with getUUIDAndMd5 and marks the DTO not
 * legal.
 */
package cn.pririlor.tools.deviceid;

import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringUtils;

/**
 * @description 设备号工具类
 */
public class DeviceIdUtilService {

	/**
	 * @Description 校验并生成设备号
	 * @param deviceDTO
	 * @return void
	 */
	public static void checkAndGenerateDeviceId(DeviceDTO deviceDTO) {
		// 先清理不合法的设备号并补全md5字段
		transferMd5DTO(deviceDTO);

		// This runs after transferMd5DTO, so each md5 field read below holds one of three things:
		// an md5 computed from a legal raw value, a value that passed isLowerCase32Md5, or an
		// empty string.
		String deviceId = deviceDTO.getDeviceId();
		// A legal incoming device id takes precedence over every md5 field, even when those are
		// filled.
		if (!StringUtils.isEmpty(deviceId) && LegalMd5Factory.checkLegalMd5(deviceId, DeviceTypeEnum.DEVICE_ID)) {
			deviceDTO.setLegalFlag(true);
			deviceDTO.setDeviceType(DeviceTypeEnum.DEVICE_ID.getCode());
			return;
		}

		// 设备号无效时，按imei_md5, idfa_md5, oaid_md5的顺序取第一个非空值
		Integer deviceType = DeviceTypeEnum.UNKNOWN.getCode();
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
		// 找到可用的md5时直接作为设备号
		if (!DeviceTypeEnum.UNKNOWN.getCode().equals(deviceType)) {
			deviceDTO.setLegalFlag(true);
			deviceDTO.setDeviceId(deviceId);
			deviceDTO.setDeviceType(deviceType);
			return;
		}

		// 没有合法设备号时，用UUID+当前时间毫秒数生成设备号
		deviceType = deviceDTO.getDeviceType();
		DeviceTypeEnum deviceTypeEnum = DeviceTypeEnum.seekValue(deviceType);
		String desc = deviceTypeEnum.getDesc();
		deviceId = getUUIDAndMd5(desc);

		deviceDTO.setLegalFlag(false);
		deviceDTO.setDeviceType(deviceTypeEnum.getCode());
		deviceDTO.setDeviceId(deviceId);
	}

	/**
	 * @Description 中间临时Bean与MD5DTO之间进行转换，验证参数的合法性
	 * @param deviceDTO
	 * @return void
	 */
	private static void transferMd5DTO(DeviceDTO deviceDTO) {
		// Each raw/md5 pair is copied into a TempObjectMd5 so checkLegalMd5 can rewrite both
		// values, then written back; the three ids are handled independently of each other.
		TempObjectMd5 imeiObjectMd5 = new TempObjectMd5(deviceDTO.getImei(), deviceDTO.getImei_md5());
		checkLegalMd5(imeiObjectMd5, DeviceTypeEnum.IMEI);
		deviceDTO.setImei(imeiObjectMd5.getStr());
		deviceDTO.setImei_md5(imeiObjectMd5.getStrMd5());

		TempObjectMd5 idfaObjectMd5 = new TempObjectMd5(deviceDTO.getIdfa(), deviceDTO.getIdfa_md5());
		checkLegalMd5(idfaObjectMd5, DeviceTypeEnum.IDFA);
		deviceDTO.setIdfa(idfaObjectMd5.getStr());
		deviceDTO.setIdfa_md5(idfaObjectMd5.getStrMd5());

		TempObjectMd5 oaidObjectMd5 = new TempObjectMd5(deviceDTO.getOaid(), deviceDTO.getOaid_md5());
		checkLegalMd5(oaidObjectMd5, DeviceTypeEnum.OAID);
		deviceDTO.setOaid(oaidObjectMd5.getStr());
		deviceDTO.setOaid_md5(oaidObjectMd5.getStrMd5());
	}

	/**
	 * @Description MD5合法性验证
	 * @param objectMd5
	 * @param typeEnum
	 * @return void
	 */
	private static void checkLegalMd5(TempObjectMd5 objectMd5, DeviceTypeEnum typeEnum) {
		String str = objectMd5.getStr();
		// A legal raw value always wins: its md5 replaces whatever md5 the caller sent, even a
		// different well-formed one.
		if (LegalMd5Factory.checkLegalMd5(str, typeEnum)) {
			// 原始值合法时，用其md5覆盖md5字段
			objectMd5.setStrMd5(DigestUtils.md5Hex(str));
		} else {
			// 原始值不合法时置空
			objectMd5.setStr("");
			// 原始值本身是小写32位md5时，作为备用md5
			String imeiMd5Temp = "";
			if (LegalMd5Factory.isLowerCase32Md5(str)) {
				imeiMd5Temp = str;
			}

			// Example: raw value illegal but itself a lowercase 32-char md5, md5 field empty, so
			// the raw field is cleared and the md5 field gets the raw string. If the md5 field
			// already passes the check, it is kept and the raw string is simply dropped.
			String strMd5 = objectMd5.getStrMd5();
			if (!LegalMd5Factory.isLowerCase32Md5(strMd5)) {
				// md5字段为空或不合法时，替换为备用md5（可能为空字符串）
				objectMd5.setStrMd5(imeiMd5Temp);
			}
		}
	}

	/**
	 * @Description 生成UUID并计算md5
	 * @param desc
	 * @return java.lang.String
	 */
	public static String getUUIDAndMd5(String desc) {
		if (StringUtils.isEmpty(desc) || desc.length() > 4) {
			desc = DeviceTypeEnum.UNKNOWN.getDesc();
		}
		int len = desc.length();
		String uuid = UUID.randomUUID().toString() + System.currentTimeMillis();
		// md5Hex yields 32 hex characters, so with a two-character desc the result is desc
		// followed by hash characters 2 to 31, still 32 characters in total.
		uuid = DigestUtils.md5Hex(uuid);
		// 用desc替换md5开头的同等长度部分
		uuid = desc + uuid.substring(len, uuid.length());
		return uuid;
	}

}
