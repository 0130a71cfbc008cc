// Stand-in for the framework's data-driven enumeration service; only the lookups this project uses.
package org.dalnovan.common.enumeration.service;

import org.dalnovan.common.enumeration.domain.DataDrivenEnumeration;
import org.dalnovan.common.enumeration.domain.DataDrivenEnumerationValue;

public interface DataDrivenEnumerationService {

    /**
     * The enumeration with that key, or null.
     */
    DataDrivenEnumeration findEnumByKey(String enumKey);

    /**
     * The value with that key in the enumeration with that key, or null.
     */
    DataDrivenEnumerationValue findEnumValueByKey(String enumKey, String valueKey);
}
