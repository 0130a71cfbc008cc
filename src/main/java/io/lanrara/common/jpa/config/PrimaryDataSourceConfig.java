/*
 * Wires the default persistence unit from the settings keyed by Settings.PRIMARY: a DataSource, an
 * entity manager factory over it and a JPA transaction manager bound to that factory. Every bean
 * here is marked @Primary, so any injection point that names no qualifier receives these beans
 * rather than those of the event, secure or storage units.
 */
package io.lanrara.common.jpa.config;

import io.lanrara.common.jpa.config.persistence.PostPersistenceUnitProcessor;

import javax.sql.DataSource;

import org.dalnovan.common.extensibility.jpa.JCachePersistenceUnitPostProcessor;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.context.annotation.Primary;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.persistenceunit.PersistenceUnitPostProcessor;
import org.springframework.transaction.PlatformTransactionManager;

@Configuration
public class PrimaryDataSourceConfig extends AbstractDataSourceConfig {
	public static final String DATA_SOURCE = "rcmDS";
	public static final String ENTITY_MANAGER = "rcmEntityManager";
	public static final String TRANSACTION_MANAGER = "rcmTransactionManager";

	@Override
	@Bean(name = DATA_SOURCE)
	@Primary
	public DataSource dataSource() {
		return getDataSource(Settings.PRIMARY);
	}

	@Override
	@DependsOn("blCacheManager")
	@Bean(name = ENTITY_MANAGER)
	@Primary
	public LocalContainerEntityManagerFactoryBean entityManagerFactory() {
		// packagesToScan is inherited from the superclass, whereas the other units each pass a
		// constant of their own.
		return getEntityManagerFactory(dataSource(), Settings.PRIMARY, jpaProperties(Settings.PRIMARY), packagesToScan);
	}

	@Override
	public PersistenceUnitPostProcessor[] getPersistenceUnitPostProcessors() {
		// Lists the same two post-processors as the other units, in the same order.
		return new PersistenceUnitPostProcessor[] {
				new PostPersistenceUnitProcessor(), new JCachePersistenceUnitPostProcessor()
		};
	}

	@Bean(name = TRANSACTION_MANAGER)
	@Primary
	@Override
	public PlatformTransactionManager transactionManager() {
		JpaTransactionManager transactionManager = new JpaTransactionManager();
		// Because the class is a @Configuration, Spring intercepts this call and returns the
		// container's singleton factory bean rather than building a second one.
		transactionManager.setEntityManagerFactory(entityManagerFactory().getObject());
		return transactionManager;
	}
}
