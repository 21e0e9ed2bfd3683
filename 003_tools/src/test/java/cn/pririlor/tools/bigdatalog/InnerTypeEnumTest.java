/*
 * Checks that no two InnerTypeEnum constants share a code, by comparing the size of a HashSet of
 * codes with the number of constants. It also pins PBP_MEDIA_TRACKING to "201".
 */
package cn.pririlor.tools.bigdatalog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class InnerTypeEnumTest {

    @Test
    void logTypeCodesAreDistinct() {
        Set<String> codes = new HashSet<>();
        for (InnerTypeEnum type : InnerTypeEnum.values()) {
            codes.add(type.getCode());
        }
        assertEquals(InnerTypeEnum.values().length, codes.size());
        assertEquals("201", InnerTypeEnum.PBP_MEDIA_TRACKING.getCode());
    }
}
