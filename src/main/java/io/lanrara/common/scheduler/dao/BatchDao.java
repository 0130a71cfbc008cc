/*
 * Declares the scheduler's persistence operations: lookups of job info, triggers and scheduler
 * nodes, saves of triggers, nodes and trigger history, and removal of history by a number of days.
 */
package io.lanrara.common.scheduler.dao;

import io.lanrara.common.scheduler.domain.JobInfo;
import io.lanrara.common.scheduler.domain.JobTrigger;
import io.lanrara.common.scheduler.domain.JobTriggerHistory;
import io.lanrara.common.scheduler.domain.SchedulerNode;

import java.util.List;

import org.dalnovan.common.site.service.type.SiteType;

public interface BatchDao {

    JobInfo findJobInfoByClassName(String jobClassName);

    JobTrigger findJobTriggerById(Long id);

    List<JobTrigger> getJobTriggersByPeriod(Integer period);

    List<JobTrigger> getJobTriggersBySchedulerNode(SchedulerNode schedulerNode);

    List<JobTrigger> getJobTriggersByJobInfo(JobInfo jobInfo);

    void saveJobTrigger(JobTrigger jobTrigger);

    /**
     * A node is identified by its name together with its site type.
     */
    SchedulerNode findSchedulerNodeByName(String name, SiteType siteType);

    void saveSchedulerNode(SchedulerNode node);

    List<SchedulerNode> getAllSchedulerNode();

    /**
     * Filters nodes on their active flag.
     */
    List<SchedulerNode> getSchedulerNodeByActive(Boolean active);

    void saveJobTriggerHistory(JobTriggerHistory triggerHistory);

    void removeJobTriggerHistoryByPeriod(Integer days);

}
