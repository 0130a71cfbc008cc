package io.lanrara.common.notification.service;

import io.lanrara.common.notification.domain.NotificationQueue;
import io.lanrara.common.notification.domain.NotificationTemplate;

/**
 * Saves notification queues and records their sending attempts.
 */
public interface NotificationService {

    NotificationQueue save(NotificationQueue notificationQueue);

    /**
     * Creates a history row for the queue, adds it to the queue's histories and saves it.
     *
     * @param providerName the provider that handled the queue, null when none did
     */
    void addHistory(NotificationQueue queue, String providerName, Boolean success, String resultMessage);

    NotificationTemplate findNotificationTemplateByAlias(String alias);
}
