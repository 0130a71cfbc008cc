package io.lanrara.common.notification.service.provider;

import io.lanrara.common.notification.domain.NotificationQueue;
import io.lanrara.common.notification.service.type.NotificationType;

import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;

/**
 * Handler of {@link NotifyProviderManager}: sends a queue of its notification type.
 */
public interface NotifyProvider {

    /**
     * @param erh receives the sending result
     * @return NOT_HANDLED for a queue of another type
     */
    ExtensionResultStatusType notify(ExtensionResultHolder<Boolean> erh, NotificationQueue notificationQueue);

    NotificationType getNotificationType();

    String getProviderName();
}
