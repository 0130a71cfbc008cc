package org.dalnovan.common.site.domain;

import java.io.Serializable;

/**
 * One restriction value of a {@link Site}, e.g. an allowed country code.
 */
public interface SiteRestriction extends Serializable {

    Long getId();

    void setId(Long id);

    Site getSite();

    void setSite(Site site);

    String getRestrictionValue();

    void setRestrictionValue(String restrictionValue);
}
