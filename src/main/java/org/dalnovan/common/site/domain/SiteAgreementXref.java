package org.dalnovan.common.site.domain;

import io.lanrara.common.jpa.domain.template.Priority;

/**
 * Assigns a {@link SiteAgreement} to a {@link Site}; the priority is woven in from PriorityImpl.
 */
public interface SiteAgreementXref extends Priority {

    Long getId();

    void setId(Long id);

    Site getSite();

    void setSite(Site site);

    SiteAgreement getSiteAgreement();

    void setSiteAgreement(SiteAgreement siteAgreement);
}
