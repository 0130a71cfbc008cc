/*
 * Returns its varargs as a String array: the very array passed, not a copy.
 */
package io.lanrara.common.util;

public class ArrayUtil {

    public static String[] make(String... values) {
        return values;
    }
}
