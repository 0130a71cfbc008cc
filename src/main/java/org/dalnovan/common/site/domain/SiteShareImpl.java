/*
 * JPA entity for a named group of sites in T_SITE_SHARE. Membership lives in SiteShareSiteXrefImpl
 * rows, which this entity only reads back through its inverse one-to-many list; the alias column
 * is woven in.
 */
package org.dalnovan.common.site.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * The alias (ALIAS_KEY) is woven in from AliasImpl.
 */
@Getter
@Setter
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_SITE_SHARE")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blSiteElements")
@Description(name = "사이트 공유", comment = "데이터를 공유하는 사이트 묶음")
public class SiteShareImpl implements SiteShare {

    private static final long serialVersionUID = 1L;

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "SiteShareId", columnName = "SITE_SHARE_ID")
    protected Long id;

    @Column(name = "SHARE_NAME")
    @Description(name = "이름", comment = "공유 이름")
    protected String name;

    /**
     * This is the inverse side: SiteShareSiteXrefImpl.siteShare owns SITE_SHARE_ID, and no cascade
     * is set, so a link is stored only by saving its xref, and adding to this list alone writes
     * nothing. The list starts empty, never null, for new shares.
     */
    @OneToMany(targetEntity = SiteShareSiteXrefImpl.class, mappedBy = "siteShare")
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blSiteElements")
    @Description(name = "공유 사이트", comment = "공유에 속한 사이트")
    protected List<SiteShareSiteXref> siteShareSiteXrefs = new ArrayList<>();
}
