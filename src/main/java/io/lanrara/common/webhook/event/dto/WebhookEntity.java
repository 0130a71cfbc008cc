package io.lanrara.common.webhook.event.dto;

import java.io.Serializable;

/**
 * An entity that travels in a webhook context. WebhookContext reloads it by its id and stores the
 * result of {@link #transform()} in the context's entities.
 */
public interface WebhookEntity {

    /**
     * The serializable form of this entity kept in the webhook context.
     */
    Serializable transform();
}
