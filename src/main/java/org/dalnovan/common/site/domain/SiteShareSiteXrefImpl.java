/*
 * JPA entity for one membership row in T_SITE_SHARE_SITE_XREF that ties one site to one share. It
 * owns the SITE_SHARE_ID column that SiteShareImpl's list is mapped by, with accessors from
 * Lombok.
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

@Getter
@Setter
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_SITE_SHARE_SITE_XREF")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blSiteElements")
@Description(name = "사이트 공유 배정", comment = "사이트와 사이트 공유의 연결")
public class SiteShareSiteXrefImpl implements SiteShareSiteXref {

    private static final long serialVersionUID = 1L;

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "SiteShareSiteXrefId", columnName = "SITE_SHARE_SITE_XREF_ID")
    protected Long id;

    /**
     * Lazy, so the site loads only on first access.
     */
    @ManyToOne(targetEntity = SiteImpl.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "SITE_ID")
    @Description(name = "사이트 ID", comment = "공유에 속한 사이트")
    protected Site site;

    /**
     * The field name must stay siteShare, since SiteShareImpl maps its list by it. It is eager by
     * JPA default, while the site side is lazy.
     */
    @ManyToOne(targetEntity = SiteShareImpl.class)
    @JoinColumn(name = "SITE_SHARE_ID")
    @Description(name = "공유 ID", comment = "사이트가 속한 공유")
    protected SiteShare siteShare;
}
