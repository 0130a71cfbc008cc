/*
 * JPA entity for one supported locale of a site in T_SITE_I18N_XREF: a generated id, a lazy link
 * to the site, and the locale code kept as a plain string, with Lombok-generated accessors.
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
@Table(name = "T_SITE_I18N_XREF")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blSiteElements")
@Description(name = "사이트 다국어", comment = "사이트가 지원하는 로케일")
public class SiteI18NXrefImpl implements SiteI18NXref {

    private static final long serialVersionUID = 1L;

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "SiteI18NXrefId", columnName = "SITE_I18N_XREF_ID")
    protected Long id;

    /**
     * Lazy; the site loads on first access.
     */
    @ManyToOne(targetEntity = SiteImpl.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "SITE_ID")
    @Description(name = "사이트 ID", comment = "로케일을 지원하는 사이트")
    protected Site site;

    /**
     * Stored as free text with no format check here, so lookups must use the same spelling that
     * was saved, such as ko_KR with an underscore.
     */
    @Column(name = "LOCALE_CODE")
    @Description(name = "로케일", comment = "로케일 코드 (예: ko_KR)")
    protected String localeCode;
}
