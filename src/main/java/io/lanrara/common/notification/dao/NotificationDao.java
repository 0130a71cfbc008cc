/*
 * Data-access contract for notifications. It saves and loads queued messages, saves their sending
 * histories, and looks up a template by alias and an automate by id.
 */
package io.lanrara.common.notification.dao;

import io.lanrara.common.notification.domain.NotificationAutomate;
import io.lanrara.common.notification.domain.NotificationQueue;
import io.lanrara.common.notification.domain.NotificationQueueHistory;
import io.lanrara.common.notification.domain.NotificationTemplate;

/**
 * Persistence of notification queues, their histories, templates and automates.
 */
public interface NotificationDao {

    NotificationQueue save(NotificationQueue notificationQueue);

    NotificationQueue findNotificationQueueById(Long id);

    /**
     * Records one sending attempt. Unlike the queue save, it returns nothing.
     */
    void save(NotificationQueueHistory history);

    NotificationTemplate findNotificationTemplateByAlias(String alias);

    NotificationAutomate findNotificationAutomateById(Long id);
}
