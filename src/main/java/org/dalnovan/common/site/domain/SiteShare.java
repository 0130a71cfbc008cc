package org.dalnovan.common.site.domain;

import io.lanrara.common.jpa.domain.template.Alias;

import java.io.Serializable;
import java.util.List;

/**
 * A group of sites sharing data; the alias is woven in from AliasImpl.
 */
public interface SiteShare extends Alias, Serializable {

    Long getId();

    void setId(Long id);

    String getName();

    void setName(String name);

    /**
     * Sites linked to this share.
     * @return the xrefs
     */
    List<SiteShareSiteXref> getSiteShareSiteXrefs();

    void setSiteShareSiteXrefs(List<SiteShareSiteXref> siteShareSiteXrefs);
}
