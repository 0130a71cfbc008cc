/*
 * Defines three badge constants (NEW, HOT and FEATURED) on an extensible enum base, each built
 * from an order, a type code, a display name, a description and a message key.
 */
package io.lanrara.common.jpa.domain.type;

import io.lanrara.common.enumeration.EnumType;

public class BadgeType extends EnumType<BadgeType> {
    public static final BadgeType NEW = new BadgeType(1, "NEW", "New", "New", "global.type.badge.type.new");
    public static final BadgeType HOT = new BadgeType(2, "HOT", "Hot", "Hot", "global.type.badge.type.hot");
    public static final BadgeType FEATURED = new BadgeType(3, "FEATURED", "Featured", "Featured", "global.type.badge.type.featured");

    public BadgeType(int order, String type, String name, String description, String messageKey) {
        super(order, type, name, description, messageKey);
    }

}
