/*
 * Exercises the started library against its real database. Entities made through
 * PlatformEntityManager are saved in committed TransactionTemplate transactions, then read back as
 * raw columns with JdbcTemplate, so each check covers both the mapping and what is actually
 * stored. The tests share one context and database with the other ContextTest classes, so rows
 * accumulate and each check queries by the id its save returned. A third test looks at state built
 * at start: the multi-tenant class registry and this node's cache-node row.
 */
package io.lanrara.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.common.auth.domain.AuthUser;
import io.lanrara.common.cache.domain.CacheNode;
import io.lanrara.common.cache.domain.type.CacheNodeStatusType;
import io.lanrara.common.cache.service.CacheControlServiceImpl;
import io.lanrara.common.cache.service.CachedItemService;
import io.lanrara.common.i18n.domain.MessageProperty;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.jpa.domain.multitenant.MultiTenantContext;
import io.lanrara.common.notification.domain.NotificationQueue;
import io.lanrara.common.scheduler.domain.JobInfo;
import io.lanrara.common.scheduler.domain.JobTrigger;

import java.time.LocalDateTime;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.site.domain.Site;
import org.dalnovan.common.site.service.type.MultiTenantType;
import org.dalnovan.common.site.service.type.SiteType;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The library's own start: woven columns, generated ids, audit dates, the multi-tenant registry
 * and this node's cache node.
 */
class StartTest extends ContextTest {

    @Autowired
    PlatformEntityManager em;

    @Autowired
    TransactionTemplate transaction;

    @Autowired
    JdbcTemplate jdbc;

    @Autowired
    CachedItemService cachedItemService;

    @Test
    void wovenColumnsAndGeneratedIdsReachTheDatabase() {
        // execute returns what the callback returns, so the saved instance and its generated id
        // are usable after commit.
        MessageProperty property = transaction.execute(status -> {
            MessageProperty created = em.create(MessageProperty.class);
            created.setLocale("ko_KR");
            created.setName("home.title");
            created.setValue("홈");
            return em.save(created, true);
        });
        // The column names are spelled out, so a change to the woven mapping of locale, name or
        // value breaks this query.
        Map<String, Object> row = jdbc.queryForMap(
                "select LOCALE_CODE, ATTR_NAME, ATTR_VALUE from T_MESSAGE_PROPERTY where PROP_ID = ?", property.getId());
        assertEquals("ko_KR", row.get("LOCALE_CODE"));
        assertEquals("home.title", row.get("ATTR_NAME"));
        assertEquals("홈", row.get("ATTR_VALUE"));
        // There is exactly one generator row under this name, although other tests also save
        // message properties, so an entity's ids come from one shared row.
        assertEquals(1, jdbc.queryForObject(
                "select count(*) from T_SEQUENCE_GENERATOR where sequence_name = 'MessagePropertyId'", Integer.class));

        LocalDateTime at = LocalDateTime.of(2026, 1, 1, 0, 0);
        // The job is saved before the trigger in the same transaction, so the trigger links to a
        // persistent job.
        JobTrigger trigger = transaction.execute(status -> {
            JobInfo jobInfo = em.create(JobInfo.class);
            jobInfo.setName("job");
            jobInfo.setJobClassName("example.Job");
            em.save(jobInfo, true);
            JobTrigger created = em.create(JobTrigger.class);
            created.setName("trigger");
            created.setCronExpression("0 0 * * * ?");
            created.setSiteType(SiteType.ADMIN);
            created.setJobInfo(jobInfo);
            created.setAvailableAt(at);
            created.setAvailableUntil(at.plusDays(1));
            created.setArchived(true);
            created.setActive(false);
            return em.save(created, true);
        });
        row = jdbc.queryForMap("select AVAILABLE_AT, AVAILABLE_UNTIL, ARCHIVED, ACTIVE from T_JOB_TRIGGER where TRIGGER_ID = ?", trigger.getId());
        // The cast assumes the driver returns java.sql.Timestamp for these columns.
        assertEquals(at, ((java.sql.Timestamp) row.get("AVAILABLE_AT")).toLocalDateTime());
        assertEquals(at.plusDays(1), ((java.sql.Timestamp) row.get("AVAILABLE_UNTIL")).toLocalDateTime());
        // Opposite flag values make a swapped ARCHIVED and ACTIVE mapping fail.
        assertEquals(true, row.get("ARCHIVED"));
        assertEquals(false, row.get("ACTIVE"));

        NotificationQueue queue = transaction.execute(status -> {
            NotificationQueue created = em.create(NotificationQueue.class);
            created.setMessageBody(StringUtils.repeat('x', 5000));
            return em.save(created, true);
        });
        // Reading the stored length back proves MESSAGE_BODY keeps all 5000 characters.
        assertEquals(5000, jdbc.queryForObject("select length(MESSAGE_BODY) from T_NOTIFICATION_QUEUE where QUEUE_ID = ?",
                Integer.class, queue.getId()));
    }

    @Test
    void saveFillsAuditDatesAndCreateFindsTheEntity() {
        // create also accepts an interface name as a string and returns an instance of the mapped
        // implementation class.
        assertEquals("io.lanrara.common.auth.domain.AuthUserImpl", em.create(AuthUser.class.getName()).getClass().getName());

        Site site = transaction.execute(status -> {
            Site created = em.create(Site.class);
            created.setName("front");
            return em.save(created, false);
        });
        assertNotNull(site.getCreatedAt());
        // After a first save the update date stays null; the later save below is what fills it.
        assertNull(site.getUpdatedAt());

        // The site is detached once its transaction ends; it is changed outside any transaction,
        // and save then returns the instance whose update date is checked.
        site.setName("renamed");
        Site merged = transaction.execute(status -> em.save(site, true));
        assertNotNull(merged.getUpdatedAt());
        assertEquals("renamed", jdbc.queryForObject("select NAME from T_SITE where SITE_ID = ?", String.class, site.getId()));
        // The creation date survives the update, so saving an existing row does not clear it.
        assertNotNull(jdbc.queryForObject("select DATE_CREATED from T_SITE where SITE_ID = ?", Object.class, site.getId()));
    }

    @Test
    void managedClassesAreRegisteredAndThisNodeIsACacheNode() {
        // Matched by fully qualified name, so moving or renaming SiteImpl breaks this check.
        assertTrue(MultiTenantContext.contains(MultiTenantType.SITE_MARKER, "org.dalnovan.common.site.domain.SiteImpl"));
        assertFalse(MultiTenantContext.contains(MultiTenantType.SITE, "org.dalnovan.common.site.domain.SiteImpl"));

        // The test writes no cache node itself, so this row for the local node key comes from
        // context start.
        CacheNode node = cachedItemService.findCacheNodeByNodeKey(CacheControlServiceImpl.getCacheNodeKey());
        assertEquals(SiteType.ADMIN, node.getSiteType());
        assertEquals(CacheNodeStatusType.ACTIVE, node.getCacheNodeStatusType());
        assertNotNull(node.getMacAddress());
        assertNotNull(node.getIpAddress());
        assertNotNull(node.getUpdatedAt());
    }
}
