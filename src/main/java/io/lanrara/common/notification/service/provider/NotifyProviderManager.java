/*
 * Spring service bean named rcmNotifyProviderManager; its constructor hands NotifyProvider.class
 * to the ExtensionManager base, which fixes the handler type this manager works with.
 */
package io.lanrara.common.notification.service.provider;

import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.stereotype.Service;

/**
 * Calls the registered NotifyProviders in priority order.
 */
@Service("rcmNotifyProviderManager")
public class NotifyProviderManager extends ExtensionManager<NotifyProvider> {
    public NotifyProviderManager() {
        super(NotifyProvider.class);
    }
}
