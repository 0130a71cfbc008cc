package io.lanrara.common.cache.domain;

import io.lanrara.common.jpa.domain.template.Historical;

import java.util.List;
import java.util.Map;

/**
 * A change record every node replays: the entity (and collections) or region to evict, and keys of
 * local cache regions to remove.
 */
public interface CachedItem extends Historical {

    Long getItemId();

    void setItemId(Long itemId);

    String getEntityClassName();

    void setEntityClassName(String entityClassName);

    String getCacheRegion();

    void setCacheRegion(String cacheRegion);

    List<CachedItemCollection> getCachedItemCollections();

    void setCachedItemCollections(List<CachedItemCollection> cachedItemCollections);

    /**
     * @return local cache region name -> keys to remove from it
     */
    Map<String, List<String>> getEvictTargetItems();

    void setEvictTargetItems(Map<String, List<String>> evictTargetItems);
}
