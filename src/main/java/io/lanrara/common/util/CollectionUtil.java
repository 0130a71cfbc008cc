package io.lanrara.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class CollectionUtil {

    /**
     * The first element, or null for a null or empty list.
     */
    public static <T> T getElement(List<T> list) {
        return CollectionUtils.isEmpty(list) ? null : list.get(0);
    }

    /**
     * A modifiable list holding the array's elements; an empty list for a null array.
     */
    public static <T> List<T> list(T[] array) {
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
    }
}
