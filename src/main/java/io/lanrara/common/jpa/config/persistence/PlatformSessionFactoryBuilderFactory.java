package io.lanrara.common.jpa.config.persistence;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.persistence.Entity;

import org.hibernate.Hibernate;
import org.springframework.util.ReflectionUtils;

/**
 * Hibernate helpers of the platform's session factories.
 */
public class PlatformSessionFactoryBuilderFactory {

    /**
     * Initialises the entity's lazy associations (proxies and collections), so they can be read
     * after its session has closed.
     */
    public static void loadLazyProperties(Object entity) {
        if (entity == null) {
            return;
        }
        Object target = Hibernate.unproxy(entity);
        // Only a mapped entity has lazy associations; other values (strings, DTOs) are left alone.
        if (!target.getClass().isAnnotationPresent(Entity.class)) {
            return;
        }
        for (Class<?> clazz = target.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
                    continue;
                }
                ReflectionUtils.makeAccessible(field);
                Object value = ReflectionUtils.getField(field, target);
                if (value != null && !Hibernate.isInitialized(value)) {
                    Hibernate.initialize(value);
                }
            }
        }
    }
}
