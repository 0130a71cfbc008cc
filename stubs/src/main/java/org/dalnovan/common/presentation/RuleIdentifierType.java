// Stand-in for the framework's rule identifier type: an extensible enum that also names the entity key of a rule.
package org.dalnovan.common.presentation;

import io.lanrara.common.enumeration.EnumType;

public class RuleIdentifierType extends EnumType<RuleIdentifierType> {

    private static final long serialVersionUID = 1L;

    private final String entityKey;

    public RuleIdentifierType(int order, String type, String friendlyType, String description, String messageKey, String entityKey) {
        super(order, type, friendlyType, description, messageKey);
        this.entityKey = entityKey;
    }

    public String getEntityKey() {
        return entityKey;
    }
}
