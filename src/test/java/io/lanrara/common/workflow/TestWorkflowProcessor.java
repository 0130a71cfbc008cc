package io.lanrara.common.workflow;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * The caller's processor of the tests: its context holds the seed and the steps done so far.
 */
@Component
public class TestWorkflowProcessor extends AnnotationBaseProcessor<List<String>, String> {

    static final String NAME = "testWorkflowProcessor";

    @Override
    public String getProcessorName() {
        return NAME;
    }

    @Override
    public ProcessContextFactory<List<String>, String> getProcessContextFactory() {
        return seed -> {
            List<String> steps = new ArrayList<>();
            steps.add(seed);
            return new ProcessContext<>(steps);
        };
    }
}
