// Stand-in for the framework's site type (front or admin site).
package org.dalnovan.common.site.service.type;

import io.lanrara.common.enumeration.EnumType;

public class SiteType extends EnumType<SiteType> {

    private static final long serialVersionUID = 1L;

    public static final SiteType FRONT = new SiteType(1, "FRONT", "Front", "Front site", "global.type.site.type.front");
    public static final SiteType ADMIN = new SiteType(2, "ADMIN", "Admin", "Admin site", "global.type.site.type.admin");

    public SiteType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
