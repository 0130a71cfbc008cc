package io.lanrara.common.webhook.event.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * Where a webhook event comes from. The library's caller defines the values; the first rule field
 * names the RuleIdentifierType under whose entity key WebhookContext stores the event's entity.
 */
public class WebhookEndpointType extends EnumType<WebhookEndpointType> {

    private static final long serialVersionUID = 1L;

    private final String[] ruleFields;

    public WebhookEndpointType(String type, String friendlyType, String... ruleFields) {
        super(0, type, friendlyType);
        this.ruleFields = ruleFields;
    }

    public String[] getRuleFields() {
        return ruleFields;
    }
}
