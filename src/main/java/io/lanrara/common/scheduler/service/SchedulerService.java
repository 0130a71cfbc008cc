/*
 * Declares control of a Quartz scheduler: init, start, shutdown and clear, scheduling one or many
 * job triggers, pausing and resuming a trigger, mapping a JobTrigger to its Quartz TriggerKey, and
 * reporting the site type in use.
 */
package io.lanrara.common.scheduler.service;

import io.lanrara.common.scheduler.domain.JobTrigger;

import java.util.List;

import org.dalnovan.common.site.service.type.SiteType;
import org.quartz.SchedulerException;
import org.quartz.TriggerKey;

public interface SchedulerService {

    void init() throws SchedulerException;

    void start() throws SchedulerException;

    void shutdown() throws SchedulerException;

    void clear() throws SchedulerException;

    void scheduleJob(final JobTrigger jobTrigger) throws SchedulerException;

    /**
     * Unlike scheduleJob, the batch form declares no SchedulerException.
     */
    void scheduleJobs(List<JobTrigger> jobTriggers);

    void pauseTrigger(final JobTrigger jobTrigger) throws SchedulerException;

    void resumeTrigger(final JobTrigger jobTrigger) throws SchedulerException;

    TriggerKey getTriggerKey(JobTrigger jobTrigger) throws SchedulerException;

    SiteType retrieveSiteType();
}
