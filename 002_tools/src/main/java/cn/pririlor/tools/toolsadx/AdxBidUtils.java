/*
 * Builds request ids from an imei, a base-36 timestamp captured once at class load, and an atomic
 * counter, joined by underscores.
 */
package cn.pririlor.tools.toolsadx;

import cn.pririlor.tools.constant.StringConstant;

import java.util.concurrent.atomic.AtomicLong;

public class AdxBidUtils {

    private static AtomicLong ADX_RID_SEQ = new AtomicLong();
    /**
     * 起始的时间戳
     */
    private final static long START_TIME_STAMPT = System.currentTimeMillis();


    private AdxBidUtils() {
    }

    /**
     * 拼接 imei、起始时间戳(36进制)与自增序号
     */
    public static String createAdxRid(String imei) {
        // The counter starts at 1, giving results like imei_<ts36>_1, then imei_<ts36>_2.
        return imei + StringConstant.SPLIT_TAG + Long.toString(START_TIME_STAMPT, 36) + StringConstant.SPLIT_TAG + ADX_RID_SEQ.incrementAndGet();
    }


}
