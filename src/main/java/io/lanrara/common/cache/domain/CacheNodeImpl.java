/*
 * JPA entity for a cache node in T_CACHE_NODE; site type and status are kept as type strings and
 * converted through EnumTypeUtil, while id and node key use Lombok accessors.
 */
package io.lanrara.common.cache.domain;

import io.lanrara.common.cache.domain.type.CacheNodeStatusType;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.util.EnumTypeUtil;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.FieldNameConstants;
import org.dalnovan.common.site.service.type.SiteType;

/**
 * Cache-control rows are shared between nodes, so they are never kept in a node's second-level cache.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CACHE_NODE")
@Description(name = "캐시 노드", comment = "캐시를 가진 서버 노드")
@Getter
@Setter
@FieldNameConstants
public class CacheNodeImpl implements CacheNode {

    private static final long serialVersionUID = 1L;

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "CacheNodeId", columnName = "CACHE_NODE_ID")
    protected Long id;

    /**
     * Required column; the DAO finds a node and its schedules by this key.
     */
    @Column(name = "NODE_KEY", nullable = false)
    @Description(name = "노드 키", comment = "노드 고유 키")
    protected String nodeKey;

    @Column(name = "SITE_TYPE")
    @Description(name = "사이트 유형", comment = "노드의 사이트 유형")
    protected String siteType;

    /**
     * Attribute cacheNodeStatusType maps to NODE_STATUS; the DAO's ACTIVE filter compares this raw
     * string.
     */
    @Column(name = "NODE_STATUS")
    @Description(name = "노드 상태", comment = "노드 상태")
    protected String cacheNodeStatusType;

    @Override
    public SiteType getSiteType() {
        return EnumTypeUtil.getEnumType(SiteType.class, siteType);
    }

    @Override
    public void setSiteType(SiteType siteType) {
        this.siteType = siteType == null ? null : siteType.getType();
    }

    @Override
    public CacheNodeStatusType getCacheNodeStatusType() {
        return EnumTypeUtil.getEnumType(CacheNodeStatusType.class, cacheNodeStatusType);
    }

    /**
     * Null clears the column; otherwise the type string is stored, the form
     * getCacheNodesToSchedule compares against.
     */
    @Override
    public void setCacheNodeStatusType(CacheNodeStatusType cacheNodeStatusType) {
        this.cacheNodeStatusType = cacheNodeStatusType == null ? null : cacheNodeStatusType.getType();
    }
}
