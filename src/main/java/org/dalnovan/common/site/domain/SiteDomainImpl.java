/*
 * JPA entity mapping one domain name of a site to T_SITE_DOMAIN. Besides the id and the site link,
 * it holds the DOMAIN_NAME string, and Lombok generates the accessors the interface declares.
 */
package org.dalnovan.common.site.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;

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
@Table(name = "T_SITE_DOMAIN")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blSiteElements")
@Description(name = "사이트 도메인", comment = "사이트에 연결된 도메인")
public class SiteDomainImpl implements SiteDomain {

    private static final long serialVersionUID = 1L;

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "SiteDomainId", columnName = "SITE_DOMAIN_ID")
    protected Long id;

    /**
     * Lazy, so the site row is fetched only on first access.
     */
    @ManyToOne(targetEntity = SiteImpl.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "SITE_ID")
    @Description(name = "사이트 ID", comment = "도메인이 속한 사이트")
    protected Site site;

    @Column(name = "DOMAIN_NAME")
    @IndexField
    @Description(name = "도메인", comment = "도메인 이름")
    protected String domainName;
}
