// Stand-in for the framework's JCache persistence unit post-processor: turns on Hibernate's
// second-level and query cache in the JCache cache manager that is the bean blCacheManager,
// creating missing regions.
package org.dalnovan.common.extensibility.jpa;

import org.dalnovan.common.util.ApplicationContextHolder;
import org.springframework.orm.jpa.persistenceunit.MutablePersistenceUnitInfo;
import org.springframework.orm.jpa.persistenceunit.PersistenceUnitPostProcessor;

public class JCachePersistenceUnitPostProcessor implements PersistenceUnitPostProcessor {

    @Override
    public void postProcessPersistenceUnitInfo(MutablePersistenceUnitInfo pui) {
        pui.getProperties().put("hibernate.cache.use_second_level_cache", "true");
        pui.getProperties().put("hibernate.cache.use_query_cache", "true");
        pui.getProperties().put("hibernate.cache.region.factory_class", "jcache");
        pui.getProperties().put("hibernate.javax.cache.missing_cache_strategy", "create");
        pui.getProperties().put("hibernate.javax.cache.cache_manager",
                ApplicationContextHolder.getApplicationContext().getBean("blCacheManager"));
    }
}
