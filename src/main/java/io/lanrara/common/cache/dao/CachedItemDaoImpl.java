/*
 * Criteria API data access for cross-node cache eviction bookkeeping. Cached items are read in id
 * order after a per-node cursor, the cursor lives in CacheEvictHistory rows, and aged items and
 * stale nodes are removed by bulk deletes. Page reads and counts share one predicate builder so
 * they agree on the filter. Bulk deletes skip cascades, so child rows are deleted explicitly
 * before their parents.
 */
package io.lanrara.common.cache.dao;

import io.lanrara.common.cache.domain.CacheEvictHistory;
import io.lanrara.common.cache.domain.CacheEvictHistoryImpl;
import io.lanrara.common.cache.domain.CacheNode;
import io.lanrara.common.cache.domain.CacheNodeImpl;
import io.lanrara.common.cache.domain.CacheNodeSchedule;
import io.lanrara.common.cache.domain.CacheNodeScheduleImpl;
import io.lanrara.common.cache.domain.CachedItem;
import io.lanrara.common.cache.domain.CachedItemCollectionImpl;
import io.lanrara.common.cache.domain.CachedItemImpl;
import io.lanrara.common.cache.domain.type.CacheNodeStatusType;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.util.CollectionUtil;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaDelete;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Subquery;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

@Repository
public class CachedItemDaoImpl implements CachedItemDao {

    @Autowired
    protected PlatformEntityManager em;

    /**
     * Default 10; nodes whose update time is older than now minus this many minutes are purged.
     */
    @Value("${platform.config.common.cache.node.purge.minutes:10}")
    protected int purgeMinutes;

    @Override
    public CacheEvictHistory findCacheEvictHistoryByNode(String node) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<CacheEvictHistory> criteria = builder.createQuery(CacheEvictHistory.class);
        Root<CacheEvictHistoryImpl> root = criteria.from(CacheEvictHistoryImpl.class);
        criteria.select(root).where(builder.equal(root.get(CacheEvictHistoryImpl.Fields.node), node));
        // Uses getResultList rather than getSingleResult, so a node without history does not raise
        // NoResultException; CollectionUtil.getElement reduces the list.
        return CollectionUtil.getElement(em.createQuery(criteria).getResultList());
    }

    @Override
    public List<CachedItem> getCachedItems(int pageSize, Long lastEvictedItemId, LocalDateTime lastDateTime) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<CachedItem> criteria = builder.createQuery(CachedItem.class);
        Root<CachedItemImpl> root = criteria.from(CachedItemImpl.class);
        criteria.select(root).where(cachedItemPredicates(builder, root, lastEvictedItemId, lastDateTime));
        // Ascending id order plus the id greater than cursor predicate make this keyset paging:
        // after a page of items 41, 42 and 45 the caller passes 45 as the next cursor.
        criteria.orderBy(builder.asc(root.<Long>get(CachedItemImpl.Fields.id)));
        return em.createQuery(criteria).setMaxResults(pageSize).getResultList();
    }

    @Override
    public Integer getCachedItemCount(Long lastEvictedItemId, LocalDateTime lastDateTime) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Long> criteria = builder.createQuery(Long.class);
        Root<CachedItemImpl> root = criteria.from(CachedItemImpl.class);
        criteria.select(builder.count(root)).where(cachedItemPredicates(builder, root, lastEvictedItemId, lastDateTime));
        // The JPA count is a Long, narrowed here to the int the interface returns.
        return em.createQuery(criteria).getSingleResult().intValue();
    }

    protected Predicate[] cachedItemPredicates(CriteriaBuilder builder, Root<CachedItemImpl> root, Long lastEvictedItemId, LocalDateTime lastDateTime) {
        List<Predicate> predicates = new ArrayList<>();
        // With no cursor only the date bound applies, so paging starts at the lowest matching id.
        if (lastEvictedItemId != null) {
            predicates.add(builder.greaterThan(root.<Long>get(CachedItemImpl.Fields.id), lastEvictedItemId));
        }
        // The date bound is always added and inclusive: an item created exactly at lastDateTime is
        // returned.
        predicates.add(builder.greaterThanOrEqualTo(createdAt(root), lastDateTime));
        return predicates.toArray(new Predicate[0]);
    }

    @Override
    public Long getLastEvictedItemId() {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Long> criteria = builder.createQuery(Long.class);
        Root<CachedItemImpl> root = criteria.from(CachedItemImpl.class);
        criteria.select(builder.max(root.<Long>get(CachedItemImpl.Fields.id)));
        // MAX over an empty table yields null, which is how the none case of the interface arises.
        return em.createQuery(criteria).getSingleResult();
    }

    @Override
    public void purgeCachedItemHistories(LocalDateTime purgeDate) {
        CriteriaBuilder builder = em.getCriteriaBuilder();

        // Collection rows of old items are deleted first through an id subquery, because they
        // point at cached items and a bulk delete does not cascade; removing items first would
        // break their references to deleted rows.
        CriteriaDelete<CachedItemCollectionImpl> collections = builder.createCriteriaDelete(CachedItemCollectionImpl.class);
        Root<CachedItemCollectionImpl> collection = collections.from(CachedItemCollectionImpl.class);
        Subquery<Long> oldItems = collections.subquery(Long.class);
        Root<CachedItemImpl> item = oldItems.from(CachedItemImpl.class);
        oldItems.select(item.<Long>get(CachedItemImpl.Fields.id)).where(builder.lessThan(createdAt(item), purgeDate));
        collections.where(collection.get(CachedItemCollectionImpl.Fields.cachedItem).get(CachedItemImpl.Fields.id).in(oldItems));
        em.createQuery(collections).executeUpdate();

        CriteriaDelete<CachedItemImpl> items = builder.createCriteriaDelete(CachedItemImpl.class);
        Root<CachedItemImpl> root = items.from(CachedItemImpl.class);
        // Same strict bound as the subquery, so an item created exactly at purgeDate is kept
        // together with its collections.
        items.where(builder.lessThan(createdAt(root), purgeDate));
        em.createQuery(items).executeUpdate();
    }

    @Override
    public CacheNode findCacheNodeByNodeKey(String nodeKey) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<CacheNode> criteria = builder.createQuery(CacheNode.class);
        Root<CacheNodeImpl> root = criteria.from(CacheNodeImpl.class);
        criteria.select(root).where(builder.equal(root.get(CacheNodeImpl.Fields.nodeKey), nodeKey));
        return CollectionUtil.getElement(em.createQuery(criteria).getResultList());
    }

    @Override
    public List<CacheNodeSchedule> getCacheNodeSchedules(String nodeKey) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<CacheNodeSchedule> criteria = builder.createQuery(CacheNodeSchedule.class);
        Root<CacheNodeScheduleImpl> root = criteria.from(CacheNodeScheduleImpl.class);
        // Matches through the schedule's node association on its node key, an implicit join to the
        // node.
        criteria.select(root).where(builder.equal(
            root.get(CacheNodeScheduleImpl.Fields.cacheNode).get(CacheNodeImpl.Fields.nodeKey), nodeKey));
        return em.createQuery(criteria).getResultList();
    }

    @Override
    public void removeAllCacheNodeSchedules(List<Long> ids) {
        // Null or empty ids return early, so no query with an empty IN list is built.
        if (CollectionUtils.isEmpty(ids)) {
            return;
        }
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaDelete<CacheNodeScheduleImpl> delete = builder.createCriteriaDelete(CacheNodeScheduleImpl.class);
        Root<CacheNodeScheduleImpl> root = delete.from(CacheNodeScheduleImpl.class);
        delete.where(root.get(CacheNodeScheduleImpl.Fields.id).in(ids));
        em.createQuery(delete).executeUpdate();
    }

    @Override
    public List<CacheNode> getCacheNodesToSchedule() {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<CacheNode> criteria = builder.createQuery(CacheNode.class);
        Root<CacheNodeImpl> root = criteria.from(CacheNodeImpl.class);
        // The status column holds the type string, so it is compared with ACTIVE.getType() rather
        // than the type object.
        criteria.select(root).where(builder.equal(root.get(CacheNodeImpl.Fields.cacheNodeStatusType), CacheNodeStatusType.ACTIVE.getType()));
        return em.createQuery(criteria).getResultList();
    }

    @Override
    public CacheNodeSchedule createCacheNodeSchedule() {
        return em.create(CacheNodeSchedule.class);
    }

    @Override
    public CacheEvictHistory save(CacheEvictHistory history) {
        return em.save(history, true);
    }

    @Override
    public CacheNode save(CacheNode cacheNode) {
        return em.save(cacheNode, true);
    }

    @Override
    public CacheNodeSchedule save(CacheNodeSchedule schedule) {
        return em.save(schedule, true);
    }

    @Override
    public void purgeCacheNodes() {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Long> criteria = builder.createQuery(Long.class);
        Root<CacheNodeImpl> root = criteria.from(CacheNodeImpl.class);
        // auditableUpdated and updatedAt are given as strings, not Fields constants, so renaming
        // those attributes fails only at run time.
        Path<LocalDateTime> updatedAt = root.get("auditableUpdated").<LocalDateTime>get("updatedAt");
        criteria.select(root.get(CacheNodeImpl.Fields.id))
            .where(builder.lessThan(updatedAt, LocalDateTime.now().minusMinutes(purgeMinutes)));
        List<Long> nodeIds = em.createQuery(criteria).getResultList();
        // No stale node means nothing to delete, and returning here avoids both deletes with an
        // empty IN list.
        if (nodeIds.isEmpty()) {
            return;
        }

        // Schedules go first since they reference the nodes and the bulk delete does not cascade
        // to them.
        CriteriaDelete<CacheNodeScheduleImpl> schedules = builder.createCriteriaDelete(CacheNodeScheduleImpl.class);
        Root<CacheNodeScheduleImpl> schedule = schedules.from(CacheNodeScheduleImpl.class);
        schedules.where(schedule.get(CacheNodeScheduleImpl.Fields.cacheNode).get(CacheNodeImpl.Fields.id).in(nodeIds));
        em.createQuery(schedules).executeUpdate();

        CriteriaDelete<CacheNodeImpl> nodes = builder.createCriteriaDelete(CacheNodeImpl.class);
        Root<CacheNodeImpl> node = nodes.from(CacheNodeImpl.class);
        nodes.where(node.get(CacheNodeImpl.Fields.id).in(nodeIds));
        em.createQuery(nodes).executeUpdate();
    }

    /**
     * Shared created-at path for item paging, counting and purging; it also names its attributes
     * as strings.
     */
    protected Path<LocalDateTime> createdAt(Root<CachedItemImpl> root) {
        return root.get("auditableCreated").<LocalDateTime>get("createdAt");
    }
}
