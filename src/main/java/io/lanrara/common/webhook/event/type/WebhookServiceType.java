package io.lanrara.common.webhook.event.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The service that handles a webhook (e.g. notification, reward). The library's caller defines the
 * values.
 */
public class WebhookServiceType extends EnumType<WebhookServiceType> {

    private static final long serialVersionUID = 1L;

    public WebhookServiceType(String type, String friendlyType) {
        super(0, type, friendlyType);
    }
}
