/*
 * Declares the two notification channels, EMAIL and SMS, as EnumType constants. Each has an order,
 * a type key, a friendly name, a Korean description and a message key. A provider reports one of
 * these through getNotificationType.
 */
package io.lanrara.common.notification.service.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * 알림 발송 수단. 공급자(NotifyProvider)는 자신이 처리하는 타입을 알린다.
 */
public class NotificationType extends EnumType<NotificationType> {
    private static final long serialVersionUID = 1L;

    public static final NotificationType EMAIL = new NotificationType(1, "EMAIL", "Email", "이메일", "platform.type.common.notification.type.email");
    public static final NotificationType SMS = new NotificationType(2, "SMS", "SMS", "문자 메시지", "platform.type.common.notification.type.sms");

    /**
     * The constructor is public, so types beyond these two can be created outside this class.
     */
    public NotificationType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
