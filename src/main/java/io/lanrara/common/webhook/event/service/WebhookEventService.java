package io.lanrara.common.webhook.event.service;

import io.lanrara.common.webhook.event.WebhookContext;
import io.lanrara.common.webhook.event.dto.WebhookDTO;
import io.lanrara.common.webhook.event.exception.WebhookEventException;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;

import java.util.List;
import java.util.Map;

/**
 * Handles raised webhook events. The library's caller implements it and registers the bean
 * "blWebhookEventService"; WebhookContext and WebhookEventHolder look it up by that name.
 */
public interface WebhookEventService {

    /**
     * Handles a raised context whose endpoint has a registered webhook.
     */
    void listenWebhookEvent(WebhookContext<?, ?> context) throws Exception;

    /**
     * Records a failure of {@link #listenWebhookEvent}; raise() swallows a WebhookEventException
     * thrown here (e.g. ERROR_SAVE_FAILED_LOG).
     */
    void logException(WebhookContext<?, ?> context, Exception e) throws WebhookEventException;

    /**
     * Webhooks that handle an endpoint's event at once, per endpoint type.
     */
    Map<WebhookEndpointType, List<WebhookDTO>> getImmediateWebhooks();

    /**
     * Webhooks that handle an endpoint's event later, per endpoint type.
     */
    Map<WebhookEndpointType, List<WebhookDTO>> getSuspendedWebhooks();

    /**
     * Version of the registered webhooks; WebhookEventHolder reloads its maps when it changes.
     */
    String getLatestVersion();
}
