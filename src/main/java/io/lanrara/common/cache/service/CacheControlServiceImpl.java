/*
 * Keeps this server's local and Hibernate caches in step with cache changes recorded in the
 * database, acting as one registered cache node. When the application is ready, onApplicationEvent
 * registers the node under a key made once per class load and holds it in systemCacheNode for
 * history rows and heartbeats. evictNode clears every local cache when schedules are pending for
 * this node, while evictItem walks recorded item changes page by page after the last id it handled
 * and evicts each one. Both store their progress in a per-node history row, which the next
 * evictItem run resumes from; alive refreshes the node's active status and timestamp.
 */
package io.lanrara.common.cache.service;

import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.cache.domain.CacheEvictHistory;
import io.lanrara.common.cache.domain.CacheEvictHistoryImpl;
import io.lanrara.common.cache.domain.CacheNode;
import io.lanrara.common.cache.domain.CacheNodeSchedule;
import io.lanrara.common.cache.domain.CachedItem;
import io.lanrara.common.cache.domain.CachedItemCollection;
import io.lanrara.common.cache.domain.CachedItemImpl;
import io.lanrara.common.cache.domain.type.CacheNodeStatusType;
import io.lanrara.common.jpa.PlatformEntityManager;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.dalnovan.common.resource.service.ResourceBundlingService;
import org.dalnovan.common.util.ApplicationContextHolder;
import org.hibernate.Session;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ExitCodeGenerator;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CacheControlServiceImpl implements CacheControlService, ApplicationListener<ApplicationReadyEvent> {
	private static final Logger log = Logger.getLogger(CacheControlServiceImpl.class.getName());

	/**
	 * Cache node 와 캐시 이력 저장용 key
	 */
	private static final String CACHE_NODE_KEY = UUID.randomUUID().toString();

	/**
	 * 현재 서버의 캐시 노드
	 */
	private CacheNode systemCacheNode;

    @Autowired
    protected CachedItemService cachedItemService;

    @Autowired
    protected PlatformEntityManager em;

    @Autowired
    protected LocalCacheManager cacheManager;

    @Autowired
    protected ResourceBundlingService resourceBundlingService;

    @Resource(name="rcmTransactionManager")
	protected PlatformTransactionManager transactionManager;

	@Override
	@Transactional("rcmTransactionManager")
	public void evictNode() {
		// If no schedules are pending for this node the method does nothing, not even a history
		// update.
		List<CacheNodeSchedule> schedules = cachedItemService.getCacheNodeSchedules(CACHE_NODE_KEY);
		if (CollectionUtils.isNotEmpty(schedules)) {
			for (String cacheName : cacheManager.getCacheManager().getCacheNames()) {
				// This one cache name also gets the bundling service's clearCache before its
				// entries are removed.
				if (cacheName.equals("blResourceBundleElements")) {
					this.resourceBundlingService.clearCache();
				}
				cacheManager.removeAll(cacheName);
			}
			CacheEvictHistory history = cachedItemService.findCacheEvictHistoryByNode(CACHE_NODE_KEY);
			// Progress is set to the id from getLastEvictedItemId (0 when none is found), so the
			// next evictItem run starts after that id instead of the old history value.
			saveCacheEvictHistory(history, cachedItemService.getLastEvictedItemId());
			// Only the schedules read at the start are deleted, by id; any added during the clear
			// stay for the next run.
			List<Long> removalIds = schedules.stream().map(CacheNodeSchedule::getId).collect(Collectors.toList());
			cachedItemService.removeAllCacheNodeSchedules(removalIds);
		}
	}

	@Override
	@Transactional("rcmTransactionManager")
	public void evictItem() {
		CacheEvictHistory history = cachedItemService.findCacheEvictHistoryByNode(CACHE_NODE_KEY);
		// Cutoff passed to both the count and the page queries; its minute also decides the purge
		// below.
		LocalDateTime lastDateTime = LocalDateTime.now().minusMinutes(5);
		Long lastEvictedItemId = null;

		if (history != null) {
			lastEvictedItemId = history.getLastEvictedItemId();
		}

		Integer count = cachedItemService.getCachedItemCount(lastEvictedItemId, lastDateTime);
		int pageSize = 50;
		// Ceiling division: count 120 gives 120 % 50 = 20, so 120 / 50 + 1 = 3 pages; count 100
		// gives exactly 2; count 0 gives 0 and skips all work.
		int totalPage = (count == 0)
			? 0
			: (count % pageSize == 0)
				? (count / pageSize)
				: (count / pageSize + 1);

		if (totalPage > 0) {
			for (int page = 0; page < totalPage; page++) {
				// Each page is requested after the id of the previous page's last item, so the
				// position advances by id rather than by page number.
				List<CachedItem> cachedItems = cachedItemService.getCachedItems(pageSize, lastEvictedItemId, lastDateTime);
				if (CollectionUtils.isNotEmpty(cachedItems)) {
					// The last element's id becomes the resume point that the history stores
					// below.
					lastEvictedItemId = cachedItems.get(cachedItems.size() - 1).getId();
					for (CachedItem cachedItem : cachedItems) {
						evictCacheItems(cachedItem);
					}
				}
			}
			// Reached only when the count was above zero; otherwise the history row is left
			// unchanged.
			saveCacheEvictHistory(history, lastEvictedItemId);

			// Purges only when the cutoff falls at minute 40, that is when this runs at minute 45
			// of an hour, and only if items were counted.
			if (lastDateTime.getMinute() == 40) {
				this.purgeCachedItemHistories();
			}
		}
	}

	/**
	 * An item with an id drops that entity and its collections from Hibernate's second-level cache
	 * and the JPA cache; an item without an id clears its whole region and every cached entity of
	 * its class. Listed keys are then removed from named local caches. Exceptions in each part are
	 * caught, so a bad class name or region does not stop the later steps.
	 */
	private void evictCacheItems(CachedItem cachedItem) {
		// Make sure that the Datacache is evicted
		if (cachedItem.getItemId() != null) {
			try {
				em.unwrap(Session.class).getSessionFactory().getCache().evict(Class.forName(cachedItem.getEntityClassName()), cachedItem.getItemId());
				this.em.getEntityManagerFactory().getCache().evict(Class.forName(cachedItem.getEntityClassName()), cachedItem.getItemId());

				for (CachedItemCollection collection : CollectionUtils.emptyIfNull(cachedItem.getCachedItemCollections())) {
					em.unwrap(Session.class).getSessionFactory().getCache().evictCollectionData(collection.getRole());
					em.unwrap(Session.class).getSessionFactory().getCache().evictCollectionData(collection.getRole(), collection.getCollectionId());
				}
			} catch (Exception e) {
			}
		} else {
			try {
				// A query cache region is evicted through Hibernate; any other region name is
				// cleared as a local cache manager cache.
				if (em.unwrap(Session.class).getSessionFactory().getCache().containsQuery(cachedItem.getCacheRegion())) {
					em.unwrap(Session.class).getSessionFactory().getCache().evictRegion(cachedItem.getCacheRegion());
				} else {
					cacheManager.removeAll(cachedItem.getCacheRegion());
				}
				this.em.getEntityManagerFactory().getCache().evict(Class.forName(cachedItem.getEntityClassName()));
			} catch (Exception e) {
			}
		}
		// 캐시된 키의 값 지우기
		Map<String, List<String>> evictTargetItems = cachedItem.getEvictTargetItems();
		if (MapUtils.isNotEmpty(evictTargetItems)) {
			for (Map.Entry<String, List<String>> entry : evictTargetItems.entrySet()) {
				String cacheRegion = entry.getKey();
				List<String> evictTargets = entry.getValue();
				for (String evictTarget : CollectionUtils.emptyIfNull(evictTargets)) {
					try {
						// An exception for one key, including a region the manager does not have,
						// is caught here, so the remaining keys and regions are still processed.
						cacheManager.getCacheManager().getCache(cacheRegion).remove(evictTarget);
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * A new history row takes its node from systemCacheNode, so the node must be registered
	 * before the first save.
	 */
	private void saveCacheEvictHistory(CacheEvictHistory history, Long lastEvictedItemId) {
		// Null when this node has no history yet, as on its first run after start.
		if (history == null) {
			history = new CacheEvictHistoryImpl();
			history.setNode(systemCacheNode.getNodeKey());
		}
		history.setLastEvictedItemId(lastEvictedItemId);
		cachedItemService.save(history);
	}

	@Override
	public void purgeCachedItemHistories() {
		// Cutoff is now minus the removal period a fresh CachedItemImpl reports; a period of 7
		// would give a cutoff one week back.
		LocalDateTime purgeDate = LocalDateTime.now().minusDays(new CachedItemImpl().getRemovalPeriodDays());
		cachedItemService.purgeCachedItemHistories(purgeDate);
	}

	@Override
	@Transactional("rcmTransactionManager")
	public void alive() {
		if (this.systemCacheNode != null) {
			// Locks the held node so concurrent heartbeats in this instance do not interleave
			// their load and save.
			synchronized (systemCacheNode) {
				CacheNode cacheNode = cachedItemService.findCacheNodeByNodeKey(systemCacheNode.getNodeKey());
				// If no row exists for the key, nothing is written and the held node stays as it
				// is.
				if (cacheNode != null) {
					cacheNode.setCacheNodeStatusType(CacheNodeStatusType.ACTIVE);
					cacheNode.setUpdatedAt(LocalDateTime.now());
					// A failed save answers null; the node already held keeps the heartbeat going.
					systemCacheNode = ObjectUtils.defaultIfNull(this.cachedItemService.save(cacheNode), systemCacheNode);
				}
			}
		}
	}

	@Override
	@Transactional("rcmTransactionManager")
	public void purgeCacheNodes() {
		cachedItemService.purgeCacheNodes();
	}

	/**
	 * Returns the held node, else the row stored for CACHE_NODE_KEY, else a newly persisted one.
	 * Persist is tried up to 10 times with a 500 ms pause after each null result, about 5 seconds
	 * of waiting in all; if every attempt fails, the Spring context is closed with exit code 1 and
	 * the JVM stops. The caller stores the result in systemCacheNode.
	 */
	private CacheNode findOrCreateCacheNode() {
		if (systemCacheNode != null) {
			return systemCacheNode;
		}
		CacheNode cacheNode = cachedItemService.findCacheNodeByNodeKey(CACHE_NODE_KEY);
		if (cacheNode != null) {
			return cacheNode;
		} else {
			boolean created = false;
			int retryCount = 0;
			while (retryCount < 10) {
				cacheNode = cachedItemService.persist(CACHE_NODE_KEY);
				if (cacheNode == null) {
					retryCount++;
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					created = true;
					break;
				}
			}
			// 캐시 노드가 생성되지 않았을 때는 서버를 중단함.
			if (!created) {
				log.warning("Cache node 를 등록하는 중 오류가 발생했습니다. 서버를 실행할 수 없습니다.");
				ApplicationContext applicationContext = ApplicationContextHolder.getApplicationContext();
				int exitCode = SpringApplication.exit(applicationContext, new ExitCodeGenerator() {
					@Override
					public int getExitCode() {
						return 1;
					}
				});
				System.exit(exitCode);
			}
		}
		systemCacheNode = cacheNode;
		return cacheNode;
	}

	@Override
	public void onApplicationEvent(ApplicationReadyEvent applicationReadyEvent) {
		// Fires after the context has started, so the services used for registration are
		// available.
		systemCacheNode = this.findOrCreateCacheNode();
	}

	/**
	 * Gives other code this process's node key for tagging or looking up its records.
	 */
	public static String getCacheNodeKey() {
		return CACHE_NODE_KEY;
	}

}
