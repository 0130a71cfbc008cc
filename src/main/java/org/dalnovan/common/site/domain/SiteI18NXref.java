/*
 * Contract for a supported-locale record: its id, the owning site and the locale code string.
 */
package org.dalnovan.common.site.domain;

import java.io.Serializable;

/**
 * A locale a {@link Site} supports.
 */
public interface SiteI18NXref extends Serializable {

    Long getId();

    void setId(Long id);

    Site getSite();

    void setSite(Site site);

    String getLocaleCode();

    void setLocaleCode(String localeCode);
}
