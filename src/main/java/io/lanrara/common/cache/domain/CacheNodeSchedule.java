package io.lanrara.common.cache.domain;

import java.io.Serializable;

/**
 * A pending eviction for one node: the whole cache, or the given region.
 */
public interface CacheNodeSchedule extends Serializable {

    Long getId();

    void setId(Long id);

    CacheNode getCacheNode();

    void setCacheNode(CacheNode cacheNode);

    String getCacheRegion();

    void setCacheRegion(String cacheRegion);
}
