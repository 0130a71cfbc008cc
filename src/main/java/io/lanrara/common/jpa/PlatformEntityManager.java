/*
 * Declares a JPA EntityManager extension adding an audit-aware save, instance creation by class or
 * class name, and per-class version codes.
 */
package io.lanrara.common.jpa;

import javax.persistence.EntityManager;

public interface PlatformEntityManager extends EntityManager {
	
	<T> T save(T entity, boolean forceUpdateAuditDate);
	
	<T> T create(Class<?> clazz);
	
	<T> T create(String className);
	
	<T> T create(String className, Class<?> defaultClass);
	
	String getVersionCode(Class<?> clazz);
}
