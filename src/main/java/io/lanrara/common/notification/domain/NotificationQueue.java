/*
 * One queued outgoing message. It holds the message type and endpoint type, the sender, the
 * recipient and the cc/bcc targets, the subject and body, attributes as JSON, a retry count, and
 * the list of NotificationQueueHistory records for its sending attempts.
 */
package io.lanrara.common.notification.domain;

import io.lanrara.common.notification.service.type.NotificationType;
import io.lanrara.common.notification.service.type.RecipientType;

import java.io.Serializable;
import java.util.List;

/**
 * 메시지 큐: one message to send, with the history of its sending attempts.
 */
public interface NotificationQueue extends Serializable {

    Long getId();

    void setId(Long id);

    NotificationType getNotificationType();

    void setNotificationType(NotificationType notificationType);

    String getEndpointType();

    void setEndpointType(String endpointType);

    /**
     * Integer, so the count can be null as well as zero or higher.
     */
    Integer getRetryCount();

    void setRetryCount(Integer retryCount);

    String getSender();

    void setSender(String sender);

    RecipientType getRecipientType();

    void setRecipientType(RecipientType recipientType);

    String getTarget();

    void setTarget(String target);

    /**
     * Stored as arrays, like MessageDTO's cc and bcc fields.
     */
    String[] getCcTarget();

    void setCcTarget(String[] ccTarget);

    String[] getBccTarget();

    void setBccTarget(String[] bccTarget);

    String getSubject();

    void setSubject(String subject);

    String getMessageBody();

    void setMessageBody(String messageBody);

    /**
     * The message attributes as JSON.
     */
    String getAdditionalAttributes();

    /**
     * Takes the JSON string, for example from MessageDTO.getAttributeJson(), which is null when
     * there are no attributes.
     */
    void setAdditionalAttributes(String additionalAttributes);

    /**
     * Each NotificationQueueHistory points back here through its notificationQueue.
     */
    List<NotificationQueueHistory> getNotificationQueueHistories();

    void setNotificationQueueHistories(List<NotificationQueueHistory> notificationQueueHistories);

    /**
     * True once any sending attempt succeeded.
     */
    Boolean isSuccess();
}
