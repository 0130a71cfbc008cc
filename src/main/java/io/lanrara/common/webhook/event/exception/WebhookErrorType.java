/*
 * Defines webhook-specific error constants as instances of the project's EnumType base. Each
 * constant pairs an uppercase type code, an English message, a Korean description, a message key
 * and an HTTP status. Every constant shares the same message-key prefix and uses status 500. The
 * constants are plain static finals, so each is created once when the class initializes, and one
 * of them travels inside each WebhookEventException.
 */
package io.lanrara.common.webhook.event.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import lombok.Getter;

import org.springframework.http.HttpStatus;

/**
 * Status is the only field this class adds over EnumType; it is stored as a plain int taken from
 * HttpStatus values and read through the Lombok getter.
 */
public class WebhookErrorType extends EnumType<WebhookErrorType> implements ErrorType {
    @Getter
    private int status;

    /**
     * Arguments go to the superclass in the order type, friendlyType, description, messageKey,
     * with a fixed first argument of 1; only status is stored here.
     */
    public WebhookErrorType(String type, String friendlyType, String description, String messageKey, int status) {
        super(1, type, friendlyType, description, messageKey);
        this.status = status;
    }

    /**
     * The prefix is a compile-time constant string, so it is inlined and the constants below can
     * use it regardless of static initialization order. For example, the first key becomes
     * "error.webhook.event.no.webhook.event.service".
     */
    private static final String PREFIX = "error.webhook.event.";

    public static final WebhookErrorType NO_WEBHOOK_EVENT_SERVICE = new WebhookErrorType("NO_WEBHOOK_EVENT_SERVICE",
            "There is no bean named 'blWebhookEventService'. Please register a WebhookEventService bean.",
            "WebhookEventService 빈이 등록되지 않아 웹훅을 처리할 수 없습니다.",
            PREFIX + "no.webhook.event.service",
            HttpStatus.INTERNAL_SERVER_ERROR.value());

    public static final WebhookErrorType FAILED_RAISE_WEBHOOK_EVENT = new WebhookErrorType("FAILED_RAISE_WEBHOOK_EVENT",
            "There is an error during raise webhook event.",
            "웹훅 이벤트를 발생시키는 과정에서 오류가 발생했습니다.",
            PREFIX + "failed.raise.webhook.event",
            HttpStatus.INTERNAL_SERVER_ERROR.value());

    public static final WebhookErrorType ERROR_SAVE_FAILED_LOG =
        new WebhookErrorType("ERROR_SAVE_FAILED_LOG",
            "There is an error during save failed log.",
            "WebhookFailedLog 를 DB에 저장하는 과정에서 오류가 발생했습니다. 이 오류는 복구될 수 없습니다.",
            PREFIX + "error.save.failed.log",
            HttpStatus.INTERNAL_SERVER_ERROR.value());

    /**
     * Per its messages, this describes a notification whose RecipientType is Admin or Specified
     * but which has no recipient set.
     */
    public static final WebhookErrorType NO_RECIPIENT_TO_NOTIFICATION =
        new WebhookErrorType("NO_RECIPIENT_TO_NOTIFICATION",
            "There is no recipient value, but RecipientType is Admin or Specified.",
            "RecipientType이 Admin 이거나 Specified 인 경우 반드시 수신자 정보를 함께 설정해야 합니다.",
            PREFIX + "no.recipient.to.notification",
            HttpStatus.INTERNAL_SERVER_ERROR.value());

    public static final WebhookErrorType NO_NOTIFICATION_CONFIGURATION =
        new WebhookErrorType("NO_NOTIFICATION_CONFIGURATION",
            "There is no configured Notification-automate.",
            "설정되지 않은 NotificationAutomate 입니다.",
            PREFIX + "no.notification.configuration",
            HttpStatus.INTERNAL_SERVER_ERROR.value());

    public static final WebhookErrorType NO_REWARD_CONFIGURATION =
        new WebhookErrorType("NO_REWARD_CONFIGURATION",
            "There is no configured reward.",
            "WebhookServiceType이 REWARD 인데, REWARD 정보가 설정되지 않았습니다.",
            PREFIX + "no.reward.configuration",
            HttpStatus.INTERNAL_SERVER_ERROR.value());

    public static final WebhookErrorType NOT_AVAILABLE_WEBHOOK_INFO =
            new WebhookErrorType("NOT_AVAILABLE_WEBHOOK_INFO",
                    "There is no webhookInfo.",
                    "WebhookServiceType이 REWARD 인데, REWARD 정보가 설정되지 않았습니다.",
                    PREFIX + "not.available.webhook.info",
                    HttpStatus.INTERNAL_SERVER_ERROR.value());
}
