/*
 * JPA entity for one row of T_SITE_CATALOG_XREF linking a site to a catalog. It is kept in the
 * second-level cache region shared with the other site entities, and Lombok generates the
 * interface's accessors from the fields.
 */
package org.dalnovan.common.site.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * READ_WRITE caching keeps cached rows consistent with committed updates through soft locks, at
 * the cost of lock bookkeeping on each write.
 */
@Getter
@Setter
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_SITE_CATALOG_XREF")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blSiteElements")
@Description(name = "사이트 카탈로그", comment = "사이트에 배정된 카탈로그")
public class SiteCatalogXrefImpl implements SiteCatalogXref {

    private static final long serialVersionUID = 1L;

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "SiteCatalogXrefId", columnName = "SITE_CATALOG_XREF_ID")
    protected Long id;

    @ManyToOne(targetEntity = SiteImpl.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "SITE_ID")
    @Description(name = "사이트 ID", comment = "카탈로그를 배정받은 사이트")
    protected Site site;

    /**
     * Eager by JPA default, unlike the lazy site link, so each cross-reference brings its catalog
     * along.
     */
    @ManyToOne(targetEntity = CatalogImpl.class)
    @JoinColumn(name = "CATALOG_ID")
    @Description(name = "카탈로그 ID", comment = "사이트에 배정된 카탈로그")
    protected Catalog catalog;
}
