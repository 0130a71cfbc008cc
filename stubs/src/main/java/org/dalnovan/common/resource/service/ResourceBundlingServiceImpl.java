// Stand-in for the framework's resource bundling service bean: its bundles live in the JCache cache "blResourceBundleElements".
package org.dalnovan.common.resource.service;

import javax.annotation.Resource;
import javax.cache.Cache;
import javax.cache.CacheManager;

import org.springframework.stereotype.Service;

@Service("blResourceBundlingService")
public class ResourceBundlingServiceImpl implements ResourceBundlingService {

    @Resource(name = "blCacheManager")
    protected CacheManager cacheManager;

    /**
     * Clears the bundle cache when it exists.
     */
    @Override
    public void clearCache() {
        Cache<Object, Object> cache = cacheManager.getCache("blResourceBundleElements");
        if (cache != null) {
            cache.clear();
        }
    }
}
