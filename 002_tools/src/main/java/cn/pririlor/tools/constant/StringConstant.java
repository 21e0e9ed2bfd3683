/*
 * Holds a shared underscore separator used to join identifier parts.
 */
package cn.pririlor.tools.constant;

public class StringConstant {

    /**
     * _下划线
     */
    public static String SPLIT_TAG="_";
}
