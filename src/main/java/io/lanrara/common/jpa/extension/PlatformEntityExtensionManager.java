/*
 * Spring service, registered as blPlatformEntityExtensionManager, that collects the
 * PlatformEntityExtensionHandler implementations registered to it.
 */
package io.lanrara.common.jpa.extension;

import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.stereotype.Service;

@Service("blPlatformEntityExtensionManager")
public class PlatformEntityExtensionManager extends ExtensionManager<PlatformEntityExtensionHandler> {
    public PlatformEntityExtensionManager() {
        super(PlatformEntityExtensionHandler.class);
    }

    /**
     * Returning true asks the base manager to keep running later handlers after one reports
     * HANDLED, so site and soft-delete predicates can both be added to one query.
     */
    @Override
    public boolean continueOnHandled() {
        return true;
    }
}
