/*
 * Runs the test processor, whose three activities each append a step to the seed list, and checks
 * its activity list, the order and stopping of a run, and how failures come out. The seed picks
 * the path: go runs every step, stop ends after the first, and fail and boom make the second one
 * throw.
 */
package io.lanrara.common.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.common.ContextTest;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.workflow.exception.WorkflowErrorType;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

/**
 * A caller's processor runs its annotation-registered activities in priority order, with error handling.
 */
class WorkflowProcessorTest extends ContextTest {

    @Autowired
    TestWorkflowProcessor processor;

    @Autowired
    ApplicationContext context;

    @Test
    void activitiesRunInPriorityOrderUntilStopped() throws WorkflowException {
        // The processor's list is sorted by priority 10, 20, 30 and holds instances other than the
        // beans the context returns for the same classes.
        List<Activity<ProcessContext<List<String>>>> activities = processor.getActivities();
        List<Class<?>> classes = Arrays.asList(TestStartActivity.class, TestFailActivity.class, TestEndActivity.class);
        assertEquals(3, activities.size());
        for (int i = 0; i < 3; i++) {
            BaseActivity<?> activity = (BaseActivity<?>) activities.get(i);
            assertSame(classes.get(i), activity.getClass());
            assertEquals(10 * (i + 1), activity.getOrder());
            assertEquals(TestWorkflowProcessor.NAME, activity.getProcessorName());
            assertNotSame(context.getBean(classes.get(i)), activity);
        }

        // go passes every activity, so the list starts with the seed and gains start, check and
        // end; stop is marked stopped after start, so the later activities never run.
        assertEquals(Arrays.asList("go", "start", "check", "end"), processor.doActivities("go").getSeedData());
        ProcessContext<List<String>> stopped = processor.doActivities("stop");
        assertTrue(stopped.isStopped());
        assertEquals(Arrays.asList("stop", "start"), stopped.getSeedData());
    }

    @Test
    void failingActivityRaisesWorkflowException() {
        // A WorkflowException thrown by an activity keeps its error type, whose error carries
        // status 404 and the type name; any other exception is wrapped, with the original as its
        // cause.
        WorkflowException typed = assertThrows(WorkflowException.class, () -> processor.doActivities("fail"));
        assertSame(WorkflowErrorType.NO_ORDER, typed.getWorkflowErrorType());
        ErrorDTO error = typed.getError();
        assertEquals(404, error.getStatus());
        assertEquals("NO_ORDER", error.getType());

        WorkflowException wrapped = assertThrows(WorkflowException.class, () -> processor.doActivities("boom"));
        assertInstanceOf(IllegalStateException.class, wrapped.getCause());
    }
}
