package io.lanrara.common.webhook.event.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * How an endpoint's event is handed on: not at all, to immediate webhooks, to suspended webhooks,
 * or to both (decided by WebhookEventHolder).
 */
public class WebhookRegisterType extends EnumType<WebhookRegisterType> {

    private static final long serialVersionUID = 1L;

    public static final WebhookRegisterType DO_NOT_REGISTER = new WebhookRegisterType(1, "DO_NOT_REGISTER", "Do not register");
    public static final WebhookRegisterType IMMEDIATE = new WebhookRegisterType(2, "IMMEDIATE", "Immediate");
    public static final WebhookRegisterType SUSPENDED = new WebhookRegisterType(3, "SUSPENDED", "Suspended");
    public static final WebhookRegisterType BOTH = new WebhookRegisterType(4, "BOTH", "Both");

    public WebhookRegisterType(int order, String type, String friendlyType) {
        super(order, type, friendlyType);
    }
}
