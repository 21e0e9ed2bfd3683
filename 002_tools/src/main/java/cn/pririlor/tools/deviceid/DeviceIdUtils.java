/*
 * Resolves one deviceId for a DeviceDTO and writes the result back into the same DTO.
 * checkAndGenerateDeviceId first runs transferMd5DTO, which sends each of imei, idfa and oaid
 * through checkLegalMd5. That step either hashes a legal raw value or clears the raw value and
 * keeps an md5-shaped value. The id is then taken in this order: a deviceId that passes its check,
 * then the first non-empty imei, idfa or oaid md5. If none exists, getUUIDAndMd5 generates an id
 * and legalFlag is set to false. main prints sample runs.
 */
package cn.pririlor.tools.deviceid;

import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * 功能：获取有效 deviceId, 主要逻辑：
 * <p>
 * 1、取值顺序：deviceId > imeiMd5 > idfaMd5 > oaidMd5，均不可用时自己生成 deviceId
 * <p>
 * 2、合法性校验：md5合规校验
 * <p>
 * 3、校验结果：<tt>合规性标志</tt>、<tt>设备id类型</tt>、<tt>deviceId及合规的md5</tt>
 */
public class DeviceIdUtils {


    /**
     * 1、如果非法，清空原有的 imei, idfa, oaid 字段
     * 2、监测可用的 MD5 取哪个值，根据 DeviceTypeEnum 的优先层级
     * 3、如果没有可用的，需重新赋值 deviceId，使用自己生成的 deviceId
     */
    public static void checkAndGenerateDeviceId(DeviceDTO deviceDTO) {
        //0、先进行重新赋值，计算一遍 imeiMd5
        transferMd5DTO(deviceDTO);
        //1、监测是否有外部直接传来的 deviceId
        String deviceId = deviceDTO.getDeviceId();
        //md5 是否合法
        if (StringUtils.isNotEmpty(deviceId)
                && LegalMd5Factory.checkLegalMd5(deviceId, DeviceTypeEnum.DEVICE_ID)) {
            //设置成真实的 deviceId
            deviceDTO.setLegalFlag(true);
            deviceDTO.setDeviceType(DeviceTypeEnum.DEVICE_ID.getCode());
            //直接返回
            return;
        }

        //2、进行 deviceId 赋值
        //监测可用的 MD5
        Integer deviceType = DeviceTypeEnum.UNKNOWN.getCode();
        // The else-if chain fixes the priority as imei, then idfa, then oaid. Non-emptiness is
        // enough here because transferMd5DTO has already left each md5 field as a computed hash, a
        // supplied value that passes isLowerCase32Md5, or an empty string.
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
        //如果找到了可覆盖的 deviceId，那么将其赋值，并返回
        if (!DeviceTypeEnum.UNKNOWN.getCode().equals(deviceType)) {
            // legalFlag is true even when the id is borrowed from a device md5. Only the generated
            // path below sets it to false.
            deviceDTO.setLegalFlag(true);
            deviceDTO.setDeviceId(deviceId);
            deviceDTO.setDeviceType(deviceType);
            return;
        }

        //3、自己生成一个 deviceId
        deviceType = deviceDTO.getDeviceType();
        //做一次兜底
        DeviceTypeEnum deviceTypeEnum = DeviceTypeEnum.seekValue(deviceType);
        // The deviceType the caller preset on the DTO goes through seekValue, and its description
        // becomes the prefix of the generated id. A caller can therefore label the fallback id by
        // setting deviceType beforehand.
        String desc = deviceTypeEnum.getDesc();
        deviceId = getUUIDAndMd5(desc);
        deviceDTO.setLegalFlag(false);
        deviceDTO.setDeviceType(deviceTypeEnum.getCode());
        deviceDTO.setDeviceId(deviceId);
    }

    /**
     * 重新赋值 imei == imeiMd5、idfa == idfaMd5、oaid == oaidMd5
     */
    private static void transferMd5DTO(DeviceDTO deviceDTO) {
        // Each identifier gets the same treatment. Its raw value and md5 are wrapped in a
        // TempObjectMd5, rewritten by checkLegalMd5 and copied back, overwriting what the caller
        // sent. This must run before any fallback choice is made.
        TempObjectMd5 imeiObjectMd5 = new TempObjectMd5(deviceDTO.getImei(), deviceDTO.getImei_md5());
        checkLegalMd5(imeiObjectMd5, DeviceTypeEnum.IMEI);
        //赋值给外部传入的字段
        deviceDTO.setImei(imeiObjectMd5.getStr());
        deviceDTO.setImei_md5(imeiObjectMd5.getStrMd5());
        TempObjectMd5 idfaObjectMd5 = new TempObjectMd5(deviceDTO.getIdfa(), deviceDTO.getIdfa_md5());
        checkLegalMd5(idfaObjectMd5, DeviceTypeEnum.IDFA);
        //赋值给外部传入的字段
        deviceDTO.setIdfa(idfaObjectMd5.getStr());
        deviceDTO.setIdfa_md5(idfaObjectMd5.getStrMd5());
        TempObjectMd5 oaidObjectMd5 = new TempObjectMd5(deviceDTO.getOaid(), deviceDTO.getOaid_md5());
        checkLegalMd5(oaidObjectMd5, DeviceTypeEnum.OAID);
        //赋值给外部传入的字段
        deviceDTO.setOaid(oaidObjectMd5.getStr());
        deviceDTO.setOaid_md5(oaidObjectMd5.getStrMd5());
    }

    /**
     * Rewrites the pair in place. A raw value that passes the type's check is kept, and its md5 is
     * recomputed with md5Hex, replacing any supplied md5. Otherwise the raw value is cleared. The
     * md5 then keeps the supplied value if it passes isLowerCase32Md5, else takes the raw value if
     * that passes, else becomes empty.
     */
    private static void checkLegalMd5(TempObjectMd5 objectMd5, DeviceTypeEnum typeEnum) {
        //md5 是否合法
        String str = objectMd5.getStr();
        if (LegalMd5Factory.checkLegalMd5(str, typeEnum)) {
            //补上此 md5 值
            objectMd5.setStrMd5(DigestUtils.md5Hex(str));
            return;
        }
        //非法的，需要作替换
        objectMd5.setStr("");

        //非法的 str 值，如果为真实的 md5, 将其暂存
        String imeiMd5Temp = "";
        // A raw value that failed the type check but passes isLowerCase32Md5 is held so it can
        // serve as the md5, as when an imei field carries an md5.
        if (LegalMd5Factory.isLowerCase32Md5(str)) {
            imeiMd5Temp = str;
        }

        //外部传入的 md5 是否真实 md5, 如果是真实 md5, 直接返回
        String strMd5 = objectMd5.getStrMd5();
        // A supplied md5 that passes takes precedence over the held raw value.
        if (LegalMd5Factory.isLowerCase32Md5(strMd5)) {
            return;
        }
        //如果自身不是一个真实md5，使用暂存的值
        objectMd5.setStrMd5(imeiMd5Temp);
    }

    /**
     * 根据 deviceType, 生成对应的 deviceId
     * @param desc 设备信息枚举的描述字段
     */
    public static String getUUIDAndMd5(String desc) {
        //1、校验 desc 是否合理可用
        if(StringUtils.isEmpty(desc) || desc.length() > 6){
            // A null, empty or longer-than-six-character description falls back to UNKNOWN's
            // description, which keeps the prefix short.
            desc = DeviceTypeEnum.UNKNOWN.getDesc();
        }

        //2、生成 uuid
        int length = desc.length();
        // A random UUID plus the current millis is hashed, so md5Hex yields 32 lowercase hex
        // characters whatever the input length.
        String uuid = UUID.randomUUID().toString() + System.currentTimeMillis();
        //换成 长度32 的 md5
        uuid = DigestUtils.md5Hex(uuid);

        //3、拼接 uuid, 用 desc 替换 md5 的前缀，总长度不变
        uuid = desc + uuid.substring(length, uuid.length());

        // For a 4-character desc, hash characters 0 to 3 are replaced and the other 28 are kept,
        // so the result is still 32 characters and starts with the desc.
        return uuid;
    }

    /**
     * 1、非法的 imei 被丢弃，非法的 md5 是否为32位小写，避免脏数据
     * 2、非法的 idfa 被丢弃
     * 3、非法的 oaid 被丢弃
     * 4、非法的 deviceId 被丢弃
     * 5.1、非法的 imeiMd5 被丢弃
     * 5.2、idfaMd5 > oaidMd5 > deviceId, 均为非法的，使用深度标识逻辑，生成有效 deviceId
     * 5.3、deviceId > imei > idfa > oaid，均为非法的，自己生成 deviceId
     */
    public static void main(String[] args) {
        // Each case builds a DTO, runs the full resolution and prints the DTO, so the chosen
        // deviceId, deviceType and legalFlag can be compared with the label.
        System.out.println("【测试】 imei 合法： 351710058880864");
        DeviceDTO deviceDTO = DeviceDTO.builder().imei("351710058880864").deviceId("11").build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        System.out.println(deviceDTO);

        System.out.println("【测试】 idfa 合法: CCD6E1CD-8C4B-40CB-8A62-4BBC7AFE07D6");
        deviceDTO = DeviceDTO.builder().idfa("CCD6E1CD-8C4B-40CB-8A62-4BBC7AFE07D6").deviceId("22").build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        System.out.println(deviceDTO);

        System.out.println("【测试】 oaid 合法: 351710058880864");
        deviceDTO = DeviceDTO.builder().oaid("351710058880864").build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        System.out.println(deviceDTO);

        System.out.println("【测试】 imei Md5 合法: d41d8cd98f00b204e9800998ecf84271");
        deviceDTO = DeviceDTO.builder().imei_md5("d41d8cd98f00b204e9800998ecf84271").build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        System.out.println(deviceDTO);

        System.out.println("【测试】 idfa Md5 合法");
        deviceDTO = DeviceDTO.builder().idfa_md5("d41d8cd98f00b204e9800998ecf84272").build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        System.out.println(deviceDTO);

        System.out.println("【测试】 oaid Md5 合法");
        deviceDTO = DeviceDTO.builder().oaid_md5("d41d8cd98f00b204e9800998ecf84273").build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        System.out.println(deviceDTO);

        System.out.println("【测试】 deviceId 合法： d41d8cd98f00b204e9800998ecf84274");
        deviceDTO = DeviceDTO.builder().deviceId("d41d8cd98f00b204e9800998ecf84274").build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        System.out.println(deviceDTO);

        System.out.println("【测试】 imei 传错了传了MD5： d41d8cd98f00b204e9800998ecf84275");
        // imei holds an md5-shaped string. If it fails the IMEI check but passes isLowerCase32Md5,
        // checkLegalMd5 moves it into imei_md5, and it becomes the deviceId.
        deviceDTO = DeviceDTO.builder().imei("d41d8cd98f00b204e9800998ecf84275").build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        System.out.println(deviceDTO);

        System.out.println("【测试】 imeiMd5 不合法： cfcd208495d565ef66e7dff9f98764da");
        // deviceType is preset to IMEI, so if no identifier survives, the generated id uses the
        // IMEI description as its prefix.
        deviceDTO = DeviceDTO.builder().imei_md5(DeviceMd5BlackEnum.ERROR_1.getDeviceMd5()).deviceType(DeviceTypeEnum.IMEI.getCode()).build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        System.out.println(deviceDTO);

        System.out.println("【测试】 deviceId 不合法，oaidMd5 合法： d41d8cd98f00b204e9800998ecf84273");
        // If the deviceId fails its check, resolution falls through to the md5 chain, where
        // oaid_md5 is the only candidate.
        deviceDTO = DeviceDTO.builder().deviceId(DeviceMd5BlackEnum.ERROR_1.getDeviceMd5()).oaid_md5("d41d8cd98f00b204e9800998ecf84273").build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        System.out.println(deviceDTO);

        System.out.println("【测试】 deviceId 不合法，imei 传错成md5： d41d8cd98f00b204e9800998ecf84273");
        deviceDTO = DeviceDTO.builder().deviceId(DeviceMd5BlackEnum.ERROR_1.getDeviceMd5()).imei("d41d8cd98f00b204e9800998ecf84273").build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        System.out.println(deviceDTO);

        System.out.println("【测试】 采集imei，imei传错： cfcd208495d565ef66e7dff9f98764da");
        deviceDTO = DeviceDTO.builder().imei_md5(DeviceMd5BlackEnum.ERROR_1.getDeviceMd5()).deviceType(DeviceTypeEnum.IMEI.getCode()).build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        System.out.println(deviceDTO);



        System.out.println("【测试】 采集 IDFA，IDFA 传错： cfcd208495d565ef66e7dff9f98764da");
        // Same path as the imei case: a failing idfa that passes isLowerCase32Md5 is moved into
        // idfa_md5.
        deviceDTO = DeviceDTO.builder().idfa("cfcd208495d565ef66e7dff9f98764da").deviceType(DeviceTypeEnum.IDFA.getCode()).build();
        DeviceIdUtils.checkAndGenerateDeviceId(deviceDTO);
        System.out.println(deviceDTO);

    }


}
