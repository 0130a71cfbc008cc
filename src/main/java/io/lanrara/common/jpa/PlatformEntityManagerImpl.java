package io.lanrara.common.jpa;

import io.lanrara.common.jpa.config.Settings;
import io.lanrara.common.jpa.domain.template.AuditCreated;
import io.lanrara.common.jpa.domain.template.AuditUpdated;

import java.io.ObjectStreamClass;
import java.time.LocalDateTime;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.metamodel.EntityType;

import lombok.experimental.Delegate;
import org.dalnovan.common.util.dao.DynamicDaoHelper;
import org.dalnovan.common.util.dao.DynamicDaoHelperImpl;
import org.springframework.beans.BeanUtils;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

/**
 * The shared EntityManager of the primary unit, with the platform's save and create.
 */
@Primary
@Component("platformEntityManager")
public class PlatformEntityManagerImpl implements PlatformEntityManager {

    @PersistenceContext(unitName = Settings.PRIMARY)
    @Delegate(types = EntityManager.class)
    protected EntityManager em;

    protected DynamicDaoHelper dynamicDaoHelper = new DynamicDaoHelperImpl();

    /**
     * An entity without an id is new: it gets createdAt (and updatedAt when forced) and is
     * persisted. Any other entity gets updatedAt when forced and is merged.
     */
    @Override
    public <T> T save(T entity, boolean forceUpdateAuditDate) {
        LocalDateTime now = LocalDateTime.now();
        boolean isNew = dynamicDaoHelper.getIdentifier(entity) == null;
        if (isNew && entity instanceof AuditCreated && ((AuditCreated) entity).getCreatedAt() == null) {
            ((AuditCreated) entity).setCreatedAt(now);
        }
        if (forceUpdateAuditDate && entity instanceof AuditUpdated) {
            ((AuditUpdated) entity).setUpdatedAt(now);
        }
        if (isNew) {
            em.persist(entity);
            return entity;
        }
        return em.merge(entity);
    }

    /**
     * A new instance of the most specific mapped entity class that is or implements the type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T create(Class<?> clazz) {
        Class<?> entityClass = null;
        for (EntityType<?> entityType : em.getMetamodel().getEntities()) {
            Class<?> javaType = entityType.getJavaType();
            if (clazz.isAssignableFrom(javaType) && (entityClass == null || entityClass.isAssignableFrom(javaType))) {
                entityClass = javaType;
            }
        }
        if (entityClass == null) {
            throw new IllegalArgumentException("No entity is or implements " + clazz.getName());
        }
        return (T) BeanUtils.instantiateClass(entityClass);
    }

    @Override
    public <T> T create(String className) {
        return create(ClassUtils.resolveClassName(className, ClassUtils.getDefaultClassLoader()));
    }

    /**
     * The entity of the named type, else a new instance of the given class.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T create(String className, Class<?> defaultClass) {
        try {
            return create(className);
        } catch (IllegalArgumentException e) {
            return (T) BeanUtils.instantiateClass(defaultClass);
        }
    }

    @Override
    public String getVersionCode(Class<?> clazz) {
        ObjectStreamClass streamClass = ObjectStreamClass.lookup(clazz);
        return String.valueOf(streamClass == null ? 0L : streamClass.getSerialVersionUID());
    }
}
