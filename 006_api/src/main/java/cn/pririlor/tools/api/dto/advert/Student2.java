/*
 * Holds one integer age, with Lombok generating accessors, equality and toString.
 */
package cn.pririlor.tools.api.dto.advert;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class Student2 {
    /**
     * Defaults to zero, so two fresh instances compare equal.
     */
    private int age;
}
