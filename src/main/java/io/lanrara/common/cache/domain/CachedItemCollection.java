package io.lanrara.common.cache.domain;

import java.io.Serializable;

/**
 * A collection cache entry (role and owner id) to evict with its cached item.
 */
public interface CachedItemCollection extends Serializable {

    Long getId();

    void setId(Long id);

    String getRole();

    void setRole(String role);

    Long getCollectionId();

    void setCollectionId(Long collectionId);

    CachedItem getCachedItem();

    void setCachedItem(CachedItem cachedItem);
}
