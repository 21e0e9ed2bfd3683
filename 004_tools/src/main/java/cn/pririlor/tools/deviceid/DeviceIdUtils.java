/*
 * Static entry points that forward to DeviceIdUtilService and LegalMd5Factory without changing
 * arguments or results. The class adds startWithDesc, which recognises ids generated by
 * getUUIDAndMd5 by their type prefix. main runs a series of hand-built DeviceDTOs through
 * checkAndGenerateDeviceId and prints each one, so the priority rules can be seen on concrete
 * input.
 */
package cn.pririlor.tools.deviceid;

import org.apache.commons.lang.StringUtils;

public class DeviceIdUtils {

    public static void checkAndGenerateDeviceId(DeviceDTO deviceDTO) {
        DeviceIdUtilService.checkAndGenerateDeviceId(deviceDTO);
    }
    public static String getUUIDAndMd5(String desc) {

        return DeviceIdUtilService.getUUIDAndMd5(desc);
    }
    public static boolean checkLegalMd5(String str, DeviceTypeEnum typeEnum) {
        return LegalMd5Factory.checkLegalMd5(str, typeEnum);
    }

    public static boolean isLowerCase32Md5(String str) {
        return LegalMd5Factory.isLowerCase32Md5(str);
    }

    /**
     * 设备号是否以类型描述开头（描述长度不超过4）
     * @param desc 类型
     * @param deviceUUID 设备号
     * @return 是否以该描述开头
     */
    public static Boolean startWithDesc(String desc,String deviceUUID){
        // Uses the same 1 to 4 character limit that getUUIDAndMd5 applies. A desc it would have
        // rejected can never be a prefix here, so the method answers false instead of matching.
        // For example, startWithDesc("ab", "ab3f…") is true, while a 5-character desc is always
        // false.
        if (StringUtils.isEmpty(desc) ||  desc.length() > 4){
            return false;
        }
        // A blank id has no prefix to test, so it is reported as not matching rather than passed
        // to startsWith.
        if (StringUtils.isBlank(deviceUUID)){
            return false;
        }
        // The match is a case-sensitive prefix test on the full desc.
        return deviceUUID.startsWith(desc);
    }

    /**
     * Each block builds a DTO with only the named fields set, runs checkAndGenerateDeviceId, and
     * prints the mutated DTO. The label line states the intent of the case.
     */
    public static void main(String[] args) {
        System.out.println("【测试】 imei 合法： 351710058880864");
        // Supplies both a raw IMEI and a short deviceId "11". Whether the deviceId branch or the
        // IMEI md5 branch wins depends on LegalMd5Factory's verdict on "11".
        DeviceDTO deviceDTO = DeviceDTO.builder().imei("351710058880864")
                .deviceId("11").build();
        checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);

        System.out.println("【测试】 idfa 合法: CCD6E1CD-8C4B-40CB-8A62-4BBC7AFE07D6");
        // An IDFA-shaped value with uppercase letters and dashes is placed in idfa_md5, so it
        // reaches only the md5 test in checkLegalMd5, not the raw IDFA check.
        deviceDTO = DeviceDTO.builder().idfa_md5("CCD6E1CD-8C4B-40CB-8A62-4BBC7AFE07D6")
                .deviceId("22").build();
        checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);

        System.out.println("【测试】 oaid 合法: 351710058880864");
        // An IMEI-shaped value is placed in the oaid field, so it is judged by the OAID rules.
        deviceDTO = DeviceDTO.builder().oaid("351710058880864").build();
        checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);

        System.out.println("【测试】 imei Md5 合法: d41d8cd98f00b204e9800998ecf84271");
        // Only md5 fields are set in the next three cases. The blank raw codes fail their checks,
        // so each md5 survives only if it passes isLowerCase32Md5.
        deviceDTO = DeviceDTO.builder().imei_md5("d41d8cd98f00b204e9800998ecf84271").build();
        checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);

        System.out.println("【测试】 idfa Md5 合法");
        deviceDTO = DeviceDTO.builder().idfa_md5("d41d8cd98f00b204e9800998ecf84272").build();
        checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);

        System.out.println("【测试】 oaid Md5 合法");
        deviceDTO = DeviceDTO.builder().oaid_md5("d41d8cd98f00b204e9800998ecf84273").build();
        checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);

        System.out.println("【测试】 deviceId 合法： d41d8cd98f00b204e9800998ecf84274");
        // Only deviceId is set. This case exercises the early return when that id passes the
        // DEVICE_ID check.
        deviceDTO = DeviceDTO.builder().deviceId("d41d8cd98f00b204e9800998ecf84274").build();
        checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);

        System.out.println("【测试】 imei 传错了传了MD5： d41d8cd98f00b204e9800998ecf84275");
        // An md5 in the raw imei field. If it fails the IMEI check, checkLegalMd5 blanks it as a
        // raw code and moves it into imei_md5.
        deviceDTO = DeviceDTO.builder().imei("d41d8cd98f00b204e9800998ecf84275").build();
        checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);


        System.out.println("【测试】 imeiMd5 不合法： cfcd208495d565ef66e7dff9f98764da");
        // Uses a value from DeviceMd5BlackEnum together with deviceType IMEI. If no md5 survives,
        // the IMEI type supplies the prefix of the generated id.
        deviceDTO = DeviceDTO.builder()
                .imei_md5(DeviceMd5BlackEnum.ERROR_1.getDeviceMd5())
                .deviceType(DeviceTypeEnum.IMEI.getCode())
                .build();
        checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);

        System.out.println("【测试】 deviceId 不合法，oaidMd5 合法： d41d8cd98f00b204e9800998ecf84273");
        // Combines a deviceId taken from DeviceMd5BlackEnum with a separate oaid_md5, to see which
        // of the two is chosen.
        deviceDTO = DeviceDTO.builder()
                .deviceId(DeviceMd5BlackEnum.ERROR_1.getDeviceMd5())
                .oaid_md5("d41d8cd98f00b204e9800998ecf84273").build();
        checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);

        System.out.println("【测试】 deviceId 不合法，imei 传错成md5： d41d8cd98f00b204e9800998ecf84273");
        // Same deviceId as the case above, but the md5 arrives in the raw imei field and must be
        // salvaged by checkLegalMd5.
        deviceDTO = DeviceDTO.builder()
                .deviceId(DeviceMd5BlackEnum.ERROR_1.getDeviceMd5())
                .imei("d41d8cd98f00b204e9800998ecf84273").build();
        checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);

        System.out.println("【测试】 采集imei，imei传错： cfcd208495d565ef66e7dff9f98764da");
        deviceDTO = DeviceDTO.builder()
                .imei_md5(DeviceMd5BlackEnum.ERROR_1.getDeviceMd5())
                .deviceType(DeviceTypeEnum.IMEI.getCode())
                .build();
        checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);

        System.out.println("【测试】 采集 IDFA，IDFA 传错： cfcd208495d565ef66e7dff9f98764da");
        // An md5-shaped value is placed in the raw idfa field, with deviceType IDFA as the
        // fallback prefix.
        deviceDTO = DeviceDTO.builder()
                .idfa("cfcd208495d565ef66e7dff9f98764da")
                .deviceType(DeviceTypeEnum.IDFA.getCode())
                .build();
        checkAndGenerateDeviceId(deviceDTO);
        printResult(deviceDTO);
        // Generates an id prefixed with THIRD_DEVICE's desc, if that desc is 1 to 4 characters
        // long, and prints it.
        String uuidAndMd5 = getUUIDAndMd5(DeviceTypeEnum.THIRD_DEVICE.getDesc());
        System.out.println("tcid随机串："+uuidAndMd5);

    }

    /**
     * Output relies on DeviceDTO's own toString.
     */
    private static void printResult(DeviceDTO deviceDTO) {
        System.out.println(deviceDTO);
    }


}
