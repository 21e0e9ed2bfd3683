/*
 * Checks that createAdxRid joins the imei, a start time and a sequence number with underscores.
 * The test expects the start time to lie between the call and now and to be the same across both
 * calls. It also expects the sequence to rise by exactly one from one call to the next.
 */
package cn.pririlor.tools.toolsadx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AdxBidUtilsTest {

    @Test
    void createAdxRidJoinsImeiStartTimeAndRisingSequence() {
        long before = System.currentTimeMillis();
        String[] first = AdxBidUtils.createAdxRid("351710058880864").split("_");
        String[] second = AdxBidUtils.createAdxRid("351710058880864").split("_");

        assertEquals(3, first.length);
        assertEquals("351710058880864", first[0]);
        // Parsed in radix 36, so the middle part is a millisecond timestamp written in base 36.
        long startTime = Long.parseLong(first[1], 36);
        assertTrue(before <= startTime && startTime <= System.currentTimeMillis());
        assertEquals(first[1], second[1]);
        assertEquals(Long.parseLong(first[2]) + 1, Long.parseLong(second[2]));
    }
}
