package org.dalnovan.common.site.domain;

import java.io.Serializable;

/**
 * Assigns a {@link Catalog} to a {@link Site}.
 */
public interface SiteCatalogXref extends Serializable {

    Long getId();

    void setId(Long id);

    Site getSite();

    void setSite(Site site);

    Catalog getCatalog();

    void setCatalog(Catalog catalog);
}
