/*
 * JPA entity for an agreement a site can present, holding an id and a name, with Lombok generating
 * the getters and setters the interface declares. JOINED inheritance keys subclass tables to
 * T_SITE_AGREEMENT rows. Instances are cached in the blSiteElements region together with the other
 * site entities.
 */
package org.dalnovan.common.site.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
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
@Table(name = "T_SITE_AGREEMENT")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blSiteElements")
@Description(name = "사이트 약관", comment = "사이트에 배정할 수 있는 약관")
public class SiteAgreementImpl implements SiteAgreement {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned through the SiteAgreementId generator into column SITE_AGREEMENT_ID.
     */
    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "SiteAgreementId", columnName = "SITE_AGREEMENT_ID")
    protected Long id;

    @Column(name = "AGREEMENT_NAME")
    @Description(name = "이름", comment = "약관 이름")
    protected String name;
}
