/*
 * Exposes the device-id routines as a static facade: the checks and the generation delegate to
 * DeviceIdUtilService and LegalMd5Factory. startWithDesc tests whether an id carries a generator
 * prefix. main runs sample DeviceDTOs through checkAndGenerateDeviceId, and printResult prints
 * each result and asserts that its deviceId is a lowercase 32-char md5.
 */
package cn.pririlor.tools.deviceid;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

public class DeviceIdUtils {

    /**
     * 校验和生成deviceId
     * a.入参 deviceDTO的 imei
     * b.入参 imei 为空,deviceId 入参有值
     * c.入参 imei 和 deviceId 都为空,采用入参 deviceType生成deviceId
     * d.入参 imei 和 deviceId 都为空,入参 deviceType 为空,生成未知deviceId
     *
     * @param deviceDTO
     */
    public static void checkAndGenerateDeviceId(DeviceDTO deviceDTO) {
        // Mutates the passed DTO in place; read the result from its fields.
        DeviceIdUtilService.checkAndGenerateDeviceId(deviceDTO);
    }

    /**
     * 生成以desc开头的随机32md5
     *
     * @param desc
     * @return
     */
    public static String getUUIDAndMd5(String desc) {

        // Each call differs because the hashed input mixes a random UUID with the current time.
        return DeviceIdUtilService.getUUIDAndMd5(desc);
    }

    /**
     * 判断id 是否是合法的
     *
     * @param str
     * @param deviceTypeEnum
     * @return true 合法 false 非法
     */
    public static boolean checkLegalMd5(String str, DeviceTypeEnum deviceTypeEnum) {
        return LegalMd5Factory.checkLegalMd5(str, deviceTypeEnum);
    }

    /**
     * 判断是否是32位小写md5
     *
     * @param str
     * @return true 合法 false 非法
     */
    public static boolean isLowerCase32Md5(String str) {
        return LegalMd5Factory.isLowerCase32Md5(str);
    }


    /**
     * 判断字符串是否是desc开头
     *
     * @param desc
     * @param deviceUUID
     * @return
     */
    public static Boolean startWithDesc(String desc, String deviceUUID) {
        // Uses the same length limit as getUUIDAndMd5. Where the generator substitutes UNKNOWN's
        // desc, this returns false, so an id made with a too-long desc is never matched against
        // that desc.
        if (StringUtils.isEmpty(desc) || desc.length() > 4) {
            return false;
        }
        // A blank id returns false before startsWith is called, so null input does not throw.
        if (StringUtils.isBlank(deviceUUID)) {
            return false;
        }
        return deviceUUID.startsWith(desc);
    }

    public static void main(String[] args) {
        // DeviceId校验和生成
        //  a.入参 deviceDTO的 imei
        //  b.入参 imei 为空,deviceId 入参有值
        //  c.入参 imei 和 deviceId 都为空,采用入参 deviceType生成deviceId
        //  d.入参 imei 和 deviceId 都为空,入参 deviceType 为空,生成未知deviceId
        System.out.println("【测试】 imei 合法： 351710058880864");
        // The deviceId "11" is tried before imei_md5; the printed result shows which source the
        // DEVICE_ID check let win.
        DeviceDTO deviceDTO = DeviceDTO.builder().imei("351710058880864").deviceId("11").build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);

        System.out.println("【测试】 idfa 合法: CCD6E1CD-8C4B-40CB-8A62-4BBC7AFE07D6");
        deviceDTO = DeviceDTO.builder().idfa("CCD6E1CD-8C4B-40CB-8A62-4BBC7AFE07D6").deviceId("22").build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);

        System.out.println("【测试】 oaid 合法: 351710058880864");
        deviceDTO = DeviceDTO.builder().oaid("351710058880864").build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);

        System.out.println("【测试】 imei Md5 合法: d41d8cd98f00b204e9800998ecf84271");
        // Only a hash is given; it becomes the deviceId only if transferMd5DTO keeps it in
        // imei_md5.
        deviceDTO = DeviceDTO.builder().imei_md5("d41d8cd98f00b204e9800998ecf84271").build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);


        System.out.println("【测试】 idfa Md5 合法");
        deviceDTO = DeviceDTO.builder().idfa_md5("d41d8cd98f00b204e9800998ecf84272").build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);


        System.out.println("【测试】 oaid Md5 合法");
        deviceDTO = DeviceDTO.builder().oaid_md5("d41d8cd98f00b204e9800998ecf84273").build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);


        System.out.println("【测试】 deviceId 合法： d41d8cd98f00b204e9800998ecf84274");
        deviceDTO = DeviceDTO.builder().deviceId("d41d8cd98f00b204e9800998ecf84274").build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);

        System.out.println("【测试】 imei 传错了传了MD5： d41d8cd98f00b204e9800998ecf84275");
        // A hash placed in the imei field. If the imei check rejects it, transferMd5DTO moves it
        // into imei_md5, because it has the shape of a lowercase md5.
        deviceDTO = DeviceDTO.builder().imei("d41d8cd98f00b204e9800998ecf84275").build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);

        System.out.println("【测试】 imeiMd5 不合法： cfcd208495d565ef66e7dff9f98764da");
        // Uses the blacklisted value ERROR_1 with deviceType IMEI; if that hash is dropped, the
        // fallback id is prefixed with IMEI's desc.
        deviceDTO = DeviceDTO.builder().imei_md5(DeviceMd5BlackEnum.ERROR_1.getDeviceMd5()).deviceType(DeviceTypeEnum.IMEI.getCode()).build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);


        System.out.println("【测试】 deviceId 不合法，oaidMd5 合法： d41d8cd98f00b204e9800998ecf84273");
        // A blacklisted deviceId alongside an oaid_md5 exercises falling through from the deviceId
        // step to the hash order.
        deviceDTO = DeviceDTO.builder().deviceId(DeviceMd5BlackEnum.ERROR_1.getDeviceMd5()).oaid_md5("d41d8cd98f00b204e9800998ecf84273").build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);

        System.out.println("【测试】 deviceId 不合法，imei 传错成md5： d41d8cd98f00b204e9800998ecf84273");
        deviceDTO = DeviceDTO.builder().deviceId(DeviceMd5BlackEnum.ERROR_1.getDeviceMd5()).imei("d41d8cd98f00b204e9800998ecf84273").build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);


        System.out.println("【测试】 采集imei，imei传错： cfcd208495d565ef66e7dff9f98764da");
        deviceDTO = DeviceDTO.builder().imei_md5(DeviceMd5BlackEnum.ERROR_1.getDeviceMd5()).deviceType(DeviceTypeEnum.IMEI.getCode()).build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);

        System.out.println("【测试】 采集 IDFA，IDFA 传错： cfcd208495d565ef66e7dff9f98764da");
        // A hash-like value in idfa with deviceType IDFA; the caller's type matters only if no
        // hash survives.
        deviceDTO = DeviceDTO.builder().idfa("cfcd208495d565ef66e7dff9f98764da").deviceType(DeviceTypeEnum.IDFA.getCode()).build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);


        // This id is only printed, not asserted by printResult.
        String uuidAndMd5 = DeviceIdUtils.getUUIDAndMd5(DeviceTypeEnum.THIRD_DEVICE.getDesc());
        System.out.println("tcid随机串：" +uuidAndMd5);

    }

    /**
     * Spring's Assert.isTrue throws IllegalArgumentException on false, so main stops at the first
     * case whose deviceId is not a lowercase 32-char md5.
     */
    private static void printResult(DeviceDTO deviceDTO) {
        System.out.println(deviceDTO);
        Assert.isTrue(DeviceIdUtils.isLowerCase32Md5(deviceDTO.getDeviceId()), "deviceId是否合法");
    }

}
