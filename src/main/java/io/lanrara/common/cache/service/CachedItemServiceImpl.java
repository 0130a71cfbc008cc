/*
 * Implements the cache bookkeeping by delegating to CachedItemDao, with several writes run in
 * transactions it opens and finishes itself through TransactionUtils on rcmTransactionManager.
 * Eviction history, purges of old items and new node registration use REQUIRES_NEW, while node
 * saves and node purges use REQUIRED and join a caller's transaction. Exceptions in those methods
 * end the transaction and are not rethrown; persist and the node save answer null instead, which
 * the caller reads as a retry or keep-the-old-node signal. Scheduling methods write one
 * CacheNodeSchedule per target node.
 */
package io.lanrara.common.cache.service;

import io.lanrara.common.cache.dao.CachedItemDao;
import io.lanrara.common.cache.domain.CacheEvictHistory;
import io.lanrara.common.cache.domain.CacheNode;
import io.lanrara.common.cache.domain.CacheNodeImpl;
import io.lanrara.common.cache.domain.CacheNodeSchedule;
import io.lanrara.common.cache.domain.CachedItem;
import io.lanrara.common.cache.domain.type.CacheNodeStatusType;
import io.lanrara.common.cache.service.exception.NoCacheNodeException;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.IpAddressUtil;

import java.time.LocalDateTime;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.site.service.type.SiteType;
import org.dalnovan.common.util.TransactionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CachedItemServiceImpl implements CachedItemService {

	@Autowired
	protected CachedItemDao cachedItemDao;

	/**
	 * Defaults to admin when the property is absent; persist upper-cases it before mapping it to
	 * SiteType.
	 */
	@Value("${platform.config.application.site.type:admin}")
	protected String siteType;

	@Resource(name="rcmTransactionManager")
	protected PlatformTransactionManager transactionManager;

	@Override
	public CacheEvictHistory findCacheEvictHistoryByNode(String node) {
		return cachedItemDao.findCacheEvictHistoryByNode(node);
	}

	@Override
	public Integer getCachedItemCount(Long lastEvictedItemId, LocalDateTime lastDateTime) {
		return cachedItemDao.getCachedItemCount(lastEvictedItemId, lastDateTime);
	}

	@Override
	public List<CachedItem> getCachedItems(int pageSize, Long lastEvictedItemId, LocalDateTime lastDateTime) {
		return cachedItemDao.getCachedItems(pageSize, lastEvictedItemId, lastDateTime);
	}

	@Override
	public void save(CacheEvictHistory history) {
		// REQUIRES_NEW commits the history apart from the caller's transaction, so saved progress
		// stays even if the caller later rolls back.
		TransactionStatus status = TransactionUtils.createTransaction("evictCachedItem",
			TransactionDefinition.PROPAGATION_REQUIRES_NEW, transactionManager);

		try {
			cachedItemDao.save(history);
			TransactionUtils.finalizeTransaction(status, transactionManager, false);
		} catch (Exception ex) {
			// Exceptions stop here: the transaction is finished with the true flag used on every
			// failure path, and the method returns normally.
			TransactionUtils.finalizeTransaction(status, transactionManager, true);
		}
	}

	@Override
	public void purgeCachedItemHistories(LocalDateTime purgeDate) {
		TransactionStatus status = TransactionUtils.createTransaction("createCachedItem",
			TransactionDefinition.PROPAGATION_REQUIRES_NEW, transactionManager);

		try {
			cachedItemDao.purgeCachedItemHistories(purgeDate);
			TransactionUtils.finalizeTransaction(status, transactionManager, false);
		} catch (Exception ex) {
			TransactionUtils.finalizeTransaction(status, transactionManager, true);
		}
	}

	@Override
	public CacheNode findCacheNodeByNodeKey(String nodeKey) {
		return cachedItemDao.findCacheNodeByNodeKey(nodeKey);
	}

	@Override
	public CacheNode persist(String cacheNodeKey) {
		TransactionStatus status = TransactionUtils.createTransaction("createCachedItem",
			TransactionDefinition.PROPAGATION_REQUIRES_NEW, transactionManager);

		try {
			CacheNode cacheNode = new CacheNodeImpl();
			cacheNode.setNodeKey(cacheNodeKey);
			// The property is upper-cased first, so the default admin is looked up as ADMIN.
			cacheNode.setSiteType(EnumTypeUtil.getEnumType(SiteType.class, siteType.toUpperCase(), SiteType.FRONT));
			// Host IP and MAC are stored with the node alongside its random key.
			cacheNode.setIpAddress(IpAddressUtil.getHostAddress());
			cacheNode.setMacAddress(IpAddressUtil.getMacAddress());
			cacheNode.setCacheNodeStatusType(CacheNodeStatusType.ACTIVE);
			cacheNode = cachedItemDao.save(cacheNode);
			TransactionUtils.finalizeTransaction(status, transactionManager, false);
			// The instance the DAO returns is what callers hold, not the one built above.
			return cacheNode;
		} catch (Exception er) {
			er.printStackTrace();
			TransactionUtils.finalizeTransaction(status, transactionManager, true);
		}
		// Null signals failure to findOrCreateCacheNode, which retries up to 10 times.
		return null;
	}

	@Override
	public Long getLastEvictedItemId() {
		Long itemId = cachedItemDao.getLastEvictedItemId();
		// Null becomes 0 so evictNode always stores a number as the resume point.
		return itemId == null ? 0 : itemId;
	}

	@Override
	public List<CacheNodeSchedule> getCacheNodeSchedules(String cacheNodeKey) {
		return cachedItemDao.getCacheNodeSchedules(cacheNodeKey);
	}

	@Override
	@Transactional("rcmTransactionManager")
	public void removeAllCacheNodeSchedules(List<Long> removalIds) {
		cachedItemDao.removeAllCacheNodeSchedules(removalIds);
	}

	@Override
	public CacheNode save(CacheNode cacheNode) {
		TransactionStatus status = TransactionUtils.createTransaction("createCachedItem",
			TransactionDefinition.PROPAGATION_REQUIRED, transactionManager);

		try {
			cacheNode = cachedItemDao.save(cacheNode);
			TransactionUtils.finalizeTransaction(status, transactionManager, false);
			return cacheNode;
		} catch (Exception er) {
			er.printStackTrace();
			TransactionUtils.finalizeTransaction(status, transactionManager, true);
		}
		// Null tells alive to keep the node it already holds.
		return null;
	}

	@Override
	public void purgeCacheNodes() {
		// Also REQUIRED, so when called from CacheControlServiceImpl.purgeCacheNodes it joins that
		// method's transaction.
		TransactionStatus status = TransactionUtils.createTransaction("purgeCacheNodes",
			TransactionDefinition.PROPAGATION_REQUIRED, transactionManager);

		try {
			cachedItemDao.purgeCacheNodes();
			TransactionUtils.finalizeTransaction(status, transactionManager, false);
		} catch (Exception er) {
			er.printStackTrace();
			TransactionUtils.finalizeTransaction(status, transactionManager, true);
		}
	}

	@Override
	@Transactional("rcmTransactionManager")
	public void scheduleEvictAllCache(String nodeKey) throws NoCacheNodeException {
		// The literal text "null" counts as no key, as does blank input; both schedule every node
		// from getCacheNodesToSchedule.
		if (StringUtils.isBlank(nodeKey) || StringUtils.equals(nodeKey, "null")) {
			List<CacheNode> cacheNodes = getCacheNodesToSchedule();
			for (CacheNode cacheNode : CollectionUtils.emptyIfNull(cacheNodes)) {
				createCacheNodeSchedule(cacheNode);
			}
		} else {
			CacheNode cacheNode = findCacheNodeByNodeKey(nodeKey);
			if (cacheNode == null) {
				// An unknown key throws before any schedule is written.
				throw new NoCacheNodeException("admin.message.evict.cache.no.cache.node");
			}
			createCacheNodeSchedule(cacheNode);
		}
	}

	@Override
	@Transactional("rcmTransactionManager")
	public void scheduleEvictCacheRegion(String cacheRegion) {
		List<CacheNode> cacheNodes = getCacheNodesToSchedule();
		for (CacheNode cacheNode : CollectionUtils.emptyIfNull(cacheNodes)) {
			// Each node gets a schedule carrying the region; evictNode on that node clears all its
			// caches once any schedule is pending, without reading the region.
			CacheNodeSchedule schedule = cachedItemDao.createCacheNodeSchedule();
			schedule.setCacheNode(cacheNode);
			schedule.setCacheRegion(cacheRegion);
			cachedItemDao.save(schedule);
		}
	}

	/**
	 * Saves a schedule with only its node set; no region is recorded.
	 */
	protected void createCacheNodeSchedule(CacheNode cacheNode) {
		CacheNodeSchedule schedule = cachedItemDao.createCacheNodeSchedule();
		schedule.setCacheNode(cacheNode);
		cachedItemDao.save(schedule);
	}

	/**
	 * The DAO query decides which nodes qualify; both scheduling methods share it.
	 */
	protected List<CacheNode> getCacheNodesToSchedule() {
		return cachedItemDao.getCacheNodesToSchedule();
	}
}
