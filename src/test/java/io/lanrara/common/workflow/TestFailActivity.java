/*
 * Second activity of the test processor, at priority 20: throws for the seeds fail and boom, and
 * otherwise appends "check".
 */
package io.lanrara.common.workflow;

import io.lanrara.common.workflow.exception.WorkflowErrorType;

import java.util.List;

/**
 * Second step of the test processor; fails on the seeds "fail" and "boom".
 */
@WorkflowActivity(processor = TestWorkflowProcessor.NAME, priority = 20)
public class TestFailActivity extends BaseActivity<ProcessContext<List<String>>> {

    @Override
    public ProcessContext<List<String>> execute(ProcessContext<List<String>> context) throws Exception {
        // Index 0 is the seed, because the test processor's context factory puts it first in the
        // list.
        String seed = context.getSeedData().get(0);
        if ("fail".equals(seed)) {
            throw new WorkflowException(WorkflowErrorType.NO_ORDER);
        }
        if ("boom".equals(seed)) {
            throw new IllegalStateException("boom");
        }
        context.getSeedData().add("check");
        return context;
    }
}
