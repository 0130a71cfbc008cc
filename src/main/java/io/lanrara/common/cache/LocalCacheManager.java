/*
 * Thin access layer over JCache: every read, write and removal first resolves its region through
 * getCache, which creates the region lazily.
 */
package io.lanrara.common.cache;

import javax.annotation.Resource;
import javax.cache.Cache;
import javax.cache.CacheManager;
import javax.cache.configuration.MutableConfiguration;

import org.springframework.stereotype.Component;

/**
 * Named regions of values kept in this node, in the JCache cache manager blCacheManager. A region
 * is made on first use.
 */
@Component
public class LocalCacheManager {

    @Resource(name = "blCacheManager")
    protected CacheManager blCacheManager;

    public CacheManager getCacheManager() {
        return blCacheManager;
    }

    public boolean contains(String region, Object key) {
        return getCache(region).containsKey(key);
    }

    public Object get(String region, Object key) {
        return getCache(region).get(key);
    }

    public void put(String region, Object key, Object value) {
        getCache(region).put(key, value);
    }

    public void remove(String region, Object key) {
        getCache(region).remove(key);
    }

    public void removeAll(String region) {
        getCache(region).removeAll();
    }

    /**
     * Synchronized so two threads cannot both find no cache and call createCache for one region,
     * which fails for the second caller. Regions are store-by-reference, so an object changed
     * after put is changed in the cache too.
     */
    protected synchronized Cache<Object, Object> getCache(String region) {
        Cache<Object, Object> cache = blCacheManager.getCache(region);
        if (cache == null) {
            cache = blCacheManager.createCache(region, new MutableConfiguration<Object, Object>().setStoreByValue(false));
        }
        return cache;
    }
}
