/*
 * Looks up NotificationAutomate records by id by passing the call straight to NotificationDao,
 * which does the actual lookup.
 */
package io.lanrara.common.notification.service;

import io.lanrara.common.notification.dao.NotificationDao;
import io.lanrara.common.notification.domain.NotificationAutomate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NotificationAutomateServiceImpl implements NotificationAutomateService {

    @Autowired
    protected NotifyService notifyService;

    @Autowired
    protected NotificationDao notificationDao;

    @Override
    public NotificationAutomate findNotificationAutomateById(Long id) {
        return notificationDao.findNotificationAutomateById(id);
    }
}
