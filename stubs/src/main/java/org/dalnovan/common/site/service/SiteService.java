// Stand-in for the framework's site service; only the lookup this project uses.
package org.dalnovan.common.site.service;

import org.dalnovan.common.site.domain.Site;

public interface SiteService {

    /**
     * The persisted site with that id, or null.
     */
    Site retrievePersistentSiteById(Long id);
}
