package io.lanrara.common.cache.dao;

import io.lanrara.common.cache.domain.CacheEvictHistory;
import io.lanrara.common.cache.domain.CacheNode;
import io.lanrara.common.cache.domain.CacheNodeSchedule;
import io.lanrara.common.cache.domain.CachedItem;

import java.time.LocalDateTime;
import java.util.List;

/**
 * Queries over cache nodes, their schedules and histories, and cached items.
 */
public interface CachedItemDao {

    CacheEvictHistory findCacheEvictHistoryByNode(String node);

    /**
     * Items after the id cursor (when given) created at or after the date, by id, at most pageSize.
     */
    List<CachedItem> getCachedItems(int pageSize, Long lastEvictedItemId, LocalDateTime lastDateTime);

    Integer getCachedItemCount(Long lastEvictedItemId, LocalDateTime lastDateTime);

    /**
     * @return the newest cached item id, null when there is none
     */
    Long getLastEvictedItemId();

    /**
     * Deletes the cached items (and their collections) created before the date.
     */
    void purgeCachedItemHistories(LocalDateTime purgeDate);

    CacheNode findCacheNodeByNodeKey(String nodeKey);

    List<CacheNodeSchedule> getCacheNodeSchedules(String nodeKey);

    void removeAllCacheNodeSchedules(List<Long> ids);

    /**
     * @return the ACTIVE nodes
     */
    List<CacheNode> getCacheNodesToSchedule();

    CacheNodeSchedule createCacheNodeSchedule();

    CacheEvictHistory save(CacheEvictHistory history);

    CacheNode save(CacheNode cacheNode);

    CacheNodeSchedule save(CacheNodeSchedule schedule);

    /**
     * Removes the nodes (and their schedules) not updated within the configured minutes.
     */
    void purgeCacheNodes();
}
