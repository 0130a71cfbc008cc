package org.dalnovan.common.site.domain;

import io.lanrara.common.jpa.domain.template.Alias;

import java.io.Serializable;

/**
 * An agreement (e.g. terms of use) a {@link Site} presents; the alias is woven in from AliasImpl.
 */
public interface SiteAgreement extends Alias, Serializable {

    Long getId();

    void setId(Long id);

    String getName();

    void setName(String name);
}
