package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;

import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.site.domain.Site;

/**
 * A row that belongs to one site, or to every site when it has none.
 */
@AdminPresentationClass
public interface SiteAware extends Serializable {

    default Site getSite() {
        return null;
    }

    default void setSite(Site site) {

    }
}
