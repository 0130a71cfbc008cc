package io.lanrara.common.notification.service;

import io.lanrara.common.notification.dao.NotificationDao;
import io.lanrara.common.notification.domain.NotificationQueue;
import io.lanrara.common.notification.domain.NotificationQueueHistory;
import io.lanrara.common.notification.domain.NotificationQueueHistoryImpl;
import io.lanrara.common.notification.domain.NotificationTemplate;

import java.time.LocalDateTime;

import org.hibernate.Hibernate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("notificationService")
@Transactional("rcmTransactionManager")
public class NotificationServiceImpl implements NotificationService {

    @Autowired
    protected NotificationDao notificationDao;

    @Override
    public NotificationQueue save(NotificationQueue notificationQueue) {
        return notificationDao.save(notificationQueue);
    }

    /**
     * The history is attached to the queue managed by this transaction (loaded by id when the given
     * one is detached, persisted when it is new); the given instance gets the history too when its
     * list is loaded, so its isSuccess() answers the new state.
     */
    @Override
    public void addHistory(NotificationQueue queue, String providerName, Boolean success, String resultMessage) {
        NotificationQueue managed = queue.getId() == null ? null : notificationDao.findNotificationQueueById(queue.getId());
        if (managed == null) {
            managed = notificationDao.save(queue);
        }

        NotificationQueueHistory history = new NotificationQueueHistoryImpl();
        history.setNotificationQueue(managed);
        history.setProviderName(providerName);
        history.setSuccess(success);
        history.setResultMessage(resultMessage);
        history.setCreatedAt(LocalDateTime.now());

        managed.getNotificationQueueHistories().add(history);
        notificationDao.save(history);

        if (managed != queue && Hibernate.isInitialized(queue.getNotificationQueueHistories())) {
            queue.getNotificationQueueHistories().add(history);
        }
    }

    @Override
    public NotificationTemplate findNotificationTemplateByAlias(String alias) {
        return notificationDao.findNotificationTemplateByAlias(alias);
    }
}
