/*
 * Base for the per-unit JPA configurations. A subclass implements the four abstract bean methods
 * for one unit: it builds the data source with getDataSource and the Hibernate settings with
 * jpaProperties, then passes both to getEntityManagerFactory. Both property sets are filtered by
 * unitProperties. The caches are keyed only by unit name, so the arguments given first for a unit
 * decide the instances that later calls receive.
 */
package io.lanrara.common.jpa.config;

import io.lanrara.common.util.ArrayUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.instrument.classloading.InstrumentationLoadTimeWeaver;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.persistenceunit.PersistenceUnitPostProcessor;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * Builds one persistence unit from the datasourceProperties (spring.datasource.*) and
 * hibernateProperties (spring.jpa.properties.*) beans. A key prefixed with a unit name and a dot
 * (spring.datasource.rcmsecure.url) belongs to that unit and wins over the shared key (url); keys
 * of other units are left out. Data source and factory are kept per unit, so a second call of a
 * bean method returns the same instance.
 */
public abstract class AbstractDataSourceConfig {

    /**
     * Only these unit names count as prefixes; a key under any other prefix, such as other.url, is
     * treated as shared and passed to every unit unchanged.
     */
    private static final List<String> UNITS = Arrays.asList(Settings.PRIMARY, Settings.SECURE, Settings.STORAGE, Settings.EVENT);

    protected String[] packagesToScan = ArrayUtil.make("io.lanrara", "org.dalnovan");

    /**
     * Both property beans are injected by name and must be present before any unit is built.
     */
    @Resource(name = "datasourceProperties")
    protected Properties datasourceProperties;

    @Resource(name = "hibernateProperties")
    protected Properties hibernateProperties;

    /**
     * Plain HashMaps; getDataSource and getEntityManagerFactory are synchronized, so concurrent
     * bean calls do not race on them.
     */
    private final Map<String, DataSource> dataSources = new HashMap<>();

    private final Map<String, LocalContainerEntityManagerFactoryBean> entityManagerFactories = new HashMap<>();

    public abstract DataSource dataSource();

    public abstract LocalContainerEntityManagerFactoryBean entityManagerFactory();

    public abstract PersistenceUnitPostProcessor[] getPersistenceUnitPostProcessors();

    public abstract PlatformTransactionManager transactionManager();

    protected synchronized DataSource getDataSource(String unit) {
        return dataSources.computeIfAbsent(unit, key -> {
            Properties properties = unitProperties(datasourceProperties, key);
            // The dashed key wins. When neither key is set the builder gets null, as it does for a
            // missing url, username or password.
            String driverClassName = properties.getProperty("driver-class-name", properties.getProperty("driverClassName"));
            return DataSourceBuilder.create()
                    .url(properties.getProperty("url"))
                    .username(properties.getProperty("username"))
                    .password(properties.getProperty("password"))
                    .driverClassName(driverClassName)
                    .build();
        });
    }

    protected Properties jpaProperties(String unit) {
        return unitProperties(hibernateProperties, unit);
    }

    /**
     * The arguments count only on the first call for a unit; later calls return the cached factory
     * whatever they pass.
     */
    protected synchronized LocalContainerEntityManagerFactoryBean getEntityManagerFactory(DataSource dataSource, String unit, Properties jpaProperties, String[] packages) {
        return entityManagerFactories.computeIfAbsent(unit, key -> {
            LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
            factory.setDataSource(dataSource);
            factory.setPersistenceUnitName(key);
            factory.setPackagesToScan(packages);
            factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
            factory.setJpaProperties(jpaProperties);
            factory.setPersistenceUnitPostProcessors(getPersistenceUnitPostProcessors());
            // This weaver lets a transformer added by a post-processor take effect; it relies on
            // the Spring instrumentation agent being loaded in the JVM.
            factory.setLoadTimeWeaver(new InstrumentationLoadTimeWeaver());
            return factory;
        });
    }

    /**
     * Two passes: the shared keys are copied first, then the unit's own keys, with the prefix
     * stripped, overwrite them. For unit u, {url=A, u.url=B, w.url=C}, with w another unit, gives
     * {url=B}.
     */
    private Properties unitProperties(Properties source, String unit) {
        Properties properties = new Properties();
        for (String name : source.stringPropertyNames()) {
            if (UNITS.stream().noneMatch(other -> name.startsWith(other + "."))) {
                properties.setProperty(name, source.getProperty(name));
            }
        }
        for (String name : source.stringPropertyNames()) {
            if (name.startsWith(unit + ".")) {
                properties.setProperty(name.substring(unit.length() + 1), source.getProperty(name));
            }
        }
        return properties;
    }
}
