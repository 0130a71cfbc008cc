package org.dalnovan.common.site.domain;

import java.io.Serializable;

/**
 * A domain name of a {@link Site}.
 */
public interface SiteDomain extends Serializable {

    Long getId();

    void setId(Long id);

    Site getSite();

    void setSite(Site site);

    String getDomainName();

    void setDomainName(String domainName);
}
