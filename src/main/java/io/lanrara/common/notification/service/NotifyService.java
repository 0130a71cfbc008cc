package io.lanrara.common.notification.service;

import io.lanrara.common.notification.domain.NotificationQueue;
import io.lanrara.common.notification.domain.dto.MessageDTO;

import org.springframework.util.concurrent.ListenableFuture;

/**
 * Sends notifications asynchronously through the registered NotifyProviders.
 */
public interface NotifyService {

    /**
     * Sends a saved queue through the provider of its type and records the attempt.
     */
    ListenableFuture<Boolean> notify(NotificationQueue notificationQueue);

    /**
     * Renders the message, saves it as a queue and sends it.
     */
    ListenableFuture<Boolean> notify(MessageDTO message);
}
