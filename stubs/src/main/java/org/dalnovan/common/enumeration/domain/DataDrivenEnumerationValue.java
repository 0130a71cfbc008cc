// Stand-in for the framework's data-driven enumeration value entity interface.
package org.dalnovan.common.enumeration.domain;

import java.io.Serializable;

public interface DataDrivenEnumerationValue extends Serializable {

    String getKey();

    String getDisplay();

    /**
     * Never null; an unset flag reads as false.
     */
    Boolean getHidden();

    Integer getDisplayOrder();

    /**
     * The enumeration this value belongs to.
     */
    DataDrivenEnumeration getType();
}
