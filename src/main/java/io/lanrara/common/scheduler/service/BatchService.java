/*
 * Declares the batch data operations. It finds job information by class name and reads and saves
 * job triggers, selected by period, by job or by scheduler node. It also finds, lists and saves
 * scheduler nodes by name and site type or by active flag, and creates a default node for a site
 * type. Finally, it records trigger history and removes old history.
 */
package io.lanrara.common.scheduler.service;

import io.lanrara.common.scheduler.domain.JobInfo;
import io.lanrara.common.scheduler.domain.JobTrigger;
import io.lanrara.common.scheduler.domain.JobTriggerHistory;
import io.lanrara.common.scheduler.domain.SchedulerNode;

import java.util.List;

import org.dalnovan.common.site.service.type.SiteType;

/**<pre>
 * Batch Group을 관리하여 Job 및 Data처리 Job을 수행한다.
 *
 * </pre>
 */
public interface BatchService {

    JobInfo findJobInfoByClassName(final String className);

    JobTrigger findJobTriggerById(final Long id);

    void saveJobTrigger(final JobTrigger jobTrigger);

    List<JobTrigger> getAllJobTriggers();

    List<JobTrigger> getJobTriggersByPeriod(final Integer schedulePeriod);

    List<JobTrigger> getJobTriggersByJobInfo(final JobInfo jobInfo);

    List<JobTrigger> getJobTriggersBySchedulerNode(final SchedulerNode schedulerNode);

    /**
     * A node is identified by its name together with its site type, not by name alone.
     */
    SchedulerNode findSchedulerNodeByName(final String nodeName, final SiteType siteType);

    List<SchedulerNode> getAllSchedulerNode();

    List<SchedulerNode> getSchedulerNodeByActive(final Boolean active);

    void saveSchedulerNode(final SchedulerNode schedulerNode);

    void saveDefaultSchedulerNode(final SiteType siteType);

    void saveJobTriggerHistory(final JobTriggerHistory jobTriggerHistory);

    void removeJobTriggerHistoryByPeriod(final Integer retentionLimitDays);

}
