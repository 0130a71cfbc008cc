/*
 * Exception that carries a WebhookErrorType together with the WebhookContext in which the failure
 * happened, so a handler can read both through the Lombok getters. The superclass receives only
 * the error type's code string, optionally with a cause.
 */
package io.lanrara.common.webhook.event.exception;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.webhook.event.WebhookContext;

import lombok.Getter;

/**
 * webhookContext - WebhookEvent 발생 시 사용된 {@link WebhookContext}
 * webhookErrorType - Webhook 처리 도중 발견한 문제 Type
 */
public class WebhookEventException extends ErrorTypeException {

    private static final long serialVersionUID = 1L;

    @Getter
    private WebhookContext webhookContext;

    @Getter
    private WebhookErrorType webhookErrorType;

    /**
     * webhookErrorType must be non-null because getType() is called on it before either field is
     * set.
     */
    public WebhookEventException(WebhookErrorType webhookErrorType, WebhookContext context) {
        super(webhookErrorType.getType());
        this.webhookContext = context;
        this.webhookErrorType = webhookErrorType;
    }

    public WebhookEventException(WebhookErrorType webhookErrorType, WebhookContext context, Throwable throwable) {
        super(webhookErrorType.getType(), throwable);
        this.webhookContext = context;
        this.webhookErrorType = webhookErrorType;
    }
}
