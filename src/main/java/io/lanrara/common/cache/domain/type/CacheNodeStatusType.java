/*
 * Two node status values built on EnumType; creating each constant registers it, so
 * getInstance(CacheNodeStatusType.class, "ACTIVE") returns ACTIVE.
 */
package io.lanrara.common.cache.domain.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * Status of a cache node: ACTIVE nodes receive eviction schedules.
 */
public class CacheNodeStatusType extends EnumType<CacheNodeStatusType> {
    public static final CacheNodeStatusType ACTIVE = new CacheNodeStatusType(1, "ACTIVE", "Active", "Active", "global.type.cache.node.status.type.active");
    public static final CacheNodeStatusType INACTIVE = new CacheNodeStatusType(2, "INACTIVE", "Inactive", "Inactive", "global.type.cache.node.status.type.inactive");

    /**
     * Public so that more values can be added; a value whose type string is already registered
     * does not replace the first one.
     */
    public CacheNodeStatusType(int order, String type, String name, String description, String messageKey) {
        super(order, type, name, description, messageKey);
    }
}
