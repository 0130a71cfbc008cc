/*
 * Checks MessagePropertyService against the database and its local cache: a miss and a hit are
 * each recorded under an existence key, writes through the service refresh what is served, and
 * lookups for unknown locales fall back to the default locale. JdbcTemplate and direct DAO writes
 * inspect or change the stored rows behind the service's back.
 */
package io.lanrara.common.i18n.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.lanrara.common.ContextTest;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.i18n.dao.MessagePropertyDao;
import io.lanrara.common.i18n.domain.MessageProperty;
import io.lanrara.common.jpa.PlatformEntityManager;

import java.util.Locale;
import java.util.UUID;

import org.dalnovan.common.locale.domain.LocaleImpl;
import org.dalnovan.common.locale.service.LocaleService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Message properties: saving, the value cache and the default-locale fallback.
 */
class MessagePropertyServiceTest extends ContextTest {

    /**
     * Cache region in which the service keeps the cached values and the existence flags that the
     * assertions read.
     */
    static final String REGION = "blMessagePropertyValueElements";

    @Autowired
    MessagePropertyService service;

    @Autowired
    MessagePropertyDao dao;

    @Autowired
    LocaleService localeService;

    @Autowired
    LocalCacheManager cache;

    @Autowired
    PlatformEntityManager em;

    @Autowired
    TransactionTemplate transaction;

    @Autowired
    JdbcTemplate jdbc;

    @Test
    void savedMessagesAreReadOnceThenServedFromTheCache() {
        String locale = "t1_SV";
        // A random key keeps the rows and cache entries of each run apart from those of earlier
        // runs and other tests.
        String key = "i18n.test." + UUID.randomUUID();
        String existKey = service.buildCacheExistKey(locale, key);

        // A miss stores false under the existence key, so later lookups for the same key can be
        // answered from the cache.
        assertNull(service.getMessage(locale, key));
        assertEquals(false, cache.get(REGION, existKey));

        // Saving removes the existence flag instead of setting it; the next read reloads the value
        // and records true.
        service.saveMessage(locale, key, "one");
        assertFalse(cache.contains(REGION, existKey));
        assertEquals("one", service.getMessage(locale, key));
        assertEquals(true, cache.get(REGION, existKey));

        // The row is changed through the DAO, bypassing the service, and "one" is still returned,
        // which shows that reads after the first come from the cache.
        transaction.executeWithoutResult(status -> {
            MessageProperty row = dao.findMessageProperty(locale, key);
            row.setValue("changed behind the cache");
            dao.save(row);
        });
        assertEquals("one", service.getMessage(locale, key));

        // Saving an existing key refreshes what is served and updates the single row instead of
        // inserting a second one, as the count of 1 confirms.
        service.saveMessage(locale, key, "two");
        assertEquals("two", service.getMessage(locale, key));
        assertEquals(1, jdbc.queryForObject("select count(*) from T_MESSAGE_PROPERTY where ATTR_NAME = ?", Integer.class, key));
    }

    @Test
    void unknownLocalesFallBackToTheDefaultLocale() {
        String defaultCode = defaultLocaleCode();
        String own = "t1_OW";
        transaction.executeWithoutResult(status -> {
            LocaleImpl locale = new LocaleImpl();
            locale.setLocaleCode(own);
            locale.setDefaultFlag(false);
            em.merge(locale);
        });
        String key = "i18n.test." + UUID.randomUUID();
        service.saveMessage(defaultCode, key, "default");
        service.saveMessage(own, key, "own");

        // The qq_QQ locale has no row, so its lookup and the key-only overload both return the
        // default locale's value, while t1_OW returns its own.
        assertEquals("default", service.getMessage(new Locale("qq", "QQ"), key));
        assertEquals("default", service.getMessage(key));
        assertEquals("own", service.getMessage(new Locale("t1", "OW"), key));
        assertEquals("default", service.findDefaultMessageProperty("qq_QQ", key).getValue());
        assertEquals("own", service.findDefaultMessageProperty(own, key).getValue());
        // When neither the given locale nor the default locale holds the key, the result is null.
        assertNull(service.findDefaultMessageProperty("qq_QQ", key + ".missing"));
    }

    /**
     * Returns the code of the existing default locale, or, when none exists, persists en_US as the
     * default inside a transaction so the merge has one to run in.
     */
    private String defaultLocaleCode() {
        return transaction.execute(status -> {
            org.dalnovan.common.locale.domain.Locale found = localeService.findDefaultLocale();
            if (found != null) {
                return found.getLocaleCode();
            }
            LocaleImpl locale = new LocaleImpl();
            locale.setLocaleCode("en_US");
            locale.setFriendlyName("English");
            locale.setDefaultFlag(true);
            return em.merge(locale).getLocaleCode();
        });
    }
}
