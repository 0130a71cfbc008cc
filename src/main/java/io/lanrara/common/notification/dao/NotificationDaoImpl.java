/*
 * JPA data access for notification queues, their history entries, templates and automations, all
 * through the shared PlatformEntityManager. A queue is saved by merge or by persist depending on
 * its id. A template is found by alias with a cacheable criteria query, and queues and automations
 * are found by primary key.
 */
package io.lanrara.common.notification.dao;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.notification.domain.NotificationAutomate;
import io.lanrara.common.notification.domain.NotificationAutomateImpl;
import io.lanrara.common.notification.domain.NotificationQueue;
import io.lanrara.common.notification.domain.NotificationQueueHistory;
import io.lanrara.common.notification.domain.NotificationQueueImpl;
import io.lanrara.common.notification.domain.NotificationTemplate;
import io.lanrara.common.notification.domain.NotificationTemplateImpl;
import io.lanrara.common.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class NotificationDaoImpl implements NotificationDao {
    @Autowired
    protected PlatformEntityManager em;

    @Override
    public NotificationQueue save(NotificationQueue notificationQueue) {
        // A queue that has an id, managed or loaded in an earlier transaction, is merged. A new
        // one is persisted.
        if (notificationQueue.getId() != null) {
            // merge returns the managed copy; callers must go on with the returned object, not the
            // argument.
            return em.merge(notificationQueue);
        } else {
            em.persist(notificationQueue);
            // The flush runs the INSERT right away, so constraint errors surface inside this call
            // instead of at commit.
            em.flush();
            return notificationQueue;
        }
    }

    @Override
    public NotificationQueue findNotificationQueueById(Long id) {
        // Returns null when no row has this id; under JPA a null id is rejected with
        // IllegalArgumentException.
        return em.find(NotificationQueueImpl.class, id);
    }

    @Override
    public void save(NotificationQueueHistory history) {
        // There is no flush here, so the history INSERT runs when the transaction next flushes or
        // commits.
        em.persist(history);
    }

    @Override
    public NotificationTemplate findNotificationTemplateByAlias(String alias) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        // The query is typed by the interface, while the root is the mapped implementation class.
        CriteriaQuery<NotificationTemplate> criteria = builder.createQuery(NotificationTemplate.class);
        Root<NotificationTemplateImpl> root = criteria.from(NotificationTemplateImpl.class);
        criteria.select(root);
        List<Predicate> restrictions = new ArrayList<>();
        restrictions.add(builder.equal(root.get("alias"), alias));
        criteria.where(restrictions.toArray(new Predicate[restrictions.size()]));
        TypedQuery<NotificationTemplate> query = em.createQuery(criteria);
        // These standard Hibernate hints cache the result of this query in the query.Notification
        // region, so repeated alias lookups can skip the database.
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "query.Notification");

        List<NotificationTemplate> result = query.getResultList();
        // No query here limits the result to one row; if several templates share an alias,
        // CollectionUtil.getElement picks which one is returned.
        return CollectionUtil.getElement(result);
    }

    @Override
    public NotificationAutomate findNotificationAutomateById(Long id) {
        return em.find(NotificationAutomateImpl.class, id);
    }

}
