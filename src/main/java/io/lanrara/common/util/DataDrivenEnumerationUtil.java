/*
 * Static helpers that read data-driven enumerations through the DataDrivenEnumerationService bean.
 * The bean is fetched from the application context on every call, so the helpers work only once
 * that context is available. getValue returns the display text of one value. getValues returns the
 * visible values as a key-to-display map in display order.
 */
package io.lanrara.common.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.common.enumeration.domain.DataDrivenEnumeration;
import org.dalnovan.common.enumeration.domain.DataDrivenEnumerationValue;
import org.dalnovan.common.enumeration.service.DataDrivenEnumerationService;

public class DataDrivenEnumerationUtil {

    public static String getValue(String enumKey, String enumValueKey) {

        DataDrivenEnumerationService service = getService();
        DataDrivenEnumeration enumeration = service.findEnumByKey(enumKey);
        if (enumeration == null) {
            return null;
        }

        // The enumeration is checked first; a missing enumeration or a missing value both give
        // null.
        DataDrivenEnumerationValue value = service.findEnumValueByKey(enumKey, enumValueKey);
        return value == null ? null : value.getDisplay();
    }

    public static Map<String, String> getValues(String enumKey) {
        // LinkedHashMap keeps insertion order, which is the sorted display order. An empty map,
        // not null, is returned when the enumeration is missing or has no values.
        Map<String, String> values = new LinkedHashMap<String, String>();
        DataDrivenEnumerationService service = getService();
        DataDrivenEnumeration enumeration = service.findEnumByKey(enumKey);
        if (enumeration == null) {
            return values;
        }

        List<DataDrivenEnumerationValue> enumerationValues = enumeration.getEnumValues();
        if (CollectionUtils.isEmpty(enumerationValues)) {
            return values;
        }

        // BeanComparator reads the displayOrder property by reflection and sorts the list from
        // getEnumValues in place. For example, orders 3, 1, 2 end up as 1, 2, 3.
        BeanComparator displayComparator = new BeanComparator("displayOrder");
        Collections.sort(enumerationValues, displayComparator);

        for (DataDrivenEnumerationValue value : enumerationValues) {
            // Hidden values are left out. If two values share a key, the later display text wins
            // but the key keeps its first position.
            if (!value.getHidden()) {
                values.put(value.getKey(), value.getDisplay());
            }
        }
        return values;
    }

    private static DataDrivenEnumerationService getService() {
        return (DataDrivenEnumerationService) org.dalnovan.common.util.ApplicationContextHolder.getApplicationContext()
                .getBean("blDataDrivenEnumerationService");
    }

}
