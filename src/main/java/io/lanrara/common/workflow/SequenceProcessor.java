package io.lanrara.common.workflow;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;

/**
 * Runs its activities in ascending order over a context made from the seed data. An activity's
 * failure goes to the default error handler; a stopped context skips the remaining activities.
 */
public abstract class SequenceProcessor<U, T> implements ApplicationListener<ContextRefreshedEvent> {

    private List<Activity<ProcessContext<U>>> activities = new ArrayList<>();

    private ProcessContextFactory<U, T> processContextFactory;

    private DefaultErrorHandler defaultErrorHandler;

    /**
     * Puts the activities in order once the context is refreshed.
     */
    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        List<Activity<ProcessContext<U>>> sorted = new ArrayList<>(activities);
        sorted.sort(Comparator.comparingInt(activity -> activity.getOrder()));
        activities = sorted;
    }

    /**
     * One run: a fresh context from the factory, then each activity in order until the context is
     * stopped. Returns the context the last activity returned.
     */
    public ProcessContext<U> doActivities(T seedData) throws WorkflowException {
        ProcessContext<U> context = processContextFactory.createContext(seedData);
        for (Activity<ProcessContext<U>> activity : activities) {
            if (context.isStopped()) {
                break;
            }
            try {
                context = activity.execute(context);
            } catch (Exception e) {
                getDefaultErrorHandler().handleError(context, e);
            }
        }
        return context;
    }

    public List<Activity<ProcessContext<U>>> getActivities() {
        return activities;
    }

    public void setActivities(List<Activity<ProcessContext<U>>> activities) {
        this.activities = activities;
    }

    public void setProcessContextFactory(ProcessContextFactory<U, T> processContextFactory) {
        this.processContextFactory = processContextFactory;
    }

    public DefaultErrorHandler getDefaultErrorHandler() {
        return defaultErrorHandler;
    }

    public void setDefaultErrorHandler(DefaultErrorHandler defaultErrorHandler) {
        this.defaultErrorHandler = defaultErrorHandler;
    }
}
