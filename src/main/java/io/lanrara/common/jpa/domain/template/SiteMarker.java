package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;

/**
 * Marks an entity that stands for a site itself; MultiTenantContext registers it under
 * SITE_MARKER.
 */
public interface SiteMarker extends Serializable {
}
