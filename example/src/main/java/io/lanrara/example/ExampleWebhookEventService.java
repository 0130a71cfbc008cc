/*
 * Minimal webhook event service for the example: events and failures only reach java.util.logging,
 * and no webhook endpoints are ever offered.
 */
package io.lanrara.example;

import io.lanrara.common.webhook.event.WebhookContext;
import io.lanrara.common.webhook.event.dto.WebhookDTO;
import io.lanrara.common.webhook.event.service.WebhookEventService;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.springframework.stereotype.Service;

/**
 * The caller's webhook event service: this example registers no webhooks and logs what reaches it.
 */
@Service("blWebhookEventService")
public class ExampleWebhookEventService implements WebhookEventService {

    private static final Logger log = Logger.getLogger(ExampleWebhookEventService.class.getName());

    /**
     * Logs the context through its toString; nothing is dispatched.
     */
    @Override
    public void listenWebhookEvent(WebhookContext<?, ?> context) {
        log.info("webhook event " + context);
    }

    /**
     * Failures are logged at WARNING with the exception's toString, so no stack trace is written.
     */
    @Override
    public void logException(WebhookContext<?, ?> context, Exception e) {
        log.warning("webhook event failed " + context + ": " + e);
    }

    /**
     * Both webhook getters return the immutable empty map, so callers see no endpoints of any type
     * and cannot add to it.
     */
    @Override
    public Map<WebhookEndpointType, List<WebhookDTO>> getImmediateWebhooks() {
        return Collections.emptyMap();
    }

    @Override
    public Map<WebhookEndpointType, List<WebhookDTO>> getSuspendedWebhooks() {
        return Collections.emptyMap();
    }

    @Override
    public String getLatestVersion() {
        return "1";
    }
}
