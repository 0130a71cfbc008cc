/*
 * Static helpers that turn text or a nullable Integer into numbers with defaults, plus small
 * checks on integers.
 */
package io.lanrara.common.util;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

public class NumberUtil {

    // String to Number Converter ===============================================================================================

    public static int getInteger(String text, Integer defaultValue) {
        return getInteger(text, defaultValue, true);
    }

    /**
     * Tries an exact int parse first. If that fails and tryMore is set, it tries BigDecimal and
     * then Double, truncating to int. Otherwise it returns defaultValue, which is unboxed and so
     * must not be null.
     */
    public static int getInteger(String text, Integer defaultValue, Boolean tryMore) {
        if (StringUtils.isBlank(text)) {
            return defaultValue;
        }

        try {
            return Integer.valueOf(text);
        } catch (Exception e) {
            if (tryMore) {

                try {
                    // Accepts decimal and exponent forms: "12.7" gives 12 and "1e3" gives 1000.
                    return new BigDecimal(text).intValue();
                } catch (Exception e2) {
                }

                try {
                    // Double also takes forms BigDecimal rejects, such as "2.5f", which gives 2.
                    return new Double(text).intValue();
                } catch (Exception e2) {
                }
            }

            return defaultValue;
        }
    }

    public static int getInteger(String text) {
        return getInteger(text, 0);
    }

    public static Long getLong(String text) {
        return getLong(text, 0L);
    }

    public static Long getLong(String text, Long defaultValue) {
        // There is no fallback here: non-blank text that is not a whole number throws
        // NumberFormatException.
        return StringUtils.isBlank(text) ? defaultValue : Long.valueOf(text);
    }

    // utils ======================================================================================================================

    public static int getInt(Integer number) {
        return getInt(number, 0);
    }

    public static int getInt(Integer number, Integer defaultValue) {
        return number == null ? defaultValue : number;
    }

    /**
     * Clamps at zero, so 5 minus 8 gives 0 rather than -3.
     */
    public static int safeSubtract(int quantity, int claimedQuantity) {
        int result = quantity - claimedQuantity;
        if (result < 0) {
            result = 0;
        }
        return result;
    }

    /**
     * Null counts as neither positive nor negative.
     */
    public static boolean isPositive(Integer number) {
        return number != null && number > 0;
    }

    public static boolean isNegative(Integer number) {
        return number != null && number < 0;
    }
}
