package io.lanrara.common.scheduler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

/**
 * The caller's Quartz job of the tests: records the job data of each run.
 */
public class TestQuartzJob implements Job {

    static final BlockingQueue<Map<String, Object>> RUNS = new LinkedBlockingQueue<>();

    @Override
    public void execute(JobExecutionContext context) {
        RUNS.add(new HashMap<>(context.getMergedJobDataMap()));
    }
}
