/*
 * Tests how job triggers saved through BatchService become Quartz triggers via SchedulerService,
 * and which of them are paused or left out. TestQuartzJob records each run's merged job data in a
 * shared queue, so a trigger's "greeting" attribute shows which trigger fired. Every trigger built
 * here fires every second, so the tests wait a few seconds for runs instead of invoking jobs
 * directly. After each test the scheduler and the run queue are cleared, so scheduled jobs and
 * recorded runs do not carry over to the next test. The other tests cover node registration,
 * queries by period, history cleanup and the rules of JobTrigger.isPaused.
 */
package io.lanrara.common.scheduler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.common.ContextTest;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.scheduler.domain.JobInfo;
import io.lanrara.common.scheduler.domain.JobTrigger;
import io.lanrara.common.scheduler.domain.JobTriggerAttribute;
import io.lanrara.common.scheduler.domain.JobTriggerHistory;
import io.lanrara.common.scheduler.domain.SchedulerNode;
import io.lanrara.common.scheduler.service.BatchService;
import io.lanrara.common.scheduler.service.SchedulerService;
import io.lanrara.common.util.IpAddressUtil;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.dalnovan.common.site.service.type.SiteType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger.TriggerState;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Job triggers stored in the database run as Quartz jobs on this node.
 */
class SchedulerServiceTest extends ContextTest {

    @Autowired
    SchedulerService schedulerService;

    @Autowired
    BatchService batchService;

    @Autowired
    Scheduler scheduler;

    @Autowired
    PlatformEntityManager em;

    @Autowired
    JdbcTemplate jdbc;

    @Autowired
    TransactionTemplate transaction;

    /**
     * Without this, triggers scheduled by one test would keep firing and adding runs during the
     * next.
     */
    @AfterEach
    void clearScheduler() throws SchedulerException {
        schedulerService.clear();
        TestQuartzJob.RUNS.clear();
    }

    @Test
    void triggersRunTheirJobUnlessPaused() throws Exception {
        // After init the service's site type is ADMIN, which decides which of the triggers below
        // run.
        schedulerService.init();
        assertEquals(SiteType.ADMIN, schedulerService.retrieveSiteType());
        JobInfo jobInfo = jobInfo(TestQuartzJob.class.getName());
        JobTrigger running = trigger("running", jobInfo, SiteType.ADMIN, "hello");
        JobTrigger paused = trigger("paused", jobInfo, SiteType.FRONT, "paused");
        // This trigger names a job class that does not exist.
        JobTrigger broken = trigger("broken", jobInfo("no.such.Job"), SiteType.ADMIN, "broken");

        // The broken trigger comes first in the list, so the assertions below also show it does
        // not stop the other two from being scheduled.
        schedulerService.scheduleJobs(Arrays.asList(broken, running, paused));

        assertEquals(TriggerState.NORMAL, scheduler.getTriggerState(schedulerService.getTriggerKey(running)));
        assertEquals(TriggerState.PAUSED, scheduler.getTriggerState(schedulerService.getTriggerKey(paused)));
        // The broken trigger is skipped entirely rather than scheduled in a paused state.
        assertFalse(scheduler.checkExists(schedulerService.getTriggerKey(broken)));
        List<Map<String, Object>> runs = new ArrayList<>();
        // The cron fires every second, so waiting up to 6 seconds for each of two runs leaves a
        // wide margin.
        for (int i = 0; i < 2; i++) {
            Map<String, Object> run = TestQuartzJob.RUNS.poll(6, TimeUnit.SECONDS);
            assertNotNull(run);
            runs.add(run);
        }
        // Extra runs are drained as well, so a single run of the paused trigger, with greeting
        // "paused", would fail the check below.
        TestQuartzJob.RUNS.drainTo(runs);
        assertTrue(runs.stream().allMatch(run -> "hello".equals(run.get("greeting"))));
    }

    @Test
    void anExpiredTriggerScheduledAgainNoLongerFires() throws Exception {
        JobTrigger trigger = trigger("expiring", jobInfo(TestQuartzJob.class.getName()), SiteType.ADMIN, "x");
        schedulerService.scheduleJob(trigger);
        assertEquals(TriggerState.NORMAL, scheduler.getTriggerState(schedulerService.getTriggerKey(trigger)));
        // Once its end date is in the past and it is saved, scheduling the same trigger again
        // removes it, so Quartz reports state NONE.
        trigger.setAvailableUntil(LocalDateTime.now().minusMinutes(1));
        batchService.saveJobTrigger(trigger);
        schedulerService.scheduleJob(trigger);
        assertEquals(TriggerState.NONE, scheduler.getTriggerState(schedulerService.getTriggerKey(trigger)));
    }

    @Test
    void thisNodeIsRegisteredOnceAndTriggersAndHistoriesQueriedByPeriod() {
        batchService.saveDefaultSchedulerNode(SiteType.ADMIN);
        SchedulerNode node = batchService.findSchedulerNodeByName(IpAddressUtil.getMacAddress(), SiteType.ADMIN);
        assertTrue(node.isActive());
        assertNotNull(node.getHostname());
        assertNotNull(node.getStartedDate());
        assertNotNull(node.getCheckedDate());
        // Saving the default node a second time must not add a row: exactly one node remains for
        // this MAC address and ADMIN, with the same id.
        batchService.saveDefaultSchedulerNode(SiteType.ADMIN);
        assertEquals(1, batchService.getAllSchedulerNode().stream()
                .filter(n -> n.getName().equals(node.getName()) && n.getSiteType() == SiteType.ADMIN).count());
        assertEquals(node.getId(), batchService.findSchedulerNodeByName(node.getName(), SiteType.ADMIN).getId());

        JobInfo jobInfo = jobInfo(TestQuartzJob.class.getName());
        JobTrigger recent = trigger("recent", jobInfo, SiteType.ADMIN, "x");
        JobTrigger old = trigger("old", jobInfo, SiteType.ADMIN, "x");
        // MODIFIED_DATE is changed with SQL so it can be backdated by two hours; with a period of
        // 60, only the trigger changed just now is returned.
        jdbc.update("update T_JOB_TRIGGER set MODIFIED_DATE = ? where TRIGGER_ID = ?", LocalDateTime.now().minusHours(2), old.getId());
        List<Long> ids = new ArrayList<>();
        batchService.getJobTriggersByPeriod(60).forEach(trigger -> ids.add(trigger.getId()));
        assertTrue(ids.contains(recent.getId()));
        assertFalse(ids.contains(old.getId()));
        old.setActive(false);
        // Saving the old trigger again makes it recent, so it is listed even though it is now
        // inactive.
        batchService.saveJobTrigger(old);
        assertTrue(batchService.getJobTriggersByPeriod(60).stream().anyMatch(trigger -> trigger.getId().equals(old.getId())));

        Long oldHistory = history(recent, LocalDateTime.now().minusDays(10));
        Long newHistory = history(recent, LocalDateTime.now().minusDays(1));
        // With a period of 7, the history created 10 days ago is deleted and the one from a day
        // ago is kept.
        batchService.removeJobTriggerHistoryByPeriod(7);
        String count = "select count(*) from T_JOB_TRIGGER_HISTORY where JOB_TRIGGER_HISTORY_ID = ?";
        assertEquals(0, jdbc.queryForObject(count, Integer.class, oldHistory));
        assertEquals(1, jdbc.queryForObject(count, Integer.class, newHistory));
    }

    @Test
    void triggerIsPausedOffThisNodeInactiveExpiredOrOfAnotherSiteType() {
        // An unsaved trigger is enough here, since isPaused only reads the trigger's own fields
        // and the site type passed in.
        JobTrigger plain = em.create(JobTrigger.class);
        plain.setSiteType(SiteType.ADMIN);
        assertFalse(plain.isPaused(SiteType.ADMIN));
        assertTrue(plain.isPaused(SiteType.FRONT));
        plain.setSchedulerNode(node(IpAddressUtil.getMacAddress()));
        assertFalse(plain.isPaused(SiteType.ADMIN));
        // A node other than this machine's MAC address pauses the trigger; with no node at all the
        // trigger is not paused.
        plain.setSchedulerNode(node("other-node"));
        assertTrue(plain.isPaused(SiteType.ADMIN));
        plain.setSchedulerNode(null);
        plain.setActive(false);
        assertTrue(plain.isPaused(SiteType.ADMIN));
        plain.setActive(true);
        plain.setAvailableUntil(LocalDateTime.now().minusMinutes(1));
        assertTrue(plain.isPaused(SiteType.ADMIN));
    }

    /**
     * Builds an unsaved node that carries only a name.
     */
    private SchedulerNode node(String name) {
        SchedulerNode node = em.create(SchedulerNode.class);
        node.setName(name);
        return node;
    }

    /**
     * Saves a JobInfo whose name and class name are both the given class name, in a transaction of
     * its own.
     */
    private JobInfo jobInfo(String className) {
        JobInfo jobInfo = em.create(JobInfo.class);
        jobInfo.setName(className);
        jobInfo.setJobClassName(className);
        return transaction.execute(status -> em.save(jobInfo, true));
    }

    private JobTrigger trigger(String name, JobInfo jobInfo, SiteType siteType, String greeting) {
        JobTrigger trigger = em.create(JobTrigger.class);
        trigger.setName(name);
        trigger.setJobInfo(jobInfo);
        trigger.setSiteType(siteType);
        // Quartz's six-field cron with "?" for the day of week fires every second.
        trigger.setCronExpression("* * * * * ?");
        JobTriggerAttribute attribute = em.create(JobTriggerAttribute.class);
        attribute.setName("greeting");
        attribute.setValue(greeting);
        attribute.setJobTrigger(trigger);
        // The attribute points back to its trigger and is stored in the trigger's map under the
        // same "greeting" key that the job data map exposes.
        trigger.getJobTriggerAttributes().put("greeting", attribute);
        batchService.saveJobTrigger(trigger);
        return trigger;
    }

    /**
     * Saves a successful history row for the trigger with the given creation time and returns its
     * id.
     */
    private Long history(JobTrigger trigger, LocalDateTime createdAt) {
        JobTriggerHistory history = em.create(JobTriggerHistory.class);
        history.setJobTrigger(trigger);
        history.setCreatedAt(createdAt);
        history.setSuccess(true);
        batchService.saveJobTriggerHistory(history);
        return history.getId();
    }
}
