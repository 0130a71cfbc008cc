/*
 * Reads and writes the scheduler's jobs, triggers, nodes and trigger history through JPA Criteria
 * queries on the platform entity manager. Each query roots at the Impl entity class but types its
 * results by the interface. A lookup meant to find one row collects a result list and passes it to
 * CollectionUtil.getElement. Every save goes to em.save with true. saveJobTrigger first stamps the
 * modified date that getJobTriggersByPeriod later filters on. Old trigger history is removed by a
 * single bulk delete.
 */
package io.lanrara.common.scheduler.dao;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.scheduler.domain.JobInfo;
import io.lanrara.common.scheduler.domain.JobInfoImpl;
import io.lanrara.common.scheduler.domain.JobTrigger;
import io.lanrara.common.scheduler.domain.JobTriggerHistory;
import io.lanrara.common.scheduler.domain.JobTriggerHistoryImpl;
import io.lanrara.common.scheduler.domain.JobTriggerImpl;
import io.lanrara.common.scheduler.domain.SchedulerNode;
import io.lanrara.common.scheduler.domain.SchedulerNodeImpl;
import io.lanrara.common.util.CollectionUtil;

import java.time.LocalDateTime;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaDelete;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.dalnovan.common.site.service.type.SiteType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class BatchDaoImpl implements BatchDao {

    @Autowired
    protected PlatformEntityManager em;

    @Override
    public JobInfo findJobInfoByClassName(String jobClassName) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<JobInfo> criteria = builder.createQuery(JobInfo.class);
        Root<JobInfoImpl> root = criteria.from(JobInfoImpl.class);
        // Matches through the constant generated by FieldNameConstants rather than a string
        // literal, so renaming the field keeps this query in step.
        criteria.select(root).where(builder.equal(root.get(JobInfoImpl.Fields.jobClassName), jobClassName));
        return CollectionUtil.getElement(em.createQuery(criteria).getResultList());
    }

    @Override
    public JobTrigger findJobTriggerById(Long id) {
        // Looks up by primary key against the JobTriggerImpl entity class.
        return em.find(JobTriggerImpl.class, id);
    }

    /**
     * Triggers modified within the last given minutes; a null period means every trigger.
     */
    @Override
    public List<JobTrigger> getJobTriggersByPeriod(Integer period) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<JobTrigger> criteria = builder.createQuery(JobTrigger.class);
        Root<JobTriggerImpl> root = criteria.from(JobTriggerImpl.class);
        criteria.select(root);
        if (period != null) {
            // With period 10 at 12:00, this returns triggers modified at or after 11:50. A trigger
            // whose modifiedDate is null fails the comparison in SQL and is left out.
            criteria.where(builder.greaterThanOrEqualTo(root.<LocalDateTime>get("modifiedDate"), LocalDateTime.now().minusMinutes(period)));
        }
        return em.createQuery(criteria).getResultList();
    }

    @Override
    public List<JobTrigger> getJobTriggersBySchedulerNode(SchedulerNode schedulerNode) {
        return getJobTriggersBy("schedulerNode", schedulerNode);
    }

    @Override
    public List<JobTrigger> getJobTriggersByJobInfo(JobInfo jobInfo) {
        return getJobTriggersBy("jobInfo", jobInfo);
    }

    /**
     * Shared equality filter on one JobTriggerImpl attribute. The attribute is named by a plain
     * string, so it must match a mapped field name exactly.
     */
    protected List<JobTrigger> getJobTriggersBy(String attribute, Object value) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<JobTrigger> criteria = builder.createQuery(JobTrigger.class);
        Root<JobTriggerImpl> root = criteria.from(JobTriggerImpl.class);
        criteria.select(root).where(builder.equal(root.get(attribute), value));
        return em.createQuery(criteria).getResultList();
    }

    @Override
    public void saveJobTrigger(JobTrigger jobTrigger) {
        // The stamp is set before saving, so getJobTriggersByPeriod treats this trigger as
        // recently changed.
        jobTrigger.setModifiedDate(LocalDateTime.now());
        em.save(jobTrigger, true);
    }

    @Override
    public SchedulerNode findSchedulerNodeByName(String name, SiteType siteType) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<SchedulerNode> criteria = builder.createQuery(SchedulerNode.class);
        Root<SchedulerNodeImpl> root = criteria.from(SchedulerNodeImpl.class);
        // Both conditions must hold. The site type is compared by its type string, so a null
        // siteType throws before the query is built.
        criteria.select(root).where(
            builder.equal(root.get("name"), name),
            builder.equal(root.get("siteType"), siteType.getType()));
        return CollectionUtil.getElement(em.createQuery(criteria).getResultList());
    }

    @Override
    public void saveSchedulerNode(SchedulerNode node) {
        em.save(node, true);
    }

    @Override
    public List<SchedulerNode> getAllSchedulerNode() {
        // Returns the whole node table, with no filter or ordering.
        CriteriaQuery<SchedulerNode> criteria = em.getCriteriaBuilder().createQuery(SchedulerNode.class);
        criteria.select(criteria.from(SchedulerNodeImpl.class));
        return em.createQuery(criteria).getResultList();
    }

    /**
     * A node without an active flag counts as inactive, as {@link SchedulerNode#isActive()} reads it.
     */
    @Override
    public List<SchedulerNode> getSchedulerNodeByActive(Boolean active) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<SchedulerNode> criteria = builder.createQuery(SchedulerNode.class);
        Root<SchedulerNodeImpl> root = criteria.from(SchedulerNodeImpl.class);
        // Any argument other than Boolean.TRUE, including null, selects the inactive branch.
        Predicate predicate = Boolean.TRUE.equals(active)
            ? builder.isTrue(root.<Boolean>get("active"))
            : builder.or(builder.isFalse(root.<Boolean>get("active")), builder.isNull(root.<Boolean>get("active")));
        criteria.select(root).where(predicate);
        return em.createQuery(criteria).getResultList();
    }

    @Override
    public void saveJobTriggerHistory(JobTriggerHistory triggerHistory) {
        em.save(triggerHistory, true);
    }

    @Override
    public void removeJobTriggerHistoryByPeriod(Integer days) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaDelete<JobTriggerHistoryImpl> delete = builder.createCriteriaDelete(JobTriggerHistoryImpl.class);
        Root<JobTriggerHistoryImpl> root = delete.from(JobTriggerHistoryImpl.class);
        // Deletes histories whose auditableCreated.createdAt is older than the given number of
        // days; for example, 30 keeps the last 30 days. It runs as a JPA bulk delete, so entities
        // already loaded in the persistence context are not updated. A null days fails on
        // unboxing.
        delete.where(builder.lessThan(root.get("auditableCreated").<LocalDateTime>get("createdAt"), LocalDateTime.now().minusDays(days)));
        em.createQuery(delete).executeUpdate();
    }
}
