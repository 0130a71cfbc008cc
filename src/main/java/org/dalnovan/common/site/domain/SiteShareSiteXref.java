package org.dalnovan.common.site.domain;

import java.io.Serializable;

/**
 * Links a {@link Site} to a {@link SiteShare}.
 */
public interface SiteShareSiteXref extends Serializable {

    Long getId();

    void setId(Long id);

    Site getSite();

    void setSite(Site site);

    SiteShare getSiteShare();

    void setSiteShare(SiteShare siteShare);
}
