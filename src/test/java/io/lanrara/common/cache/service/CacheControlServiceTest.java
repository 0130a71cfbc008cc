/*
 * Drives the cache-control and cached-item services through the running context and checks their
 * effects on the local cache manager, the JPA second-level cache and the cache tables. Pending
 * schedules decide whether evictNode clears local regions. evictItem applies cached items past a
 * per-node cursor, the last evicted item id in the node's history. alive keeps this node active,
 * and the purge methods drop stale nodes and old items. All tests share this JVM's node and the
 * database, so counts are measured as changes.
 */
package io.lanrara.common.cache.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.AdditionalAnswers.delegatesTo;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;

import io.lanrara.common.ContextTest;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.cache.domain.CacheNode;
import io.lanrara.common.cache.domain.CacheNodeSchedule;
import io.lanrara.common.cache.domain.CachedItem;
import io.lanrara.common.cache.domain.CachedItemCollection;
import io.lanrara.common.cache.domain.type.CacheNodeStatusType;
import io.lanrara.common.cache.service.exception.NoCacheNodeException;
import io.lanrara.common.i18n.domain.MessageProperty;
import io.lanrara.common.i18n.service.MessagePropertyService;
import io.lanrara.common.jpa.PlatformEntityManager;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.AopTestUtils;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Cache nodes, eviction schedules and cached-item eviction through the running context.
 */
class CacheControlServiceTest extends ContextTest {

    /**
     * This region is both the eviction target in every helper-made item and the local region
     * checked afterwards.
     */
    static final String VALUES = "blMessagePropertyValueElements";
    static final String OWN = CacheControlServiceImpl.getCacheNodeKey();

    @Autowired
    CacheControlService control;
    @Autowired
    CachedItemService items;
    @Autowired
    LocalCacheManager cacheManager;
    @Autowired
    MessagePropertyService messages;
    @Autowired
    PlatformEntityManager em;
    @Autowired
    TransactionTemplate transaction;
    @Autowired
    JdbcTemplate jdbc;

    @Test
    void scheduleEvictAllCacheAndRegionTargetActiveNodes() throws Exception {
        CacheNode active = node(CacheNodeStatusType.ACTIVE, LocalDateTime.now());
        CacheNode inactive = node(CacheNodeStatusType.INACTIVE, LocalDateTime.now());
        int own = items.getCacheNodeSchedules(OWN).size();

        // A blank key and the literal string null both mean no single target, so each call adds a
        // schedule to every active node: own gets two more, the new active node two, and the
        // inactive node none.
        items.scheduleEvictAllCache(" ");
        items.scheduleEvictAllCache("null");
        assertEquals(own + 2, items.getCacheNodeSchedules(OWN).size());
        assertEquals(2, items.getCacheNodeSchedules(active.getNodeKey()).size());

        // A real key targets only that node: three for it, own unchanged.
        items.scheduleEvictAllCache(active.getNodeKey());
        assertEquals(3, items.getCacheNodeSchedules(active.getNodeKey()).size());
        assertEquals(own + 2, items.getCacheNodeSchedules(OWN).size());

        items.scheduleEvictCacheRegion("cacheTestRegion");
        // Sorted nulls first; full-eviction schedules carry no region, so the three full ones come
        // before the region one.
        assertEquals(Arrays.asList(null, null, null, "cacheTestRegion"), regions(active.getNodeKey()));
        assertEquals(1, Collections.frequency(regions(OWN), "cacheTestRegion"));
        assertTrue(regions(inactive.getNodeKey()).isEmpty());

        // An unknown key fails with this message key instead of adding schedules.
        assertEquals("admin.message.evict.cache.no.cache.node", assertThrows(NoCacheNodeException.class,
                () -> items.scheduleEvictAllCache("no-node-" + UUID.randomUUID())).getMessage());

        items.removeAllCacheNodeSchedules(items.getCacheNodeSchedules(OWN).stream()
                .map(CacheNodeSchedule::getId).collect(Collectors.toList()));
    }

    @Test
    void evictNodeEmptiesLocalRegionsOnlyWhenScheduled() throws Exception {
        // This drains schedules left by earlier tests, so the next call runs with none pending.
        control.evictNode();
        cacheManager.put("cacheTestRegion", "k", "v");
        cacheManager.put(VALUES, "k", "v");
        control.evictNode();
        assertTrue(cacheManager.contains("cacheTestRegion", "k"));

        items.scheduleEvictAllCache(OWN);
        // This item is created after the schedule. The full eviction moves the cursor to this
        // newest item, so evictItem will not replay items the full eviction already covered, and
        // the consumed schedules are removed.
        CachedItem newest = item(LocalDateTime.now(), null);
        control.evictNode();
        assertFalse(cacheManager.contains("cacheTestRegion", "k"));
        assertFalse(cacheManager.contains(VALUES, "k"));
        assertEquals(newest.getId(), items.findCacheEvictHistoryByNode(OWN).getLastEvictedItemId());
        assertTrue(items.getCacheNodeSchedules(OWN).isEmpty());
    }

    @Test
    void evictItemEvictsWhatItemsPastTheCursorName() {
        String name = "cache.test." + UUID.randomUUID();
        MessageProperty property = transaction.execute(s -> {
            MessageProperty created = em.create(MessageProperty.class);
            created.setLocale("ko_KR");
            created.setName(name);
            created.setValue("값");
            return em.save(created, true);
        });
        String oldKey = "cache.test.old-" + UUID.randomUUID();
        // This item is older than the cursor move: the call below passes it, so its key, cached
        // again afterwards, must survive the next evictItem.
        item(LocalDateTime.now(), null, oldKey);
        control.evictItem();

        cacheManager.put(VALUES, oldKey, "old");
        // Reading the message caches it locally under the key that buildCacheKey gives.
        assertEquals("값", messages.getMessage("ko_KR", name));
        String key = messages.buildCacheKey("ko_KR", name);
        assertTrue(cacheManager.contains(VALUES, key));
        transaction.execute(s -> em.find(property.getClass(), property.getId()));
        assertTrue(em.getEntityManagerFactory().getCache().contains(property.getClass(), property.getId()));

        // One item names both the region key and the entity. evictItem must clear the local entry
        // and the second-level entry, keep the older key, and advance the cursor to this item.
        CachedItem item = item(LocalDateTime.now(), property, key);
        control.evictItem();
        assertFalse(cacheManager.contains(VALUES, key));
        assertFalse(em.getEntityManagerFactory().getCache().contains(property.getClass(), property.getId()));
        assertTrue(cacheManager.contains(VALUES, oldKey));
        assertEquals(item.getId(), items.findCacheEvictHistoryByNode(OWN).getLastEvictedItemId());
    }

    @Test
    void aliveAndPurges() throws Exception {
        // Plain SQL marks the own node inactive and an hour old, bypassing the entity layer, so
        // alive must repair both fields.
        jdbc.update("update T_CACHE_NODE set NODE_STATUS = 'INACTIVE', DATE_UPDATED = ? where NODE_KEY = ?",
                LocalDateTime.now().minusHours(1), OWN);
        control.alive();
        CacheNode own = items.findCacheNodeByNodeKey(OWN);
        assertEquals(CacheNodeStatusType.ACTIVE, own.getCacheNodeStatusType());
        assertTrue(own.getUpdatedAt().isAfter(LocalDateTime.now().minusMinutes(1)));

        // a save that fails once does not stop the later heartbeats
        CacheControlServiceImpl target = AopTestUtils.getTargetObject(control);
        // AopTestUtils unwraps the proxy, so the swapped field is the one the running bean uses;
        // every call except save(CacheNode) still reaches the real service.
        target.cachedItemService = mock(CachedItemService.class, delegatesTo(items));
        doReturn(null).when(target.cachedItemService).save(any(CacheNode.class));
        try {
            control.alive();
        } finally {
            // Restored in finally so later tests never see the mock, even if alive throws.
            target.cachedItemService = items;
        }
        jdbc.update("update T_CACHE_NODE set NODE_STATUS = 'INACTIVE' where NODE_KEY = ?", OWN);
        control.alive();
        assertEquals(CacheNodeStatusType.ACTIVE, items.findCacheNodeByNodeKey(OWN).getCacheNodeStatusType());

        // Eleven versus nine minutes brackets the purge cutoff. The stale node goes although it is
        // active, and the recent one stays although it is inactive, so status does not protect a
        // node here.
        CacheNode stale = node(CacheNodeStatusType.ACTIVE, LocalDateTime.now().minusMinutes(11));
        CacheNode recent = node(CacheNodeStatusType.INACTIVE, LocalDateTime.now().minusMinutes(9));
        // A schedule on the stale node checks that purging also deletes its schedule rows.
        items.scheduleEvictAllCache(stale.getNodeKey());
        control.purgeCacheNodes();
        assertNull(items.findCacheNodeByNodeKey(stale.getNodeKey()));
        assertEquals(0, jdbc.queryForObject("select count(*) from T_CACHE_NODE_SCHEDULE where CACHE_NODE_ID = ?",
                Integer.class, stale.getId()));
        assertNotNull(items.findCacheNodeByNodeKey(recent.getNodeKey()));
        assertNotNull(items.findCacheNodeByNodeKey(OWN));

        // Thirty-one versus twenty-nine days brackets the cutoff for cached-item purging.
        CachedItem old = item(LocalDateTime.now().minusDays(31), null);
        CachedItem kept = item(LocalDateTime.now().minusDays(29), null);
        control.purgeCachedItemHistories();
        String count = "select count(*) from T_CACHED_ITEM where CACHED_ITEM_ID = ?";
        assertEquals(0, jdbc.queryForObject(count, Integer.class, old.getId()));
        assertEquals(1, jdbc.queryForObject(count, Integer.class, kept.getId()));
    }

    /**
     * Saved with false, which keeps the given update date instead of stamping the current time;
     * the purge checks rely on that.
     */
    private CacheNode node(CacheNodeStatusType status, LocalDateTime updatedAt) {
        return transaction.execute(s -> {
            CacheNode created = em.create(CacheNode.class);
            created.setNodeKey("cache-test-" + UUID.randomUUID());
            created.setCacheNodeStatusType(status);
            created.setUpdatedAt(updatedAt);
            return em.save(created, false);
        });
    }

    private CachedItem item(LocalDateTime createdAt, MessageProperty entity, String... keys) {
        return transaction.execute(s -> {
            CachedItem created = em.create(CachedItem.class);
            created.setCreatedAt(createdAt);
            // All keys go under the one region; with no keys, the item targets an empty list.
            created.setEvictTargetItems(Collections.singletonMap(VALUES, Arrays.asList(keys)));
            // Entity id and class name are set only when an entity is given, which gives evictItem
            // a second-level entry to evict.
            if (entity != null) {
                created.setItemId(entity.getId());
                created.setEntityClassName(entity.getClass().getName());
            }
            CachedItemCollection collection = em.create(CachedItemCollection.class);
            // an unmapped role: its failure must not stop the item's other evictions
            collection.setRole("cache.test.role");
            collection.setCachedItem(created);
            created.getCachedItemCollections().add(collection);
            return em.save(created, true);
        });
    }

    /**
     * Returns the region of each schedule for one node, null for full evictions, sorted nulls
     * first so the lists compare in a fixed order.
     */
    private List<String> regions(String nodeKey) {
        return items.getCacheNodeSchedules(nodeKey).stream().map(CacheNodeSchedule::getCacheRegion)
                .sorted(Comparator.nullsFirst(Comparator.naturalOrder())).collect(Collectors.toList());
    }
}
