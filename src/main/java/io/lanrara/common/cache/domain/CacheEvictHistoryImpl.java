/*
 * JPA entity storing a node's eviction cursor in T_CACHE_EVICT_HISTORY; unlike the auth entities
 * it carries no second-level cache annotation, so its rows are not kept in a cache region.
 */
package io.lanrara.common.cache.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.FieldNameConstants;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CACHE_EVICT_HISTORY")
@Description(name = "캐시 삭제 이력", comment = "노드별 마지막 삭제 항목")
@Getter
@Setter
@FieldNameConstants
public class CacheEvictHistoryImpl implements CacheEvictHistory {

    private static final long serialVersionUID = 1L;

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "CacheEvictHistoryId", columnName = "CACHE_EVICT_HISTORY_ID")
    protected Long id;

    /**
     * The Java attribute is node while the column is NODE_KEY; criteria queries must use
     * Fields.node.
     */
    @Column(name = "NODE_KEY", nullable = false)
    @Description(name = "노드 키", comment = "캐시 노드 키")
    protected String node;

    /**
     * A null cursor, passed on to the item queries, drops the id filter so reading starts from the
     * lowest id.
     */
    @Column(name = "LAST_EVICTED_ITEM_ID")
    @Description(name = "마지막 항목 ID", comment = "마지막으로 삭제한 캐시 항목 ID")
    protected Long lastEvictedItemId;
}
