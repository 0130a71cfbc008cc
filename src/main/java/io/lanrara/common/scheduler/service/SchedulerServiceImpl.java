/*
 * Builds a Quartz job and cron trigger for each stored JobTrigger and keeps them in the injected
 * Scheduler, under keys grouped by this node's site type. init registers this node through
 * BatchService and then clears the scheduler, so calling it after scheduleJobs would drop those
 * jobs. scheduleJob replaces any earlier schedule for the same trigger id and holds the start at
 * least two seconds ahead. It pauses a trigger when isPaused says so for this site type.
 * scheduleJobs logs and skips any trigger that fails.
 */
package io.lanrara.common.scheduler.service;

import io.lanrara.common.scheduler.domain.JobTrigger;
import io.lanrara.common.scheduler.domain.JobTriggerAttribute;
import io.lanrara.common.util.EnumTypeUtil;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.dalnovan.common.site.service.type.SiteType;
import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Runs stored job triggers as Quartz cron jobs on this node; keys are grouped by the site type.
 */
@Service
public class SchedulerServiceImpl implements SchedulerService {

    private static final Logger log = Logger.getLogger(SchedulerServiceImpl.class.getName());

    @Autowired
    protected Scheduler scheduler;

    @Autowired
    protected BatchService batchService;

    /**
     * Site type name from configuration, admin when the property is unset.
     */
    @Value("${platform.config.application.site.type:admin}")
    protected String siteType;

    @Override
    public void init() throws SchedulerException {
        // The node row is saved before the scheduler is cleared, and any jobs scheduled earlier
        // are dropped, so triggers must be scheduled again after init.
        batchService.saveDefaultSchedulerNode(retrieveSiteType());
        clear();
    }

    @Override
    public void start() throws SchedulerException {
        scheduler.start();
    }

    @Override
    public void shutdown() throws SchedulerException {
        scheduler.shutdown();
    }

    @Override
    public void clear() throws SchedulerException {
        scheduler.clear();
    }

    /**
     * Schedules (or replaces) the trigger's job, paused when the trigger is not to run on this node;
     * a trigger that has ended is unscheduled.
     */
    @Override
    public void scheduleJob(JobTrigger jobTrigger) throws SchedulerException {
        Class<? extends Job> jobClass;
        try {
            // Loads the job class by its stored name. A missing class, or one that is not a Quartz
            // Job, becomes a SchedulerException naming the trigger id.
            jobClass = Class.forName(jobTrigger.getJobInfo().getJobClassName()).asSubclass(Job.class);
        } catch (ClassNotFoundException | ClassCastException e) {
            throw new SchedulerException("No job class for trigger " + jobTrigger.getId(), e);
        }
        JobDataMap jobData = new JobDataMap();
        // Every attribute value is copied into the job data under its name, so the job can read it
        // when it runs.
        for (JobTriggerAttribute attribute : jobTrigger.getJobTriggerAttributes().values()) {
            jobData.put(attribute.getName(), attribute.getValue());
        }
        TriggerKey triggerKey = getTriggerKey(jobTrigger);
        // Quartz takes the first cron fire after startAt minus one second, so a start not at least two
        // seconds ahead could fire at once, before a paused trigger is paused.
        LocalDateTime earliest = LocalDateTime.now().plusSeconds(2);
        // For example, at 10:00:00 a trigger available from 09:00 starts at 10:00:02, while one
        // available from 11:00 keeps 11:00.
        LocalDateTime startAt = jobTrigger.getActiveAvailableAt().isAfter(earliest) ? jobTrigger.getActiveAvailableAt() : earliest;
        // Takes this branch when the trigger's end falls before the computed start; for example,
        // an end of 10:00:01 with a start of 10:00:02.
        if (jobTrigger.getActiveAvailableUntil().isBefore(startAt)) {
            // no fire is left before the trigger's end: drop the one scheduled earlier
            scheduler.unscheduleJob(triggerKey);
            return;
        }
        // The job key job-<id> shares the trigger key's group, the site type, so each trigger id
        // owns one job per site type.
        JobDetail jobDetail = JobBuilder.newJob(jobClass)
            .withIdentity(JobKey.jobKey("job-" + jobTrigger.getId(), triggerKey.getGroup()))
            .usingJobData(jobData)
            .build();
        CronTrigger trigger = TriggerBuilder.newTrigger()
            .withIdentity(triggerKey)
            .forJob(jobDetail)
            .withSchedule(CronScheduleBuilder.cronSchedule(jobTrigger.getCronExpression()))
            .startAt(toDate(startAt))
            .endAt(toDate(jobTrigger.getActiveAvailableUntil()))
            .build();
        // Passing true replaces an existing job and trigger with these keys, so rescheduling a
        // changed trigger does not fail on duplicates.
        scheduler.scheduleJob(jobDetail, Collections.singleton(trigger), true);
        // Pausing follows scheduling because the trigger key must exist first; the two-second
        // start above keeps the trigger from firing before this pause.
        if (jobTrigger.isPaused(retrieveSiteType())) {
            scheduler.pauseTrigger(triggerKey);
        }
    }

    @Override
    public void scheduleJobs(List<JobTrigger> jobTriggers) {
        for (JobTrigger jobTrigger : jobTriggers) {
            try {
                scheduleJob(jobTrigger);
            } catch (Exception e) {
                // A trigger that cannot be scheduled is logged and skipped, so the remaining
                // triggers still get scheduled.
                log.log(Level.WARNING, "Job trigger " + jobTrigger.getId() + " could not be scheduled", e);
            }
        }
    }

    @Override
    public void pauseTrigger(JobTrigger jobTrigger) throws SchedulerException {
        scheduler.pauseTrigger(getTriggerKey(jobTrigger));
    }

    @Override
    public void resumeTrigger(JobTrigger jobTrigger) throws SchedulerException {
        scheduler.resumeTrigger(getTriggerKey(jobTrigger));
    }

    @Override
    public TriggerKey getTriggerKey(JobTrigger jobTrigger) throws SchedulerException {
        // The key is trigger-<id> in the site-type group. pauseTrigger and resumeTrigger work only
        // because it matches the key that scheduleJob used.
        return TriggerKey.triggerKey("trigger-" + jobTrigger.getId(), retrieveSiteType().getType());
    }

    @Override
    public SiteType retrieveSiteType() {
        // Upper-cases the configured name, so admin becomes ADMIN, before the lookup;
        // SiteType.FRONT is handed in as the default value.
        return EnumTypeUtil.getEnumType(SiteType.class, siteType.toUpperCase(), SiteType.FRONT);
    }

    protected Date toDate(LocalDateTime dateTime) {
        // Converts with the JVM's default time zone, so stored times are read as local wall-clock
        // times.
        return Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant());
    }
}
