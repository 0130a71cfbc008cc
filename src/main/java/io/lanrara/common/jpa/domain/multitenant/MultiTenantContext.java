/*
 * Records, for each multi-tenant type, the set of classes registered under it, and answers
 * membership queries against that record. put(Class) checks the class against three marker
 * interfaces and files it under each one it implements. contains queries work by exact class or by
 * class name. All state lives in a single static map that every caller shares for the life of the
 * class loader.
 */
package io.lanrara.common.jpa.domain.multitenant;

import io.lanrara.common.jpa.domain.template.CatalogAware;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.SiteMarker;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.dalnovan.common.site.service.type.MultiTenantType;

public class MultiTenantContext implements Serializable {

    /**
     * Static and shared, so one registration is visible to every caller. Registrations are never
     * removed here.
     */
    private static final Map<MultiTenantType, Set<Class<?>>> MULTI_TENANT_TYPE_CLASS_MAP = new ConcurrentHashMap<>();

    /**
     * The three checks are independent. A class implementing both SiteAware and CatalogAware is
     * filed under SITE and CATALOG, and a class implementing none is not filed at all.
     */
    public static void put(Class<?> clazz) {
        if (SiteAware.class.isAssignableFrom(clazz)) {
            put(MultiTenantType.SITE, clazz);
        }

        if (CatalogAware.class.isAssignableFrom(clazz)) {
            put(MultiTenantType.CATALOG, clazz);
        }

        if (SiteMarker.class.isAssignableFrom(clazz)) {
            put(MultiTenantType.SITE_MARKER, clazz);
        }
    }

    private static void put(MultiTenantType multiTenantType, Class<?> clazz) {
        Set<Class<?>> classes = MULTI_TENANT_TYPE_CLASS_MAP.get(multiTenantType);

        // A missing or empty set is replaced by a new HashSet, which is stored in the map only
        // once a class is added to it.
        if (CollectionUtils.isEmpty(classes)) {
            classes = new HashSet<>();
        }

        // Registering the same class again leaves the map unchanged.
        if (!classes.contains(clazz)) {
            classes.add(clazz);
            MULTI_TENANT_TYPE_CLASS_MAP.put(multiTenantType, classes);
        }
    }

    /**
     * containsAny with a one-element array amounts to an exact match. A subclass of a registered
     * class returns false unless it was registered itself. An empty map or an absent type returns
     * false before the lookup.
     */
    public static boolean contains(MultiTenantType multiTenantType, Class<?> clazz) {
        return MapUtils.isNotEmpty(MULTI_TENANT_TYPE_CLASS_MAP)
                && CollectionUtils.isNotEmpty(MULTI_TENANT_TYPE_CLASS_MAP.get(multiTenantType))
                && CollectionUtils.containsAny(MULTI_TENANT_TYPE_CLASS_MAP.get(multiTenantType), new Class[]{clazz});
    }

    /**
     * Resolves the name with Class.forName, which loads and initializes the class. An unknown name
     * prints the stack trace and returns false, the same result as an unregistered class.
     */
    public static boolean contains(MultiTenantType multiTenantType, String className) {
        try {
            Class<?> clazz = Class.forName(className);
            return contains(multiTenantType, clazz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Returns the live static map itself, so changes made through it affect every later contains
     * call.
     */
    public static Map<MultiTenantType, Set<Class<?>>> getMultiTenantTypeClassMap() {
        return MULTI_TENANT_TYPE_CLASS_MAP;
    }
}
