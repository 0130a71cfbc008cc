// Stand-in for the framework's shared type of a catalog: an extensible enum whose values callers define.
package org.dalnovan.common.service.type;

import io.lanrara.common.enumeration.EnumType;

public class SharedType extends EnumType<SharedType> {

    private static final long serialVersionUID = 1L;

    public SharedType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
