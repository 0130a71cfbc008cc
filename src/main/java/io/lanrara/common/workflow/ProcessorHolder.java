package io.lanrara.common.workflow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity configs registered per processor name, each list in ascending priority.
 * {@link WorkflowActivityRegistrar} fills it while the application context starts.
 */
public final class ProcessorHolder {

    private static final Map<String, List<ActivityConfig>> ACTIVITIES = new HashMap<>();

    private ProcessorHolder() {
    }

    /**
     * Registers the config, replacing one with the same bean name, so a context started again
     * does not register an activity twice.
     */
    public static synchronized void addActivity(String processorName, ActivityConfig config) {
        List<ActivityConfig> configs = ACTIVITIES.computeIfAbsent(processorName, key -> new ArrayList<>());
        configs.removeIf(registered -> registered.getName().equals(config.getName()));
        configs.add(config);
        configs.sort(Comparator.comparingInt(ActivityConfig::getPriority));
    }

    /**
     * A copy of the processor's configs in priority order; empty when none is registered.
     */
    public static synchronized List<ActivityConfig> getActivity(String processorName) {
        List<ActivityConfig> configs = ACTIVITIES.get(processorName);
        return configs == null ? Collections.emptyList() : new ArrayList<>(configs);
    }
}
