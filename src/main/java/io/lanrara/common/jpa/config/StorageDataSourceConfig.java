/*
 * Wires the storage persistence unit from the settings keyed by Settings.STORAGE: a DataSource, an
 * entity manager factory that scans io.lanrara.storage, and a JPA transaction manager bound to
 * that factory. The bean names use the rcmStorage prefix, so callers select these beans by
 * qualifier because unqualified injection goes to the @Primary beans of the default unit.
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

public class StorageDataSourceConfig extends AbstractDataSourceConfig {
	public static final String DATA_SOURCE = "rcmStorageDS";
	public static final String ENTITY_MANAGER = "rcmStorageEntityManager";
	public static final String TRANSACTION_MANAGER = "rcmStorageTransactionManager";
	/**
	 * Package roots passed to the factory for scanning entities of the storage unit.
	 */
	public static final String[] PACKAGES_TO_SCAN = ArrayUtil.make("io.lanrara.storage");
	
	@Override
	@Bean(name = DATA_SOURCE)
	public DataSource dataSource() {
		return getDataSource(Settings.STORAGE);
	}
	
	/**
	 * DependsOn ensures the blCacheManager bean exists before this factory is built.
	 */
	@Override
	@DependsOn("blCacheManager")
	@Bean(name = ENTITY_MANAGER)
	public LocalContainerEntityManagerFactoryBean entityManagerFactory() {
		// The Settings.STORAGE key selects both the connection settings and the JPA properties, so
		// they always refer to the same unit.
		return getEntityManagerFactory(dataSource(), Settings.STORAGE, jpaProperties(Settings.STORAGE), PACKAGES_TO_SCAN);
	}
	
	@Override
	public PersistenceUnitPostProcessor[] getPersistenceUnitPostProcessors() {
		// A new array and new processor instances are produced on every call.
		return new PersistenceUnitPostProcessor[] {
				new PostPersistenceUnitProcessor(), new JCachePersistenceUnitPostProcessor()
		};
	}
	
	@Bean(name = TRANSACTION_MANAGER)
	@Override
	public PlatformTransactionManager transactionManager() {
		JpaTransactionManager transactionManager = new JpaTransactionManager();
		// The transaction manager is bound to this unit's factory, so transactions under this bean
		// name use the storage database.
		transactionManager.setEntityManagerFactory(entityManagerFactory().getObject());
		return transactionManager;
	}
}
