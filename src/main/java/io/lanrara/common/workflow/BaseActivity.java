package io.lanrara.common.workflow;

/**
 * Base of the activities a processor builds from {@link WorkflowActivity}: the processor sets the
 * order (the annotation's priority) and its own name.
 */
public abstract class BaseActivity<C extends ProcessContext<?>> implements Activity<C> {

    private int order;

    private String processorName;

    @Override
    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getProcessorName() {
        return processorName;
    }

    public void setProcessorName(String processorName) {
        this.processorName = processorName;
    }
}
