/*
 * JPA entity for one collection cache entry to evict; each row is a child of the cached item it
 * names through CACHED_ITEM_ID.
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

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CACHED_ITEM_COLLECTION")
@Description(name = "캐시 항목 컬렉션", comment = "캐시 항목과 함께 삭제할 컬렉션")
@Getter
@Setter
@FieldNameConstants
public class CachedItemCollectionImpl implements CachedItemCollection {

    private static final long serialVersionUID = 1L;

    /**
     * TemplateClassTransformer turns this into a table-generated id, using the row
     * CachedItemCollectionId in T_SEQUENCE_GENERATOR and the column CACHED_ITEM_COLLECTION_ID.
     */
    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "CachedItemCollectionId", columnName = "CACHED_ITEM_COLLECTION_ID")
    protected Long id;

    @Column(name = "COLLECTION_ROLE")
    @Description(name = "역할", comment = "컬렉션 role")
    protected String role;

    @Column(name = "COLLECTION_OWNER_ID")
    @Description(name = "소유 ID", comment = "컬렉션 소유 엔티티 ID")
    protected Long collectionId;

    /**
     * Owning side of CachedItemImpl.cachedItemCollections: the foreign key is written from this
     * field, so a collection added to an item's list must also have this set to that item.
     */
    @ManyToOne(targetEntity = CachedItemImpl.class)
    @JoinColumn(name = "CACHED_ITEM_ID")
    @Description(name = "캐시 항목", comment = "캐시 항목")
    protected CachedItem cachedItem;
}
