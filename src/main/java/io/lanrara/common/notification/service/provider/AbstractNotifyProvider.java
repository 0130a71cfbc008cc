package io.lanrara.common.notification.service.provider;

import io.lanrara.common.notification.service.NotificationService;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base of the providers: gives them the service that records each sending attempt.
 */
public abstract class AbstractNotifyProvider implements NotifyProvider {

    @Autowired
    protected NotificationService notificationService;
}
