package io.lanrara.common.cache.domain;

import java.io.Serializable;

/**
 * A node's cursor: the last cached item id it has evicted.
 */
public interface CacheEvictHistory extends Serializable {

    Long getId();

    void setId(Long id);

    String getNode();

    void setNode(String node);

    Long getLastEvictedItemId();

    void setLastEvictedItemId(Long lastEvictedItemId);
}
