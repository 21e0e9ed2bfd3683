/*
 * Tests DeviceInfo, built from imei, idfa and oaid (optionally with a map), and its build(flag),
 * which picks a device type and a lowercase MD5 unique id. ENCRYPT_FALSE hashes raw values, and
 * ENCRYPT_TRUE takes 32-character digests and lowercases them while ignoring raw values. The
 * blacklisted and blank values are expected to be dropped already in the constructor. The priority
 * is IMEI, then IDFA, then OAID.
 */
package cn.pririlor.tools.deviceid.v2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;

class DeviceInfoTest {

    private static final String IMEI = "351710058880864";
    private static final String IDFA = "CCD6E1CD-8C4B-40CB-8A62-4BBC7AFE07D6";
    private static final String OAID = "a1b2c3d4-oaid";
    private static final String MD5 = "d41d8cd98f00b204e9800998ecf84271";

    @Test
    void buildReadsEachEncryptFlag() {
        // With ENCRYPT_FALSE the raw IMEI is hashed, and that digest serves as both imeiMd5 and
        // the unique id.
        DeviceInfo info = new DeviceInfo(IMEI, null, null).build(ImeiAndIdfaConstant.ENCRYPT_FALSE);
        assertEquals(DeviceType.IMEI, info.getDeviceType());
        assertEquals(DigestUtils.md5Hex(IMEI), info.getImeiMd5());
        assertEquals(DigestUtils.md5Hex(IMEI), info.getDeviceUniqueId());
        assertFalse(info.getEncrypt());

        // An upper-case digest given as idfa comes back lowercased under ENCRYPT_TRUE.
        info = new DeviceInfo(null, MD5.toUpperCase(), null).build(ImeiAndIdfaConstant.ENCRYPT_TRUE);
        assertEquals(DeviceType.IDFA, info.getDeviceType());
        assertEquals(MD5, info.getIdfaMd5());
        assertEquals(MD5, info.getDeviceUniqueId());
        assertTrue(info.getEncrypt());

        // 标记为已加密时原始值不被识别
        assertTrue(new DeviceInfo(IMEI, null, null).build(ImeiAndIdfaConstant.ENCRYPT_TRUE).isNullAfterBuild());

        // With a null flag a raw IDFA is still hashed and encrypt is false.
        info = new DeviceInfo(null, IDFA, null).build(null);
        assertEquals(DeviceType.IDFA, info.getDeviceType());
        assertEquals(DigestUtils.md5Hex(IDFA), info.getDeviceUniqueId());
        assertFalse(info.getEncrypt());

        // With an empty flag a digest passed as oaid is kept as it is and encrypt is true.
        info = new DeviceInfo(null, null, MD5).build("");
        assertEquals(DeviceType.OAID, info.getDeviceType());
        assertEquals(MD5, info.getOaidMd5());
        assertTrue(info.getEncrypt());
    }

    @Test
    void blacklistedValuesAreClearedInTheConstructor() {
        // All three values are expected to be blacklisted: the object is empty straight after
        // construction, build finds nothing, and the original id is "".
        DeviceInfo info = new DeviceInfo("000000000000000", "CF4CB2488407751A6060F4EA016792BA", "0");
        assertTrue(info.isNull());
        assertTrue(info.build(null).isNullAfterBuild());
        assertEquals("", info.getOriginDeviceUniqueId());

        // With a map holding the IMEI as a key, imei is expected to be null. The all-zero IDFA is
        // cleared too, so OAID is the first raw value left and decides the type.
        info = new DeviceInfo(IMEI, "00000000-0000-0000-0000-000000000000", OAID, Collections.singletonMap(IMEI, "1"));
        assertNull(info.getImei());
        assertNull(info.getIdfa());
        assertEquals(OAID, info.getOriginDeviceUniqueId());
        assertEquals(DeviceType.OAID, info.build(ImeiAndIdfaConstant.ENCRYPT_FALSE).getDeviceType());
    }

    @Test
    void imeiWinsOverIdfaOverOaid() {
        // The same priority is expected whether the flag is ENCRYPT_FALSE or ENCRYPT_DEFAULT.
        for (String flag : new String[] {ImeiAndIdfaConstant.ENCRYPT_FALSE, ImeiAndIdfaConstant.ENCRYPT_DEFAULT}) {
            assertEquals(DeviceType.IMEI, new DeviceInfo(IMEI, IDFA, OAID).build(flag).getDeviceType());
            assertEquals(DeviceType.IDFA, new DeviceInfo(null, IDFA, OAID).build(flag).getDeviceType());
        }
        // Three distinct digests under ENCRYPT_TRUE: the imei one wins, and the original id is
        // that same digest.
        DeviceInfo info = new DeviceInfo(MD5, MD5.replace('1', '2'), MD5.replace('1', '3')).build(ImeiAndIdfaConstant.ENCRYPT_TRUE);
        assertEquals(DeviceType.IMEI, info.getDeviceType());
        assertEquals(MD5, info.getDeviceUniqueId());
        assertEquals(MD5, info.getOriginDeviceUniqueId());
        // A blank imei is skipped when the original id is picked, so the IDFA is taken.
        assertEquals(IDFA, new DeviceInfo(" ", IDFA, OAID).getOriginDeviceUniqueId());
    }
}
