/*
 * Enum-like EnumType constants that record whether a customer or an administrator made an audit
 * change. These values go into the createdByUserType and updatedByUserType fields.
 */
package io.lanrara.common.jpa.domain.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * Who created or updated a row: a customer or an administrator.
 */
public class AuditUserType extends EnumType<AuditUserType> {
    /**
     * Each constant passes EnumType its order, type key, name, description and message key, in
     * that order.
     */
    public static final AuditUserType CUSTOMER = new AuditUserType(1, "CUSTOMER", "Customer", "Customer", "global.type.audit.user.type.customer");
    public static final AuditUserType ADMIN = new AuditUserType(2, "ADMIN", "Admin", "Admin", "global.type.audit.user.type.admin");

    public AuditUserType(int order, String type, String name, String description, String messageKey) {
        super(order, type, name, description, messageKey);
    }
}
