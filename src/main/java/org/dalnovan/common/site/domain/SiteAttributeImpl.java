/*
 * JPA entity for one custom attribute row of a site in T_SITE_ATTRIBUTE. It maps only the id and
 * the owning site; the name and value columns come from the woven AttributeImpl, and Lombok
 * supplies the accessors.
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
 * Name (ATTR_NAME, the map key of {@link SiteImpl#getSiteAttributes()}) and value (ATTR_VALUE) are
 * woven in from AttributeImpl.
 */
@Getter
@Setter
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_SITE_ATTRIBUTE")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blSiteElements")
@Description(name = "사이트 속성", comment = "사이트의 사용자 정의 속성")
public class SiteAttributeImpl implements SiteAttribute {

    private static final long serialVersionUID = 1L;

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "SiteAttributeId", columnName = "SITE_ATTR_ID")
    protected Long id;

    /**
     * Lazy, so loading an attribute does not load its site; the site is fetched on first access,
     * which needs an open persistence context.
     */
    @ManyToOne(targetEntity = SiteImpl.class, fetch = FetchType.LAZY)
    @JoinColumn(name = "SITE_ID")
    @Description(name = "사이트 ID", comment = "속성이 속한 사이트")
    protected Site site;
}
