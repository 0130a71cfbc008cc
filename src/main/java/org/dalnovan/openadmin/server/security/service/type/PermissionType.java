/*
 * Defines the permission kinds as shared constants, each built with an order number, an upper-case
 * code and a display label that go to the generic enumeration base class.
 */
package org.dalnovan.openadmin.server.security.service.type;

public class PermissionType extends io.lanrara.common.enumeration.EnumType<PermissionType> {

    /**
     * Order numbers rise in steps of ten, from 10 for ALL to 60 for OTHER.
     */
    public static final PermissionType ALL = new PermissionType(10, "ALL", "All");
    public static final PermissionType CREATE = new PermissionType(20, "CREATE", "Create");
    public static final PermissionType READ = new PermissionType(30, "READ", "Read");
    public static final PermissionType UPDATE = new PermissionType(40, "UPDATE", "Update");
    public static final PermissionType DELETE = new PermissionType(50, "DELETE", "Delete");
    public static final PermissionType OTHER = new PermissionType(60, "OTHER", "Other");

    /**
     * Only this constructor also passes a description and message key.
     */
    public PermissionType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    public PermissionType(int order, String type, String friendlyType) {
        super(order, type, friendlyType);
    }

    /**
     * Supplies no order number to the base class.
     */
    public PermissionType(String type, String friendlyType) {
        super(type, friendlyType);
    }
}
