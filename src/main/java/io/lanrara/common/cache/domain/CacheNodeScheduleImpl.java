/*
 * JPA entity behind the node eviction schedule: a row points to its target node through a foreign
 * key and holds an optional region. Lombok supplies the accessors that the interface declares.
 */
package io.lanrara.common.cache.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.FieldNameConstants;

/**
 * JOINED inheritance lets a subclass entity add its own table, joined to this one on the id.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CACHE_NODE_SCHEDULE")
@Description(name = "캐시 노드 스케줄", comment = "노드별 캐시 삭제 예약")
@Getter
@Setter
@FieldNameConstants
public class CacheNodeScheduleImpl implements CacheNodeSchedule {

    private static final long serialVersionUID = 1L;

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "CacheNodeScheduleId", columnName = "CACHE_NODE_SCHEDULE_ID")
    protected Long id;

    /**
     * The field is typed by the interface, so targetEntity tells JPA which mapped class the
     * CACHE_NODE_ID join column refers to.
     */
    @ManyToOne(targetEntity = CacheNodeImpl.class)
    @JoinColumn(name = "CACHE_NODE_ID")
    @Description(name = "캐시 노드", comment = "대상 노드")
    protected CacheNode cacheNode;

    @Column(name = "CACHE_REGION")
    @Description(name = "캐시 영역", comment = "삭제할 캐시 영역")
    protected String cacheRegion;
}
