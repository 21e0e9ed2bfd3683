/*
 * Exercises DeviceIdUtils end to end. checkAndGenerateDeviceId fills deviceId, deviceType and
 * legalFlag on the DeviceDTO it is given. The tests pin the order in which identifiers are taken
 * (deviceId first, then the imei, idfa and oaid values), the clearing of illegal values to empty
 * strings and the generated fallback id. Other tests cover getUUIDAndMd5, startWithDesc and the
 * per-type rules of checkLegalMd5 and isLowerCase32Md5.
 */
package cn.pririlor.tools.deviceid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringUtils;
import org.junit.jupiter.api.Test;

class DeviceIdUtilsTest {

    /**
     * Three 32-character lowercase hex strings that differ only in the last character. They are
     * used as already-hashed identifiers, so tests can tell which source ended up as deviceId.
     */
    private static final String MD5_A = "d41d8cd98f00b204e9800998ecf84271";
    private static final String MD5_B = "d41d8cd98f00b204e9800998ecf84272";
    private static final String MD5_C = "d41d8cd98f00b204e9800998ecf84273";

    /**
     * The result is read off the same DTO after the call, because checkAndGenerateDeviceId works
     * by changing its argument.
     */
    private static DeviceDTO check(DeviceDTO deviceDTO) {
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        return deviceDTO;
    }

    @Test
    void checkAndGenerateDeviceIdTakesDeviceIdThenImeiIdfaOaidMd5() {
        // A legal deviceId is kept as it is, and the DEVICE_ID type is chosen over the imei_md5
        // that is also present.
        DeviceDTO dto = check(DeviceDTO.builder().deviceId(MD5_A).imei_md5(MD5_B).build());
        assertEquals(MD5_A, dto.getDeviceId());
        assertEquals(DeviceTypeEnum.DEVICE_ID.getCode(), dto.getDeviceType());
        assertTrue(dto.getLegalFlag());

        // "11" is not a 32-character lowercase id, so it is passed over. The valid raw IMEI is
        // then hashed into deviceId and outranks idfa_md5.
        dto = check(DeviceDTO.builder().deviceId("11").imei("351710058880864").idfa_md5(MD5_B).build());
        assertEquals(DigestUtils.md5Hex("351710058880864"), dto.getDeviceId());
        assertEquals(DeviceTypeEnum.IMEI.getCode(), dto.getDeviceType());

        // With neither deviceId nor imei given, idfa_md5 is taken ahead of oaid_md5.
        dto = check(DeviceDTO.builder().idfa_md5(MD5_B).oaid_md5(MD5_C).build());
        assertEquals(MD5_B, dto.getDeviceId());
        assertEquals(DeviceTypeEnum.IDFA.getCode(), dto.getDeviceType());

        // 黑名单 deviceId 落到下一个 md5；imei 传成 md5 时移入 imei_md5
        dto = check(DeviceDTO.builder().deviceId(DeviceMd5BlackEnum.ERROR_1.getDeviceMd5()).imei(MD5_C).oaid_md5(MD5_A).build());
        assertEquals("", dto.getImei());
        assertEquals(MD5_C, dto.getImei_md5());
        assertEquals(MD5_C, dto.getDeviceId());
        // The IMEI digest still outranks the oaid_md5 (MD5_A) that is also present once the
        // blacklisted deviceId is skipped.
        assertEquals(DeviceTypeEnum.IMEI.getCode(), dto.getDeviceType());
    }

    @Test
    void checkAndGenerateDeviceIdClearsIllegalValuesAndGeneratesFallback() {
        // Every identifier here is illegal: the imei is too short, and the idfa and imei_md5 carry
        // a blacklisted digest. The test expects each of them cleared to "", legalFlag false, and
        // the IDFA type passed in kept.
        DeviceDTO dto = check(DeviceDTO.builder().imei("12345").idfa(DeviceMd5BlackEnum.ERROR_1.getDeviceMd5())
                .imei_md5(DeviceMd5BlackEnum.ERROR_1.getDeviceMd5()).deviceType(DeviceTypeEnum.IDFA.getCode()).build());
        assertEquals("", dto.getImei());
        assertEquals("", dto.getImei_md5());
        assertEquals("", dto.getIdfa());
        assertEquals("", dto.getIdfa_md5());
        assertFalse(dto.getLegalFlag());
        assertEquals(DeviceTypeEnum.IDFA.getCode(), dto.getDeviceType());
        // The generated id carries the IDFA desc as prefix and still passes the 32-character
        // lowercase check.
        assertTrue(DeviceIdUtils.startWithDesc(DeviceTypeEnum.IDFA.getDesc(), dto.getDeviceId()));
        assertTrue(DeviceIdUtils.isLowerCase32Md5(dto.getDeviceId()));

        // A type code that matches no enum constant is expected to become UNKNOWN, with the
        // generated id prefixed by UNKNOWN's desc.
        dto = check(DeviceDTO.builder().deviceType(12345).build());
        assertEquals(DeviceTypeEnum.UNKNOWN.getCode(), dto.getDeviceType());
        assertTrue(dto.getDeviceId().startsWith(DeviceTypeEnum.UNKNOWN.getDesc()));
    }

    @Test
    void getUUIDAndMd5StartsWithDesc() {
        String id = DeviceIdUtils.getUUIDAndMd5(DeviceTypeEnum.THIRD_DEVICE.getDesc());
        assertEquals(32, id.length());
        assertTrue(DeviceIdUtils.startWithDesc(DeviceTypeEnum.THIRD_DEVICE.getDesc(), id));
        // The generated id has to pass the THIRD_DEVICE rule, so it is lowercase and not
        // blacklisted. Two calls giving different ids show that it is random.
        assertTrue(DeviceIdUtils.checkLegalMd5(id, DeviceTypeEnum.THIRD_DEVICE));
        assertFalse(id.equals(DeviceIdUtils.getUUIDAndMd5(DeviceTypeEnum.THIRD_DEVICE.getDesc())));

        // For the desc "toolong" the test expects a 32-character id with UNKNOWN's prefix instead.
        String fallback = DeviceIdUtils.getUUIDAndMd5("toolong");
        assertEquals(32, fallback.length());
        assertTrue(DeviceIdUtils.startWithDesc(DeviceTypeEnum.UNKNOWN.getDesc(), fallback));
        // startWithDesc is false here even though the string literally begins with the desc, so it
        // does more than a plain prefix test.
        assertFalse(DeviceIdUtils.startWithDesc("toolong", "toolong" + fallback));
        assertFalse(DeviceIdUtils.startWithDesc("imei", " "));
    }

    @Test
    void legalityRulesPerTypeAndBlacklist() {
        // The IMEI rule needs exactly 15 digits: 14 fail. The all-zero value has the right shape,
        // yet it is expected to fail.
        assertTrue(DeviceIdUtils.checkLegalMd5("351710058880864", DeviceTypeEnum.IMEI));
        assertFalse(DeviceIdUtils.checkLegalMd5("35171005888086", DeviceTypeEnum.IMEI));
        assertFalse(DeviceIdUtils.checkLegalMd5("000000000000000", DeviceTypeEnum.IMEI));

        // The IDFA rule accepts upper case in 8-4-4-4-12 hyphenated groups. The same hex without
        // hyphens fails, and so does the all-zero value.
        assertTrue(DeviceIdUtils.checkLegalMd5("CCD6E1CD-8C4B-40CB-8A62-4BBC7AFE07D6", DeviceTypeEnum.IDFA));
        assertFalse(DeviceIdUtils.checkLegalMd5("CCD6E1CD8C4B40CB8A624BBC7AFE07D6", DeviceTypeEnum.IDFA));
        assertFalse(DeviceIdUtils.checkLegalMd5("00000000-0000-0000-0000-000000000000", DeviceTypeEnum.IDFA));

        // The OAID rule allows letters, digits and hyphens, 1 to 64 of them. An underscore fails,
        // 65 characters fail, and the well-formed "0" and a blank value also fail.
        assertTrue(DeviceIdUtils.checkLegalMd5("a1b2-C3", DeviceTypeEnum.OAID));
        assertFalse(DeviceIdUtils.checkLegalMd5("a1b2_c3", DeviceTypeEnum.OAID));
        assertFalse(DeviceIdUtils.checkLegalMd5(StringUtils.repeat("a", 65), DeviceTypeEnum.OAID));
        assertFalse(DeviceIdUtils.checkLegalMd5("0", DeviceTypeEnum.OAID));
        assertFalse(DeviceIdUtils.checkLegalMd5(" ", DeviceTypeEnum.OAID));

        // Digest types need lowercase: the upper-case copy fails. A blacklisted digest fails, and
        // any value fails for UNKNOWN.
        assertTrue(DeviceIdUtils.checkLegalMd5(MD5_A, DeviceTypeEnum.DEVICE_ID));
        assertFalse(DeviceIdUtils.checkLegalMd5(MD5_A.toUpperCase(), DeviceTypeEnum.DEVICE_ID));
        assertFalse(DeviceIdUtils.checkLegalMd5(DeviceMd5BlackEnum.ERROR_1.getDeviceMd5(), DeviceTypeEnum.THIRD_DEVICE));
        assertFalse(DeviceIdUtils.checkLegalMd5(MD5_A, DeviceTypeEnum.UNKNOWN));

        // A 33-character string fails on length, and null gives false rather than an exception.
        assertFalse(DeviceIdUtils.isLowerCase32Md5(MD5_A + "0"));
        assertFalse(DeviceIdUtils.isLowerCase32Md5(null));
    }
}
