// Stand-in for the framework's multi-tenant type: how an entity class belongs to a tenant.
package org.dalnovan.common.site.service.type;

import io.lanrara.common.enumeration.EnumType;

public class MultiTenantType extends EnumType<MultiTenantType> {

    private static final long serialVersionUID = 1L;

    public static final MultiTenantType SITE = new MultiTenantType(1, "SITE", "Site", "Site aware", "global.type.multi.tenant.type.site");
    public static final MultiTenantType CATALOG = new MultiTenantType(2, "CATALOG", "Catalog", "Catalog aware", "global.type.multi.tenant.type.catalog");
    public static final MultiTenantType SITE_MARKER = new MultiTenantType(3, "SITE_MARKER", "Site marker", "Site marker", "global.type.multi.tenant.type.site.marker");

    public MultiTenantType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
