/*
 * Checks NumberUtil's text-to-number conversions and safeSubtract against the behaviour given in
 * its comments.
 */
package io.lanrara.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/** NumberUtil's conversions as its comments give them. */
class NumberUtilTest {

    @Test
    void textConvertsAsCommentedAndFallsBackToTheDefault() {
        assertEquals(42, NumberUtil.getInteger("42"));
        // Integer parsing drops the fraction ("12.9" gives 12) and accepts an exponent ("1e3"
        // gives 1000); "NaN" gives 0 rather than the default 7.
        assertEquals(12, NumberUtil.getInteger("12.9"));
        assertEquals(1000, NumberUtil.getInteger("1e3"));
        assertEquals(0, NumberUtil.getInteger("NaN", 7));
        assertEquals(7, NumberUtil.getInteger("abc", 7));
        assertEquals(7, NumberUtil.getInteger(" ", 7));
        // With the third argument false, "12.9" is not truncated and the default 7 is returned.
        assertEquals(7, NumberUtil.getInteger("12.9", 7, false));

        assertEquals(9_000_000_000L, NumberUtil.getLong("9000000000"));
        // Empty text gives 0, while "12.9" makes getLong throw instead of truncating.
        assertEquals(0L, NumberUtil.getLong(""));
        assertThrows(NumberFormatException.class, () -> NumberUtil.getLong("12.9"));

        // A result below zero is clamped to 0: 3 minus 5 gives 0, 5 minus 3 gives 2.
        assertEquals(0, NumberUtil.safeSubtract(3, 5));
        assertEquals(2, NumberUtil.safeSubtract(5, 3));
    }
}
