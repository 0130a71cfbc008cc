/*
 * Checks how MessagePropertyService builds cache keys from a locale and a property name, and when
 * the site held in the thread's request context becomes a prefix. One context is changed step by
 * step, so each assertion depends on the flags and sites set before it. The AfterEach hook clears
 * the context so later tests start without it.
 */
package io.lanrara.common.i18n.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.lanrara.common.ContextTest;
import io.lanrara.common.jpa.PlatformEntityManager;

import org.dalnovan.common.site.domain.Site;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Cache keys of message properties carry the site of the request context.
 */
class MessagePropertyCacheKeyTest extends ContextTest {

    @Autowired
    MessagePropertyService service;

    @Autowired
    PlatformEntityManager em;

    @AfterEach
    void clearContext() {
        BroadleafRequestContext.setBroadleafRequestContext(null);
    }

    @Test
    void keysArePrefixedWithTheSiteOfTheRequest() {
        BroadleafRequestContext context = BroadleafRequestContext.getBroadleafRequestContext();
        // With no site in the context the key is name, dash, locale, and the existence key adds
        // the -_CONTAINS suffix.
        assertEquals("home.title-ko_KR", service.buildCacheKey("ko_KR", "home.title"));
        assertEquals("home.title-ko_KR-_CONTAINS", service.buildCacheExistKey("ko_KR", "home.title"));

        // Setting the admin flag alone adds no prefix; a site must also be present.
        context.setAdmin(true);
        assertEquals("home.title-ko_KR", service.buildCacheKey("ko_KR", "home.title"));

        context.setNonPersistentSite(site(7L));
        assertEquals("7-home.title-ko_KR", service.buildCacheKey("ko_KR", "home.title"));

        // While admin is true the admin site's id 1 is used over the non-persistent site's 7. Once
        // admin is switched off again, the prefix falls back to 7.
        context.setAdminSite(site(1L));
        assertEquals("1-home.title-ko_KR", service.buildCacheKey("ko_KR", "home.title"));
        assertEquals("1-home.title-ko_KR-_CONTAINS", service.buildCacheExistKey("ko_KR", "home.title"));

        context.setAdmin(false);
        assertEquals("7-home.title-ko_KR-_CONTAINS", service.buildCacheExistKey("ko_KR", "home.title"));
    }

    /**
     * The site is created through the entity manager and given an id but never saved, because only
     * the id goes into the key.
     */
    private Site site(Long id) {
        Site site = em.create(Site.class);
        site.setId(id);
        return site;
    }
}
