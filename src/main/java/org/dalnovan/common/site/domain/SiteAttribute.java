package org.dalnovan.common.site.domain;

import io.lanrara.common.jpa.domain.template.Attribute;

import java.io.Serializable;

/**
 * A custom name/value attribute of a {@link Site}; name and value are woven in from AttributeImpl.
 */
public interface SiteAttribute extends Attribute, Serializable {

    Long getId();

    void setId(Long id);

    Site getSite();

    void setSite(Site site);
}
