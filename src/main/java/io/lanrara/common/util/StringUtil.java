package io.lanrara.common.util;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

public class StringUtil {

    /**
     * Joins the parts with the split code, leaving blank parts out: (" ", "KR", null, "Seoul")
     * gives "KR Seoul".
     */
    public static String mergeWithSplitCode(String splitCode, String... parts) {
        if (parts == null) {
            return "";
        }
        return Stream.of(parts).filter(StringUtils::isNotBlank).collect(Collectors.joining(splitCode));
    }
}
