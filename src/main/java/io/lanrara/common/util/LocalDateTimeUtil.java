package io.lanrara.common.util;

import java.time.LocalDateTime;

public class LocalDateTimeUtil {

    /**
     * Whether now lies between the bounds; a null bound counts as open.
     */
    public static boolean isBetween(LocalDateTime from, LocalDateTime until) {
        return isBetween(from, until, LocalDateTime.now(), true);
    }

    /**
     * Whether now lies between the bounds; nullAsTrue says whether a null bound counts as open.
     */
    public static boolean isBetween(LocalDateTime from, LocalDateTime until, boolean nullAsTrue) {
        return isBetween(from, until, LocalDateTime.now(), nullAsTrue);
    }

    /**
     * Whether the date lies between the bounds, both included. A null bound counts as open when
     * nullAsTrue holds, else the answer is false.
     */
    public static boolean isBetween(LocalDateTime from, LocalDateTime until, LocalDateTime date, boolean nullAsTrue) {
        if (from == null || until == null) {
            if (!nullAsTrue) {
                return false;
            }
        }
        boolean afterFrom = from == null || !date.isBefore(from);
        boolean beforeUntil = until == null || !date.isAfter(until);
        return afterFrom && beforeUntil;
    }

    /**
     * Whether more than the given minutes have passed since the time; a null time has elapsed.
     */
    public static boolean hasElapsed(LocalDateTime since, int minutes) {
        return since == null || since.plusMinutes(minutes).isBefore(LocalDateTime.now());
    }
}
