/*
 * A stored rule for an automatically sent message. It holds a name and description, the
 * NotificationTemplate to render, and how (recipientType) and to whom (recipient) the message
 * goes.
 */
package io.lanrara.common.notification.domain;

import io.lanrara.common.notification.service.type.RecipientType;

/**
 * 메시지 자동화: the template and the recipient of a message sent automatically.
 */
public interface NotificationAutomate {

    Long getId();

    void setId(Long id);

    String getName();

    void setName(String name);

    String getDescription();

    void setDescription(String description);

    NotificationTemplate getNotificationTemplate();

    void setNotificationTemplate(NotificationTemplate notificationTemplate);

    RecipientType getRecipientType();

    void setRecipientType(RecipientType recipientType);

    String getRecipient();

    void setRecipient(String recipient);
}
