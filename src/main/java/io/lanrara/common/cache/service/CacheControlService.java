package io.lanrara.common.cache.service;

/**
 * Keeps this node's caches in step with the other nodes.
 */
public interface CacheControlService {

    /**
     * Empties every local cache region when a schedule for this node exists.
     */
    void evictNode();

    /**
     * Evicts what the cached items recorded since this node's last run name.
     */
    void evictItem();

    void purgeCachedItemHistories();

    /**
     * Marks this node as alive now.
     */
    void alive();

    void purgeCacheNodes();
}
