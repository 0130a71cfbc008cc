package io.lanrara.common.util;

import io.lanrara.common.enumeration.EnumType;

import org.apache.commons.lang3.StringUtils;

/**
 * Converts a stored type string back to its EnumType value.
 */
public class EnumTypeUtil {

    public static <T extends EnumType<?>> T getEnumType(Class<T> clazz, String type) {
        return getEnumType(clazz, type, null);
    }

    /**
     * The default when the type string is blank or names no value of the class.
     */
    public static <T extends EnumType<?>> T getEnumType(Class<T> clazz, String type, T defaultValue) {
        if (StringUtils.isBlank(type)) {
            return defaultValue;
        }
        T value = EnumType.getInstance(clazz, type);
        return value == null ? defaultValue : value;
    }
}
