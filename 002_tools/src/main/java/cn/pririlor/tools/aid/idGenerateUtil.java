/*
 * Declares an empty class with no fields or methods.
 */
package cn.pririlor.tools.aid;

public class idGenerateUtil {
}
