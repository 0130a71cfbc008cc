/*
 * JPA entity for one restriction value of a site in T_SITE_RESTRICTION. A site with several values
 * keeps one row per value, each linked back by SITE_ID, with accessors from Lombok.
 */
package org.dalnovan.common.site.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import javax.persistence.Column;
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

@Getter
@Setter
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_SITE_RESTRICTION")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blSiteElements")
@Description(name = "사이트 제한", comment = "사이트 접근 제한 값 (예: 국가 코드)")
public class SiteRestrictionImpl implements SiteRestriction {

    private static final long serialVersionUID = 1L;

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "SiteRestrictionId", columnName = "SITE_RESTRICTION_ID")
    protected Long id;

    /**
     * Lazy link to the owning site.
     */
    @ManyToOne(targetEntity = SiteImpl.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "SITE_ID")
    @Description(name = "사이트 ID", comment = "제한이 속한 사이트")
    protected Site site;

    /**
     * A single free-text value with no check here; its meaning is left to the code that reads it,
     * and nothing stops two rows repeating one value for the same site.
     */
    @Column(name = "RESTRICTION_VALUE")
    @Description(name = "제한 값", comment = "제한 값 (예: 국가 코드)")
    protected String restrictionValue;
}
