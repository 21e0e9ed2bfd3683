/*
 * Serializable holder for a device lookup: raw and md5 forms of three identifiers, plus the chosen
 * device id, its numeric type code and a legality flag. Lombok generates accessors, a builder and
 * both constructors.
 */
package cn.pririlor.tools.deviceid;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 设备号入参及校验结果
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DeviceDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imei;

	private String imei_md5;

	private String idfa;

	private String idfa_md5;

	private String oaid;

	private String oaid_md5;

	/**
	 * 设备号
	 */
	private String deviceId;

	/**
	 * 设备号类型 {@link DeviceTypeEnum}
	 */
	private Integer deviceType;

	/**
	 * 设备号是否合法，false 为自己生成的设备号
	 */
	private Boolean legalFlag;

}
