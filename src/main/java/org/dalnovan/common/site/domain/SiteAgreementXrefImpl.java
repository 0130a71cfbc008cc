/*
 * JPA entity for one row of T_SITE_AGREEMENT_XREF that ties a site to an agreement. Lombok
 * generates the accessors the interface declares, and the priority columns come from the woven
 * PriorityImpl rather than from fields here. With JOINED inheritance, a subclass would add its own
 * table keyed by this id.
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
 * The priority (PRIORITY) is woven in from PriorityImpl.
 */
@Getter
@Setter
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_SITE_AGREEMENT_XREF")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blSiteElements")
@Description(name = "사이트 약관 배정", comment = "사이트에 배정된 약관과 순서")
public class SiteAgreementXrefImpl implements SiteAgreementXref {

    /**
     * Keeps the serial form stable across recompiles; change it only when the fields change
     * incompatibly.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "SiteAgreementXrefId", columnName = "SITE_AGREEMENT_XREF_ID")
    protected Long id;

    /**
     * Lazy, so the site loads only when first read, which needs an open persistence context.
     */
    @ManyToOne(targetEntity = SiteImpl.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "SITE_ID")
    @Description(name = "사이트 ID", comment = "약관을 배정받은 사이트")
    protected Site site;

    /**
     * No fetch type is given, so JPA's many-to-one default, eager, loads the agreement with every
     * row.
     */
    @ManyToOne(targetEntity = SiteAgreementImpl.class)
    @JoinColumn(name = "SITE_AGREEMENT_ID")
    @Description(name = "약관 ID", comment = "사이트에 배정된 약관")
    protected SiteAgreement siteAgreement;
}
