package io.lanrara.common.webhook.event.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * State of a webhook event: RAISED when the context is raised; the event service sets the outcome.
 */
public class WebhookEventStatusType extends EnumType<WebhookEventStatusType> {

    private static final long serialVersionUID = 1L;

    public static final WebhookEventStatusType RAISED = new WebhookEventStatusType(1, "RAISED", "Raised");
    public static final WebhookEventStatusType SUCCESS = new WebhookEventStatusType(2, "SUCCESS", "Success");
    public static final WebhookEventStatusType FAILED = new WebhookEventStatusType(3, "FAILED", "Failed");

    public WebhookEventStatusType(int order, String type, String friendlyType) {
        super(order, type, friendlyType);
    }
}
