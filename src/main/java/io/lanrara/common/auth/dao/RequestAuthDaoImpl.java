/*
 * Criteria-query implementation of RequestAuthDao, registered as bean rcmRequestAuthDao. Both
 * single-record finders delegate to findRequestAuth, which always filters on site type and auth
 * type. It adds a user name or URL filter only when that argument is non-blank. getRequestAuths
 * lists a user's records for one site. Every query is marked cacheable, and writes go straight to
 * the entity manager.
 */
package io.lanrara.common.auth.dao;

import io.lanrara.common.auth.domain.RequestAuth;
import io.lanrara.common.auth.domain.RequestAuthImpl;
import io.lanrara.common.auth.service.type.AuthType;
import io.lanrara.common.jpa.PlatformEntityManager;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.site.service.type.SiteType;
import org.hibernate.jpa.QueryHints;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("rcmRequestAuthDao")
public class RequestAuthDaoImpl implements RequestAuthDao {

    @Autowired
    protected PlatformEntityManager em;

    @Override
    public RequestAuth saveRequestAuth(RequestAuth requestAuth) {
        // persist manages the given instance itself, so the caller gets back that same object
        // rather than a merged copy.
        em.persist(requestAuth);

        return requestAuth;
    }

    @Override
    public void removeRequestAuth(RequestAuth requestAuth) {
        em.remove(requestAuth);
    }

    @Override
    public RequestAuth findRequestAuthByUrl(SiteType siteType, AuthType authType, String encodedUrl) {
        // A null user name is passed, so only the URL narrows the match. If encodedUrl is blank
        // too, any record of that site type and auth type can be returned.
        return findRequestAuth(siteType, authType, null, encodedUrl);
    }

    @Override
    public RequestAuth findRequestAuthByUserName(SiteType siteType, AuthType authType, String userName) {
        return findRequestAuth(siteType, authType, userName, null);
    }

    @Override
    public List<RequestAuth> getRequestAuths(SiteType siteType, String userName) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<RequestAuth> criteria = builder.createQuery(RequestAuth.class);
        Root<RequestAuthImpl> root = criteria.from(RequestAuthImpl.class);

        criteria.select(root);

        List<Predicate> predicates = new ArrayList<>();

        // siteType is dereferenced here, so it must not be null; the stored column is compared
        // with its type value.
        predicates.add(builder.equal(root.get(RequestAuthImpl.Fields.siteType), siteType.getType()));
        predicates.add(builder.equal(root.get(RequestAuthImpl.Fields.userName), userName));

        criteria.where(predicates.toArray(new Predicate[predicates.size()]));

        TypedQuery<RequestAuth> query = em.createQuery(criteria);

        query.setHint(QueryHints.HINT_CACHEABLE, true);

        return query.getResultList();
    }

    @Override
    public RequestAuth create() {
        // This passes the interface Class object, whereas AuthUserDaoImpl passes a class name
        // string.
        return em.create(RequestAuth.class);
    }

    protected RequestAuth findRequestAuth(SiteType siteType, AuthType authType, String userName, String encodedUrl) {
        CriteriaBuilder builder = em.getCriteriaBuilder();

        CriteriaQuery<RequestAuth> criteria = builder.createQuery(RequestAuth.class);
        Root<RequestAuthImpl> root = criteria.from(RequestAuthImpl.class);

        criteria.select(root);

        List<Predicate> predicates = new ArrayList<>();
        predicates.add(builder.equal(root.get(RequestAuthImpl.Fields.siteType), siteType.getType()));
        predicates.add(builder.equal(root.get(RequestAuthImpl.Fields.authType), authType.getType()));

        // Blank input skips the filter. For example, a user name of two spaces adds no user
        // predicate, so the lookup widens to the site type and auth type alone.
        if (StringUtils.isNotBlank(userName)) {
            predicates.add(builder.equal(root.get(RequestAuthImpl.Fields.userName), userName));
        }

        if (StringUtils.isNotBlank(encodedUrl)) {
            predicates.add(builder.equal(root.get(RequestAuthImpl.Fields.encodedUrl), encodedUrl));
        }

        criteria.where(predicates.toArray(new Predicate[predicates.size()]));

        TypedQuery<RequestAuth> query = em.createQuery(criteria);
        query.setHint(QueryHints.HINT_CACHEABLE, true);

        // There is no ORDER BY, so when several rows match, which one comes first is not fixed.
        List<RequestAuth> result = query.getResultList();
        // An empty result gives null rather than an exception.
        return CollectionUtils.isEmpty(result) ? null : result.get(0);
    }
}
