package io.lanrara.common.workflow;

import java.util.List;

/**
 * First step of the test processor; stops the process on the seed "stop".
 */
@WorkflowActivity(processor = TestWorkflowProcessor.NAME, priority = 10)
public class TestStartActivity extends BaseActivity<ProcessContext<List<String>>> {

    @Override
    public ProcessContext<List<String>> execute(ProcessContext<List<String>> context) {
        context.getSeedData().add("start");
        if ("stop".equals(context.getSeedData().get(0))) {
            context.stopProcess();
        }
        return context;
    }
}
