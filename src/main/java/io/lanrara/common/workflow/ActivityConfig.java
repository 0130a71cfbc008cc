package io.lanrara.common.workflow;

/**
 * An activity registered for a processor: the activity's bean name and its priority.
 */
public class ActivityConfig {

    private final String name;

    private final int priority;

    public ActivityConfig(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        return "ActivityConfig(name=" + name + ", priority=" + priority + ")";
    }
}
