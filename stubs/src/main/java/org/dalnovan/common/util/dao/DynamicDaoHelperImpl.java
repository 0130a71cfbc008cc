// Stand-in for the framework's DAO helper: reads the value of the entity's @Id field.
package org.dalnovan.common.util.dao;

import java.lang.reflect.Field;

import javax.persistence.Id;

import org.springframework.util.ReflectionUtils;

public class DynamicDaoHelperImpl implements DynamicDaoHelper {

    /**
     * Null when the entity is null or its class has no @Id field.
     */
    @Override
    public Object getIdentifier(Object entity) {
        if (entity == null) {
            return null;
        }
        for (Class<?> clazz = entity.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                if (field.isAnnotationPresent(Id.class)) {
                    ReflectionUtils.makeAccessible(field);
                    return ReflectionUtils.getField(field, entity);
                }
            }
        }
        return null;
    }
}
