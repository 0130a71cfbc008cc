// Stand-in for the framework's data-driven enumeration entity interface: a keyed list of values kept as rows.
package org.dalnovan.common.enumeration.domain;

import java.io.Serializable;
import java.util.List;

public interface DataDrivenEnumeration extends Serializable {

    String getKey();

    List<DataDrivenEnumerationValue> getEnumValues();
}
