/*
 * Wires the secure persistence unit from the settings keyed by Settings.SECURE: a DataSource, an
 * entity manager factory that scans io.lanrara.secure, and a JPA transaction manager bound to that
 * factory. Its bean names carry the rcmSecure prefix, so code must request them by qualifier,
 * since the @Primary beans of the default unit fill unqualified injection points.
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

public class SecureDataSourceConfig extends AbstractDataSourceConfig {
	public static final String DATA_SOURCE = "rcmSecureDS";
	public static final String ENTITY_MANAGER = "rcmSecureEntityManager";
	public static final String TRANSACTION_MANAGER = "rcmSecureTransactionManager";
	/**
	 * Package roots passed to the factory for scanning entities of the secure unit.
	 */
	public static final String[] PACKAGES_TO_SCAN = ArrayUtil.make("io.lanrara.secure");
	
	@Override
	@Bean(name = DATA_SOURCE)
	public DataSource dataSource() {
		return getDataSource(Settings.SECURE);
	}
	
	/**
	 * The blCacheManager bean is created before this factory because of DependsOn.
	 */
	@Override
	@DependsOn("blCacheManager")
	@Bean(name = ENTITY_MANAGER)
	public LocalContainerEntityManagerFactoryBean entityManagerFactory() {
		// Both the connection settings and the JPA properties are read under the same
		// Settings.SECURE key.
		return getEntityManagerFactory(dataSource(), Settings.SECURE, jpaProperties(Settings.SECURE), PACKAGES_TO_SCAN);
	}
	
	@Override
	public PersistenceUnitPostProcessor[] getPersistenceUnitPostProcessors() {
		// Each call returns a new array holding new processor instances.
		return new PersistenceUnitPostProcessor[] {
				new PostPersistenceUnitProcessor(), new JCachePersistenceUnitPostProcessor()
		};
	}
	
	@Bean(name = TRANSACTION_MANAGER)
	@Override
	public PlatformTransactionManager transactionManager() {
		JpaTransactionManager transactionManager = new JpaTransactionManager();
		// Binds the transaction manager to this unit's factory, so transactions opened through it
		// use the secure database.
		transactionManager.setEntityManagerFactory(entityManagerFactory().getObject());
		return transactionManager;
	}
}
