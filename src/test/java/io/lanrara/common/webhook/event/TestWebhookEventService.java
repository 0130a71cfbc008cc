/*
 * Registered under the bean name blWebhookEventService, this service hands out the webhook maps
 * and version that a test fills in. It records every context it hears and every exception it is
 * asked to log. Tests read and change the package-private fields directly.
 */
package io.lanrara.common.webhook.event;

import io.lanrara.common.webhook.event.dto.WebhookDTO;
import io.lanrara.common.webhook.event.service.WebhookEventService;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * The caller's webhook event service of the tests: webhooks and version as a test sets them, and
 * what it was handed.
 */
@Service("blWebhookEventService")
public class TestWebhookEventService implements WebhookEventService {

    /**
     * Both maps are returned as they are, not copied, so entries a test adds later are seen by the
     * next caller.
     */
    final Map<WebhookEndpointType, List<WebhookDTO>> immediate = new HashMap<>();
    final Map<WebhookEndpointType, List<WebhookDTO>> suspended = new HashMap<>();
    final List<WebhookContext<?, ?>> listened = new ArrayList<>();
    final List<Exception> logged = new ArrayList<>();
    /**
     * Returned by getLatestVersion; a test changes it to make the version look new.
     */
    String version = "0";
    /**
     * Counts calls to getImmediateWebhooks, which shows how often the immediate webhooks were
     * loaded.
     */
    int loads;
    /**
     * When set, listenWebhookEvent throws it and records nothing.
     */
    RuntimeException failure;

    @Override
    public void listenWebhookEvent(WebhookContext<?, ?> context) {
        if (failure != null) {
            throw failure;
        }
        listened.add(context);
    }

    @Override
    public void logException(WebhookContext<?, ?> context, Exception e) {
        logged.add(e);
    }

    @Override
    public Map<WebhookEndpointType, List<WebhookDTO>> getImmediateWebhooks() {
        loads++;
        return immediate;
    }

    @Override
    public Map<WebhookEndpointType, List<WebhookDTO>> getSuspendedWebhooks() {
        return suspended;
    }

    @Override
    public String getLatestVersion() {
        return version;
    }
}
