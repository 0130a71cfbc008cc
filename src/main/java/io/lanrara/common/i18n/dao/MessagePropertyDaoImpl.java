/*
 * Implements the message lookup with a JPA criteria query and hands saving to the platform entity
 * manager.
 */
package io.lanrara.common.i18n.dao;

import io.lanrara.common.i18n.domain.MessageProperty;
import io.lanrara.common.i18n.domain.MessagePropertyImpl;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.util.CollectionUtil;

import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class MessagePropertyDaoImpl implements MessagePropertyDao {

    @Autowired
    protected PlatformEntityManager em;

    @Override
    public MessageProperty findMessageProperty(String locale, String name) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<MessageProperty> criteria = builder.createQuery(MessageProperty.class);
        // The query reads the concrete MessagePropertyImpl entity, while its results are typed by
        // the interface.
        Root<MessagePropertyImpl> root = criteria.from(MessagePropertyImpl.class);
        criteria.select(root);
        // Both equality conditions are combined with AND.
        criteria.where(builder.equal(root.get("locale"), locale), builder.equal(root.get("name"), name));
        TypedQuery<MessageProperty> query = em.createQuery(criteria);
        return CollectionUtil.getElement(query.getResultList());
    }

    @Override
    public MessageProperty save(MessageProperty messageProperty) {
        // With true, PlatformEntityManagerImpl sets updatedAt on AuditUpdated entities. A message
        // without an id is persisted and returned as is; any other message is merged and the
        // managed copy is returned, so callers should keep the result.
        return em.save(messageProperty, true);
    }
}
