/*
 * Declares a single lookup of a NotificationAutomate by its id.
 */
package io.lanrara.common.notification.service;

import io.lanrara.common.notification.domain.NotificationAutomate;

public interface NotificationAutomateService {

    NotificationAutomate findNotificationAutomateById(Long id);
}
