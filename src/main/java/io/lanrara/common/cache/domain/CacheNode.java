/*
 * Contract of a cache node row: key, site type and status, plus IP address and update audit data
 * from the extended templates.
 */
package io.lanrara.common.cache.domain;

import io.lanrara.common.cache.domain.type.CacheNodeStatusType;
import io.lanrara.common.jpa.domain.template.AuditUpdated;
import io.lanrara.common.jpa.domain.template.IpAddress;

import org.dalnovan.common.site.service.type.SiteType;

/**
 * One running server whose local caches take part in cache eviction.
 */
public interface CacheNode extends IpAddress, AuditUpdated {

    Long getId();

    void setId(Long id);

    /**
     * Lookup key for finding a node and its schedules.
     */
    String getNodeKey();

    void setNodeKey(String nodeKey);

    SiteType getSiteType();

    void setSiteType(SiteType siteType);

    CacheNodeStatusType getCacheNodeStatusType();

    void setCacheNodeStatusType(CacheNodeStatusType cacheNodeStatusType);
}
