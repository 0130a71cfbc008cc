/*
 * Boots the common test application together with the imported secure and event data-source
 * configurations, each pointed at its own in-memory H2 database through the properties. Checks
 * that the secure unit's entity manager factory, transaction manager and data source work together
 * apart from the primary database, and that the event unit maps only the event entity.
 * DB_CLOSE_DELAY=-1 keeps each in-memory database alive while no connection is open, so a table
 * created in one transaction is still there for the later JDBC queries.
 */
package io.lanrara.common.jpa.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.lanrara.common.CommonTestApplication;
import io.lanrara.event.EventCheck;

import java.util.Collections;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.persistence.EntityManagerFactory;
import javax.persistence.metamodel.EntityType;
import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.jpa.EntityManagerFactoryUtils;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * A caller imports the secure and event units with their own URLs: each gets its own database, unit
 * and transaction manager beside the primary one, over its own package.
 */
@SpringBootTest(classes = {CommonTestApplication.class, SecureDataSourceConfigTest.SecureUnit.class}, properties = {
        "spring.datasource.url=jdbc:h2:mem:rcm-secure-test;DB_CLOSE_DELAY=-1;DB_CLOSE_ON_EXIT=FALSE",
        "spring.datasource.rcmsecure.url=jdbc:h2:mem:rcmsecure;DB_CLOSE_DELAY=-1;DB_CLOSE_ON_EXIT=FALSE",
        "spring.datasource.rcmevent.url=jdbc:h2:mem:rcmevent;DB_CLOSE_DELAY=-1;DB_CLOSE_ON_EXIT=FALSE"})
class SecureDataSourceConfigTest {

    // Importing the two configuration classes through this nested configuration is how the extra
    // units enter the test context.
    @Configuration
    @Import({SecureDataSourceConfig.class, EventDataSourceConfig.class})
    static class SecureUnit {
    }

    // Beans are injected by name because the context holds more than one EntityManagerFactory,
    // DataSource and transaction manager, so matching by type alone would be ambiguous.
    @Resource(name = SecureDataSourceConfig.ENTITY_MANAGER)
    EntityManagerFactory secureEntityManagerFactory;

    @Resource(name = SecureDataSourceConfig.TRANSACTION_MANAGER)
    PlatformTransactionManager secureTransactionManager;

    @Resource(name = SecureDataSourceConfig.DATA_SOURCE)
    DataSource secureDataSource;

    @Resource(name = EventDataSourceConfig.ENTITY_MANAGER)
    EntityManagerFactory eventEntityManagerFactory;

    @Resource(name = PrimaryDataSourceConfig.DATA_SOURCE)
    DataSource primaryDataSource;

    @Test
    void importedUnitWorksOnItsOwnDatabase() {
        // The cast requires the secure transaction manager to be JPA-based, and assertSame checks
        // that it is bound to the secure factory, not the primary one.
        assertSame(secureEntityManagerFactory, ((JpaTransactionManager) secureTransactionManager).getEntityManagerFactory());

        // The DDL runs through the secure factory's transactional entity manager, inside a
        // transaction opened by the secure manager.
        new TransactionTemplate(secureTransactionManager).execute(status ->
                EntityManagerFactoryUtils.getTransactionalEntityManager(secureEntityManagerFactory)
                        .createNativeQuery("create table T_SECURE_CHECK (ID int)").executeUpdate());

        // H2's INFORMATION_SCHEMA shows the table once in the secure database and not at all in
        // the primary one, proving the unit writes only to its own database.
        String count = "select count(*) from INFORMATION_SCHEMA.TABLES where TABLE_NAME = 'T_SECURE_CHECK'";
        assertEquals(1, new JdbcTemplate(secureDataSource).queryForObject(count, Integer.class));
        assertEquals(0, new JdbcTemplate(primaryDataSource).queryForObject(count, Integer.class));
    }

    @Test
    void eventUnitMapsTheEventPackage() {
        // The event metamodel must hold exactly one entity, EventCheck; any other mapped class
        // would change the list and fail the check.
        assertEquals(Collections.singletonList(EventCheck.class), eventEntityManagerFactory.getMetamodel().getEntities()
                .stream().map(EntityType::getJavaType).collect(Collectors.toList()));
    }
}
