/*
 * JPA entity for a catalog: its name, a shared-type code stored as a string and turned into
 * SharedType on each read, and its site cross-references. Catalogs sort by name and then id
 * through one shared comparator. clone copies the scalar fields and the woven alias, archived and
 * active values, but hands the clone the same xref list.
 */
package org.dalnovan.common.site.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.dalnovan.common.service.type.SharedType;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Audit dates, archived/active and alias are woven in from their templates.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CATALOG")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blSiteElements")
@Description(name = "카탈로그", comment = "사이트에 배정할 수 있는 공유 엔티티의 발행처")
public class CatalogImpl implements Catalog {

    private static final long serialVersionUID = 1L;

    /**
     * Example: a null name sorts before "Books". Two catalogs both named "Books" with ids 3 and 7
     * compare as negative, and ids that are both null compare equal.
     */
    private static final Comparator<Catalog> ORDER = Comparator
            .comparing(Catalog::getName, Comparator.nullsFirst(Comparator.<String>naturalOrder()))
            .thenComparing(Catalog::getId, Comparator.nullsFirst(Comparator.<Long>naturalOrder()));

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "CatalogId", columnName = "CATALOG_ID")
    protected Long id;

    @Column(name = "CATALOG_NAME")
    @Description(name = "이름", comment = "카탈로그 이름")
    protected String name;

    /**
     * Kept as the raw code; the setter takes the code, while the getter returns the converted
     * value.
     */
    @Column(name = "SHARED_TYPE")
    @Description(name = "공유 유형", comment = "SharedType 값")
    protected String sharedType;

    /**
     * The xref side holds the join via its catalog field. orphanRemoval deletes xref rows dropped
     * from this list. The list starts empty, so a new catalog can add xrefs without a null check.
     */
    @OneToMany(targetEntity = SiteCatalogXrefImpl.class, mappedBy = "catalog", orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blSiteElements")
    @Description(name = "사이트 배정", comment = "카탈로그를 배정받은 사이트")
    protected List<SiteCatalogXref> siteXrefs = new ArrayList<>();

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public List<SiteCatalogXref> getSiteXrefs() {
        return siteXrefs;
    }

    @Override
    public void setSiteXrefs(List<SiteCatalogXref> siteXrefs) {
        this.siteXrefs = siteXrefs;
    }

    @Override
    public SharedType getSharedType() {
        // Converted on every call, so whatever getInstance returns for an unknown code is passed
        // straight to the caller.
        return SharedType.getInstance(SharedType.class, sharedType);
    }

    @Override
    public void setSharedType(String sharedType) {
        this.sharedType = sharedType;
    }

    /** By name, then id; nulls first. */
    @Override
    public int compareTo(Catalog catalog) {
        // nullsFirst covers null names and ids only; a null catalog argument throws
        // NullPointerException when its name is read.
        return ORDER.compare(this, catalog);
    }

    @Override
    public Catalog clone() {
        CatalogImpl clone = new CatalogImpl();
        clone.setId(id);
        clone.setName(name);
        clone.setSharedType(sharedType);
        // Both objects then hold one list, so xrefs added through the clone also appear on this
        // catalog.
        clone.setSiteXrefs(siteXrefs);
        // These three values come from accessors woven in from the templates, not from fields
        // declared here.
        clone.setAlias(getAlias());
        clone.setArchived(isArchived());
        clone.setActive(isActive());
        return clone;
    }
}
