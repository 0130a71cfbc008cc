/*
 * Wires the event persistence unit as three linked beans: a DataSource from the settings keyed by
 * Settings.EVENT, an entity manager factory over that DataSource, and a JPA transaction manager
 * bound to that factory. The shared building logic lives in AbstractDataSourceConfig, so this
 * class only supplies the settings key, the package root and the post-processors.
 */
package io.lanrara.common.jpa.config;

import io.lanrara.common.jpa.config.persistence.PostPersistenceUnitProcessor;
import io.lanrara.common.util.ArrayUtil;

import javax.sql.DataSource;

import org.dalnovan.common.extensibility.jpa.JCachePersistenceUnitPostProcessor;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.DependsOn;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.persistenceunit.PersistenceUnitPostProcessor;
import org.springframework.transaction.PlatformTransactionManager;

public class EventDataSourceConfig extends AbstractDataSourceConfig {
	public static final String DATA_SOURCE = "rcmEventDS";
	public static final String ENTITY_MANAGER = "rcmEventEntityManager";
	public static final String TRANSACTION_MANAGER = "rcmEventTransactionManager";
	/**
	 * Package roots passed to the factory for entity scanning in this unit.
	 */
	public static final String[] PACKAGES_TO_SCAN = ArrayUtil.make("io.lanrara.event");
	
	@Override
	@Bean(name = DATA_SOURCE)
	public DataSource dataSource() {
		return getDataSource(Settings.EVENT);
	}
	
	/**
	 * DependsOn makes the container create the blCacheManager bean before this factory.
	 */
	@Override
	@DependsOn("blCacheManager")
	@Bean(name = ENTITY_MANAGER)
	public LocalContainerEntityManagerFactoryBean entityManagerFactory() {
		// The same Settings.EVENT key picks both the connection settings and the JPA properties,
		// so the two stay paired for this unit.
		return getEntityManagerFactory(dataSource(), Settings.EVENT, jpaProperties(Settings.EVENT), PACKAGES_TO_SCAN);
	}
	
	@Override
	public PersistenceUnitPostProcessor[] getPersistenceUnitPostProcessors() {
		// A fresh array with new processor instances is built on every call, with
		// PostPersistenceUnitProcessor listed before the JCache one.
		return new PersistenceUnitPostProcessor[] {
				new PostPersistenceUnitProcessor(), new JCachePersistenceUnitPostProcessor()
		};
	}
	
	@Bean(name = TRANSACTION_MANAGER)
	@Override
	public PlatformTransactionManager transactionManager() {
		JpaTransactionManager transactionManager = new JpaTransactionManager();
		// The transaction manager is tied to this unit's factory, so transactions run under this
		// bean name use the event database.
		transactionManager.setEntityManagerFactory(entityManagerFactory().getObject());
		return transactionManager;
	}
}
