/*
 * JPA entity for a cached item change record. Its scalar columns name the evicted entity and
 * region, its child rows list the collections to evict, and the evict-target map is converted to
 * and from text on every get and set.
 */
package io.lanrara.common.cache.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;

import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.FieldNameConstants;

/**
 * The evict-target map is stored as JSON text.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CACHED_ITEM")
@Description(name = "캐시 항목", comment = "노드들이 삭제할 캐시 항목 이력")
@Getter
@Setter
@FieldNameConstants
public class CachedItemImpl implements CachedItem {

    private static final long serialVersionUID = 1L;

    /**
     * Static, so JPA does not map it; one mapper is shared by all instances.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "CachedItemId", columnName = "CACHED_ITEM_ID")
    protected Long id;

    @Column(name = "ITEM_ID")
    @Description(name = "항목 ID", comment = "캐시된 엔티티의 ID")
    protected Long itemId;

    @Column(name = "ENTITY_CLASS_NAME")
    @Description(name = "엔티티 클래스", comment = "캐시된 엔티티의 클래스 이름")
    protected String entityClassName;

    @Column(name = "CACHE_REGION")
    @Description(name = "캐시 영역", comment = "캐시 영역 이름")
    protected String cacheRegion;

    /**
     * The collection rows own the foreign key. Cascade and orphanRemoval mean that saving this
     * item saves its children, and removing a child from the list deletes its row. A new instance
     * starts with an empty list.
     */
    @OneToMany(mappedBy = "cachedItem", targetEntity = CachedItemCollectionImpl.class, cascade = CascadeType.ALL, orphanRemoval = true)
    @Description(name = "컬렉션", comment = "삭제할 컬렉션 캐시")
    protected List<CachedItemCollection> cachedItemCollections = new ArrayList<>();

    @Text
    @Column(name = "EVICT_TARGET_ITEMS")
    @Description(name = "삭제 대상 키", comment = "캐시 영역별 삭제할 키 (JSON)")
    protected String evictTargetItems;

    /**
     * Lombok generates no accessors for this field because these methods exist. Each call parses a
     * new map, so editing the result changes nothing until it is passed back to the setter. A null
     * column gives an empty HashMap, and malformed JSON throws UncheckedIOException.
     */
    @Override
    public Map<String, List<String>> getEvictTargetItems() {
        if (evictTargetItems == null) {
            return new HashMap<>();
        }
        try {
            return MAPPER.readValue(evictTargetItems, new TypeReference<Map<String, List<String>>>() { });
        } catch (JsonProcessingException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void setEvictTargetItems(Map<String, List<String>> evictTargetItems) {
        try {
            // Null clears the column; otherwise a map such as {r1=[k1, k2]} is stored as
            // {"r1":["k1","k2"]}.
            this.evictTargetItems = evictTargetItems == null ? null : MAPPER.writeValueAsString(evictTargetItems);
        } catch (JsonProcessingException e) {
            throw new UncheckedIOException(e);
        }
    }
}
