/*
 * Repository for auth users and client details, built on JPA Criteria queries through the shared
 * PlatformEntityManager. The two finders filter one entity by its id field and hand the result
 * list to CollectionUtil.getElement. The two counters run COUNT queries and return 0 when the
 * count is null. The create methods pass the interface name to em.create, and both save overloads
 * delegate to em.save with the flag true.
 */
package io.lanrara.common.auth.dao;

import io.lanrara.common.auth.domain.AuthClientDetail;
import io.lanrara.common.auth.domain.AuthClientDetailImpl;
import io.lanrara.common.auth.domain.AuthUser;
import io.lanrara.common.auth.domain.AuthUserImpl;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.jpa.query.QueryHelper;
import io.lanrara.common.util.CollectionUtil;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.hibernate.jpa.QueryHints;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class AuthUserDaoImpl implements AuthUserDao {

    @Autowired
    protected PlatformEntityManager em;

    @Override
    public AuthUser findAuthUser(String userId) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        // The query is typed to the AuthUser interface, while the root is the AuthUserImpl entity,
        // since only the mapped class can be queried.
        CriteriaQuery<AuthUser> criteria = builder.createQuery(AuthUser.class);
        Root<AuthUserImpl> root = criteria.from(AuthUserImpl.class);
        criteria.select(root);

        List<Predicate> predicates = new ArrayList<>();
        // TODO:: site 정보 확인
        predicates.add(builder.equal(root.get(AuthUserImpl.Fields.userId), userId));

        // Collecting predicates in a list keeps room for more filters; converting to an array
        // gives a single AND of them.
        criteria.where(predicates.toArray(new Predicate[predicates.size()]));

        TypedQuery<AuthUser> query = em.createQuery(criteria);
        // Unlike the other queries here, this one is kept out of the query cache, so every call
        // reads current rows.
        query.setHint(QueryHints.HINT_CACHEABLE, false);

        return CollectionUtil.getElement(query.getResultList());
    }

    /**
     * 가입자 수 조회
     * @return 가입자 수
     */
    @Override
    public Integer getRegisteredUserCount() {
        // The current time is read once so every predicate built from it uses the same instant.
        LocalDateTime currentDate = LocalDateTime.now();
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Long> criteria = builder.createQuery(Long.class);

        Root<AuthUserImpl> root = criteria.from(AuthUserImpl.class);
        criteria.select(builder.count(root));

        List<Predicate> predicates = new ArrayList<>();
        // QueryHelper returns the list it works on, and that return value replaces predicates, so
        // the date filters it adds depend on using the result.
        predicates = QueryHelper.addAvailableDateTimePredicate(builder, root, currentDate, predicates);

        criteria.where(predicates.toArray(new Predicate[predicates.size()]));

        TypedQuery<Long> query = em.createQuery(criteria);
        query.setHint(QueryHints.HINT_CACHEABLE, true);
        // All three cacheable queries in this class share this cache region.
        query.setHint(QueryHints.HINT_CACHE_REGION, "blAuthUserQueryElements");

        Long count = query.getSingleResult();
        // intValue keeps only the low 32 bits, so a count above Integer.MAX_VALUE would not
        // survive the conversion.
        return count != null ? count.intValue() : 0;
    }

    /**
     * client detail 수 조회
     * @return client detail 수
     */
    @Override
    public Integer getRegisteredClientDetailCount() {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Long> criteria = builder.createQuery(Long.class);

        // No where clause is added, so every client detail row is counted.
        Root<AuthClientDetailImpl> root = criteria.from(AuthClientDetailImpl.class);
        criteria.select(builder.count(root));

        TypedQuery<Long> query = em.createQuery(criteria);
        query.setHint(QueryHints.HINT_CACHEABLE, true);
        query.setHint(QueryHints.HINT_CACHE_REGION, "blAuthUserQueryElements");

        Long count = query.getSingleResult();
        return count != null ? count.intValue() : 0;
    }

    /**
     * Client Detail 조회
     * @param clientDetailId
     * @return 조회된 [AuthClientDetail]
     */
    @Override
    public AuthClientDetail findAuthClientDetail(String clientDetailId) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<AuthClientDetail> criteria = builder.createQuery(AuthClientDetail.class);
        Root<AuthClientDetailImpl> root = criteria.from(AuthClientDetailImpl.class);
        criteria.select(root);

        List<Predicate> predicates = new ArrayList<>();
        // The clientDetailId argument is matched against the clientId field.
        predicates.add(builder.equal(root.get(AuthClientDetailImpl.Fields.clientId), clientDetailId));

        criteria.where(predicates.toArray(new Predicate[predicates.size()]));

        TypedQuery<AuthClientDetail> query = em.createQuery(criteria);
        query.setHint(QueryHints.HINT_CACHEABLE, true);
        query.setHint(QueryHints.HINT_CACHE_REGION, "blAuthUserQueryElements");

        return CollectionUtil.getElement(query.getResultList());
    }

    @Override
    public AuthClientDetail createAuthClientDetail() {
        return em.create(AuthClientDetail.class.getName());
    }

    @Override
    public AuthClientDetail save(AuthClientDetail detail) {
        // The same call serves both save overloads.
        return em.save(detail, true);
    }

    @Override
    public AuthUser createAuthUser() {
        return em.create(AuthUser.class.getName());
    }

    @Override
    public AuthUser save(AuthUser authUser) {
        return em.save(authUser, true);
    }
}
