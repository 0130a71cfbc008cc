package io.lanrara.common.notification.domain;

import io.lanrara.common.jpa.domain.template.Historical;

/**
 * 메시지 발송 이력: one sending attempt of a queue (provider, result, created time).
 */
public interface NotificationQueueHistory extends Historical {

    NotificationQueue getNotificationQueue();

    void setNotificationQueue(NotificationQueue notificationQueue);

    String getProviderName();

    void setProviderName(String providerName);

    Boolean isSuccess();

    void setSuccess(Boolean success);

    String getResultMessage();

    void setResultMessage(String resultMessage);
}
