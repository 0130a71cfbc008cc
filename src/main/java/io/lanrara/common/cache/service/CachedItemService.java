/*
 * Declares the data operations the cache control service relies on: reading and saving per-node
 * eviction history, paging through recorded cached items, registering and refreshing cache nodes,
 * and creating or removing the schedules that tell a node to clear its caches.
 */
package io.lanrara.common.cache.service;

import io.lanrara.common.cache.domain.CacheEvictHistory;
import io.lanrara.common.cache.domain.CacheNode;
import io.lanrara.common.cache.domain.CacheNodeSchedule;
import io.lanrara.common.cache.domain.CachedItem;
import io.lanrara.common.cache.service.exception.NoCacheNodeException;

import java.time.LocalDateTime;
import java.util.List;

public interface CachedItemService {

	CacheEvictHistory findCacheEvictHistoryByNode(String node);

	Integer getCachedItemCount(Long lastEvictedItemId, LocalDateTime lastDateTime);

	List<CachedItem> getCachedItems(int pageSize, Long lastEvictedItemId, LocalDateTime lastDateTime);

	void save(CacheEvictHistory history);

	void purgeCachedItemHistories(LocalDateTime purgeDate);

	CacheNode findCacheNodeByNodeKey(String nodeKey);

	CacheNode persist(String cacheNodeKey);

	/**
	 * The implementation answers 0 instead of null when the DAO finds no id.
	 */
	Long getLastEvictedItemId();

	List<CacheNodeSchedule> getCacheNodeSchedules(String cacheNodeKey);

	void removeAllCacheNodeSchedules(List<Long> removalIds);

	/**
	 * Answers the saved node, or null when the save fails.
	 */
	CacheNode save(CacheNode cacheNode);

	void purgeCacheNodes();

	/**
	 * A blank key or the text "null" schedules every node the DAO lists; an unknown key throws.
	 */
	void scheduleEvictAllCache(String nodeKey) throws NoCacheNodeException;

	void scheduleEvictCacheRegion(String cacheRegion);

}
