/*
 * Last activity of the test processor, at priority 30: appends "end" to the step list and hands
 * the same context on.
 */
package io.lanrara.common.workflow;

import java.util.List;

/**
 * Last step of the test processor.
 */
@WorkflowActivity(processor = TestWorkflowProcessor.NAME, priority = 30)
public class TestEndActivity extends BaseActivity<ProcessContext<List<String>>> {

    @Override
    public ProcessContext<List<String>> execute(ProcessContext<List<String>> context) {
        context.getSeedData().add("end");
        return context;
    }
}
